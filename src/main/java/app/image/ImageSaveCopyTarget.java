/*
 * Glide hands the decoded GIF to onResourceReady, which inserts an image row through the resolver,
 * opens an output stream on it and copies the GIF's encoded bytes into that stream. Each outcome
 * is reported with a toast. The row URI and the stream are placed in the caller's Ref holders
 * before use, and the finally block closes whatever stream the holder points at on every exit.
 */
package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.ByteBufferUtil;
import com.gartatix.rosasdeamor.R;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Ref;

/**
 * Writes a loaded GIF's raw bytes into a new MediaStore image row built from values. The new URI
 * and stream land in uriRef.element and streamRef.element, which the caller's objects share.
 */
public final class ImageSaveCopyTarget extends CustomTarget {
    /**
     * Context for each toast shown by onResourceReady.
     */
    public final Activity activity;
    public final ContentResolver resolver;
    /**
     * Holder whose element receives the OutputStream opened on the new row.
     */
    public final Ref.ObjectRef streamRef;
    /**
     * Holder whose element receives the inserted row's Uri, or null when the insert is refused.
     */
    public final Ref.ObjectRef uriRef;
    public final ContentValues values;

    /**
     * The target keeps no reference to the delivered drawable, so there is nothing to release
     * here.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // Only requests that deliver a GifDrawable work here; any other resource fails this cast,
        // and that ClassCastException is not handled by the IOException catch.
        GifDrawable gifDrawable = (GifDrawable) obj;
        try {
            ContentResolver contentResolver = resolver;
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uriRef.element = contentResolver.insert(uri, values);
            // A null Uri means no row was created, so there is nothing to write to or delete.
            if ((Uri) uriRef.element == null) {
                Toast.makeText(ImageSaveCopyTarget.this.activity, R.string.error_store_image_title, Toast.LENGTH_LONG).show();
                return;
            }
            Ref.ObjectRef streamRef = ImageSaveCopyTarget.this.streamRef;
            ContentResolver contentResolver2 = resolver;
            Uri uri2 = (Uri) uriRef.element;
            streamRef.element = contentResolver2.openOutputStream(uri2);
            // A missing stream is reported but the method goes on; the null checks below then skip
            // the write and the close.
            if ((OutputStream) ImageSaveCopyTarget.this.streamRef.element == null) {
                Toast.makeText(ImageSaveCopyTarget.this.activity, R.string.error_share_image_title, Toast.LENGTH_LONG).show();
            }
            // Bytes come from a fresh drawable built from the constant state when one exists,
            // otherwise from the loaded drawable itself.
            Drawable.ConstantState constantState = gifDrawable.getConstantState();

            // raw GIF bytes of the loaded drawable
            ByteBuffer buffer = ((GifDrawable) (constantState != null
                    ? constantState.newDrawable() : gifDrawable)).getBuffer().asReadOnlyBuffer();
            byte[] bytes;
            // The backing array is used directly only when it holds exactly the buffer's content:
            // no offset and a limit equal to its length.
            if (buffer.hasArray() && buffer.arrayOffset() == 0 && buffer.limit() == buffer.array().length) {
                bytes = buffer.array();
            } else {
                // A separate view is rewound so the copy starts at index 0 whatever the original
                // position; with a limit of 2048 the new array receives all 2048 bytes.
                ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
                bytes = new byte[readOnlyBuffer.limit()];
                ((Buffer) readOnlyBuffer).position(0);
                readOnlyBuffer.get(bytes);
            }

            Objects.requireNonNull(bytes, "Argument must not be null");
            OutputStream it = (OutputStream) ImageSaveCopyTarget.this.streamRef.element;

            if (it != null) {
                it.write(bytes);
            }
            OutputStream it2 = (OutputStream) ImageSaveCopyTarget.this.streamRef.element;

            if (it2 != null) {
                it2.close();
            }
            Activity it3 = ImageSaveCopyTarget.this.activity;
            Toast.makeText(it3, it3.getString(R.string.image_saved), Toast.LENGTH_LONG).show();
        } catch (IOException e2) {
            // An IOException can only arise after insert returned a URI, so uriRef.element is non-null
            // here and the partial row is removed.
            Toast.makeText(ImageSaveCopyTarget.this.activity, R.string.error_store_image_title, Toast.LENGTH_LONG).show();
            ContentResolver contentResolver3 = resolver;
            Uri uri3 = (Uri) uriRef.element;
            contentResolver3.delete(uri3, null, null);
        } finally {
            // Runs on every exit, including the early return after a refused insert; a close that
            // throws is ignored so it cannot replace the result already shown.
            if ((OutputStream) ImageSaveCopyTarget.this.streamRef.element != null) {
                try {
                    ((OutputStream) ImageSaveCopyTarget.this.streamRef.element).close();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Arguments arrive in a different order from the field declarations; each is stored unchanged.
     */
    public ImageSaveCopyTarget(Ref.ObjectRef uriRef, ContentResolver contentResolver, ContentValues contentValues, Activity activity, Ref.ObjectRef streamRef) {
        this.uriRef = uriRef;
        this.resolver = contentResolver;
        this.values = contentValues;
        this.activity = activity;
        this.streamRef = streamRef;
    }
}
