/*
 * Glide target that, once a bitmap finishes loading, inserts a new row into the external
 * MediaStore images collection using the caller's ContentValues, writes the bitmap into that row
 * as PNG and reports the result with a long toast. The new Uri and the opened stream are stored in
 * the Ref.ObjectRef holders passed to the constructor, so whoever supplied them can read them
 * after the callback. A missing Uri, a failed compress and an IOException all show the same error
 * toast.
 */
package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.gartatix.rosasdeamor.R;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SaveToGalleryCopyTarget extends CustomTarget {
    /**
     * Shared box that receives the Uri returned by the MediaStore insert; it holds null when no
     * row could be created.
     */
    public final Ref.ObjectRef uriHolder;
    public final ContentResolver resolver;
    public final ContentValues values;
    public final Activity activity;
    /**
     * Shared box that receives the output stream opened on the inserted Uri.
     */
    public final Ref.ObjectRef streamHolder;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        try {
            // insert returns null rather than throwing when the row cannot be created, which is
            // why the null branch below exists.
            this.uriHolder.element =  resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Uri uri = (Uri) uriHolder.element;
            Toast toast;
            if (uri == null) {
                toast = Toast.makeText(activity, R.string.error_store_image_title, 1);
            } else {
                this.streamHolder.element =  resolver.openOutputStream(uri);
                // Throws NullPointerException when the resolver gives no stream; that is not an
                // IOException, so the catch below does not handle it.
                Intrinsics.checkNotNull(streamHolder.element);
                // PNG is lossless, so quality 100 has no effect; the stream is closed before the
                // result is checked, which releases it on both outcomes.
                boolean correct = bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) this.streamHolder.element);
                ((OutputStream) this.streamHolder.element).close();
                if (!correct) {
                    toast = Toast.makeText(activity, R.string.error_store_image_title, 1);
                } else {
                    toast = Toast.makeText(activity, activity.getString(R.string.image_saved), 1);
                }
            }
            toast.show();
        } catch (IOException e) {
            // Reached when openOutputStream fails (FileNotFoundException is an IOException) or
            // when close fails.
            Toast.makeText(activity, R.string.error_store_image_title, 1).show();
        }
    }

    /**
     * Nothing to release, because the bitmap is not kept after onResourceReady.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    /**
     * resolver and activity are dereferenced without checks once the load completes, so they must
     * not be null.
     */
    public SaveToGalleryCopyTarget(Ref.ObjectRef uriHolder, ContentResolver resolver, ContentValues values, Activity activity, Ref.ObjectRef streamHolder) {
        super();
        this.uriHolder = uriHolder;
        this.resolver = resolver;
        this.values = values;
        this.activity = activity;
        this.streamHolder = streamHolder;
    }
}
