/*
 * Glide target that shares a loaded bitmap: it compresses it as PNG into image.png in the app
 * cache directory, exposes that file through a FileProvider content Uri and opens a share chooser
 * with the caller's Intent typed image/png. A failed compress shows an error toast instead of
 * sharing. The stream and the Uri go into the Ref.ObjectRef holders passed to the constructor,
 * which catch and finally read back; the stream is closed only in finally, after the chooser has
 * been launched.
 */
package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.gartatix.rosasdeamor.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SharePngTarget extends CustomTarget {
    public final Activity activity;
    /**
     * Holds the stream on the cache file; only the finally block closes it.
     */
    public final Ref.ObjectRef streamHolder;
    public final ContentResolver resolver;
    public final Intent intent;
    /**
     * Receives the FileProvider Uri; the catch block deletes through it when it is set.
     */
    public final Ref.ObjectRef uriHolder;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // The file name is fixed, so each share overwrites the file written by the previous one,
        // and deleteOnExit removes it only when the VM exits.
        File filePath = new File(activity.getCacheDir(), "image.png");
        filePath.deleteOnExit();
        try {
            // A file Uri lets the resolver open the cache file directly; a null stream only shows
            // a toast, and execution goes on to compress.
            streamHolder.element = resolver.openOutputStream(Uri.fromFile(filePath));
            if (streamHolder.element == null) {
                Toast.makeText(this.activity, R.string.error_share_image_title, 1).show();
            }
            // PNG is lossless, so quality 100 has no effect; false means encoding did not
            // complete, and nothing is shared.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) streamHolder.element)) {
                Toast.makeText(activity, R.string.error_share_image_title, 1).show();
            } else {
                intent.setType("image/png");
                // The authority is packageName + ".provider" and must match a declared
                // FileProvider; getUriForFile throws IllegalArgumentException if the file lies
                // outside that provider's configured paths.
                uriHolder.element = FileProvider.getUriForFile(activity, activity.getPackageName().toString() + ".provider", filePath);
                intent.putExtra("android.intent.extra.STREAM", (Uri) uriHolder.element);
                // createChooser always shows the app picker with the localized title, and
                // EXTRA_STREAM above carries the content Uri to the receiver.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_choose_title)));
            }
        }  catch (IOException e) {
            // Runs on an IOException from opening the stream. It deletes through the recorded Uri
            // if there is one and otherwise returns; finally still runs in both cases.
            ContentResolver contentResolver = resolver;
            Uri sharedUri = (Uri) uriHolder.element;
            if (sharedUri == null) return;
            contentResolver.delete(sharedUri, null, null);
        } finally {
            // This is the only close of the stream; any exception is swallowed so a failed close
            // does not propagate out of the callback.
            if (streamHolder.element != null) {
                try {
                    ((OutputStream) streamHolder.element).close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Nothing to release, because the bitmap is not kept after onResourceReady.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    /**
     * activity, resolver, intent and both holders are dereferenced without checks once the load
     * completes, so they must not be null.
     */
    public SharePngTarget(Activity activity, Ref.ObjectRef streamHolder, ContentResolver resolver, Intent intent, Ref.ObjectRef uriHolder) {
        super();
        this.activity = activity;
        this.streamHolder = streamHolder;
        this.resolver = resolver;
        this.intent = intent;
        this.uriHolder = uriHolder;
    }
}
