/*
 * Glide target that shares a loaded GIF: it writes the drawable's raw encoded bytes to image.gif
 * in the app cache directory, wraps that file in a FileProvider content Uri and opens a share
 * chooser with the caller's Intent typed image/gif. The stream and the Uri are kept in the
 * Ref.ObjectRef holders passed to the constructor, and the catch and finally blocks read them back
 * for cleanup. The stream is closed once after writing and again in finally, where close errors
 * are ignored.
 */
package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.gartatix.rosasdeamor.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ShareGifTarget extends CustomTarget {
    public final Activity activity;
    /**
     * Holds the stream on the cache file; it can stay null if the resolver cannot open it, and
     * every later use checks for that.
     */
    public final Ref.ObjectRef streamHolder;
    public final ContentResolver resolver;
    /**
     * Receives the FileProvider Uri; the catch block deletes through it when it is set.
     */
    public final Ref.ObjectRef uriHolder;
    /**
     * Share intent built by the caller; only its stream extra and its type are filled in here.
     */
    public final Intent intent;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        GifDrawable girDrawable = (GifDrawable) resource;
        Intrinsics.checkNotNullParameter(girDrawable, "girDrawable");
        // The file name is fixed, so each share overwrites the file written by the previous one.
        File filePath = new File(activity.getCacheDir(), "image.gif");
        // This only requests deletion when the VM exits; the file stays in place after this call,
        // so the receiving app can still read it.
        filePath.deleteOnExit();
        try {
            // A file Uri lets the resolver open the cache file directly. A null stream only shows
            // a toast here, and the null checks below then skip the write, flush and close.
            streamHolder.element = resolver.openOutputStream(Uri.fromFile(filePath));
            if (streamHolder.element == null) {
                Toast.makeText(activity, R.string.error_share_image_title, 1).show();
            }
            // newDrawable from the constant state gives a separate drawable over the same GIF
            // data, so reading its buffer leaves the delivered drawable untouched; without a
            // constant state the delivered drawable is used as is.
            GifDrawable girCopy = (GifDrawable) ((girDrawable.getConstantState() != null) ? girDrawable.getConstantState().newDrawable() : girDrawable);
            ByteBuffer buffer = girCopy.getBuffer().asReadOnlyBuffer();
            // Copy the GIF's raw bytes out of its buffer
            byte[] nonNullBuffer;
            // The backing array is reused only when it starts at offset 0 and its length equals
            // limit(), meaning the array holds exactly the GIF bytes.
            if (buffer.hasArray() && buffer.arrayOffset() == 0 && buffer.limit() == buffer.array().length) {
                nonNullBuffer = buffer.array();
            } else {
                // Otherwise limit() bytes are copied; for example, a limit of 48000 allocates a
                // 48000-byte array. The position is reset to 0 first so that get reads from the
                // start.
                ByteBuffer readOnlyCopy = buffer.asReadOnlyBuffer();
                nonNullBuffer = new byte[readOnlyCopy.limit()];
                ((Buffer) readOnlyCopy).position(0);
                readOnlyCopy.get(nonNullBuffer);
            }
            Objects.requireNonNull(nonNullBuffer, "Argument must not be null");
            if (streamHolder.element != null) {
                ((OutputStream) streamHolder.element).write(nonNullBuffer);
            }
            if (streamHolder.element != null) {
                ((OutputStream) streamHolder.element).flush();
            }
            if (streamHolder.element != null) {
                ((OutputStream) streamHolder.element).close();
            }
            // The authority is packageName + ".provider" and must match a declared FileProvider;
            // getUriForFile throws IllegalArgumentException if the file lies outside that
            // provider's configured paths.
            uriHolder.element = FileProvider.getUriForFile(activity, activity.getPackageName().toString() + ".provider", filePath);
            // EXTRA_STREAM carries the content Uri to the receiving app.
            intent.putExtra("android.intent.extra.STREAM", (Uri) uriHolder.element);
            intent.setType("image/gif");
            // createChooser always shows the app picker with the localized title, instead of
            // opening a default handler.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_choose_title)));
        }catch (IOException e) {
            // Runs on an IOException from opening, writing, flushing or closing. It deletes
            // through the recorded Uri if there is one and otherwise returns; finally still runs
            // in both cases.
            ContentResolver contentResolver = resolver;
            Uri sharedUri = (Uri) uriHolder.element;
            if (sharedUri == null) return;
            contentResolver.delete(sharedUri, null, null);
        } finally {
            // Second close of the same stream; any exception is swallowed so a failed close does
            // not propagate out of the callback.
            if (streamHolder.element != null) {
                try {
                    ((OutputStream) streamHolder.element).close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Nothing to release, because the drawable is not kept after onResourceReady.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    /**
     * activity, resolver, intent and both holders are dereferenced without checks once the load
     * completes, so they must not be null.
     */
    public ShareGifTarget(Activity activity, Ref.ObjectRef streamHolder, ContentResolver resolver, Ref.ObjectRef uriHolder, Intent intent) {
        super();
        this.activity = activity;
        this.streamHolder = streamHolder;
        this.resolver = resolver;
        this.uriHolder = uriHolder;
        this.intent = intent;
    }
}
