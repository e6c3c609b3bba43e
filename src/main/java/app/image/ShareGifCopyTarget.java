package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gartatix.rosasdeamor.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Load target that copies the GIF's bytes into a cache file and offers that file through a share
 * chooser.
 */
public final class ShareGifCopyTarget extends d.c.a.s.j.c_2 {
    public final Activity activity;
    public final g.i.b.c_2 streamHolder;
    public final ContentResolver resolver;
    public final g.i.b.c_2 uriHolder;
    public final Intent intent;

    @Override
    public void b(Object resource, d.c.a.s.k.b_2 transition) {
        d.c.a.o.w.g.c_2 girDrawable = (d.c.a.o.w.g.c_2) resource;
        g.i.b.a.e(girDrawable, "girDrawable");
        // The file name is fixed, so each share overwrites the previously cached GIF.
        File filePath = new File(this.activity.getCacheDir(), "image.gif");
        filePath.deleteOnExit();
        try {
            this.streamHolder.k = resolver.openOutputStream(Uri.fromFile(filePath));
            if (streamHolder.k == null) {
                Toast.makeText(activity, R.string.error_share_image_title, 1).show();
            }
            new d.c.a.o.o();
            // Falls back to the given drawable when it exposes no constant state.
            d.c.a.o.w.g.c_2 girCopy = (d.c.a.o.w.g.c_2) ((girDrawable.getConstantState() != null) ? girDrawable.getConstantState().newDrawable() : girDrawable);
            ByteBuffer buffer = girCopy.k.a.a.g().asReadOnlyBuffer();
            // Copy the GIF's raw bytes out of its buffer
            AtomicReference bufferRef = d.c.a.u.a.a;
            d.c.a.u.a.b_2 backingArray;
            if (!buffer.isReadOnly() && buffer.hasArray()) {
                backingArray = new d.c.a.u.a.b_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
            } else {
                backingArray = null;
            }
            byte[] nonNullBuffer;
            if (backingArray != null && backingArray.a == 0 && backingArray.b == backingArray.c.length) {
                nonNullBuffer = buffer.array();
            } else {
                // Copies limit() bytes starting at index 0. A limit of 2048 yields a 2048-byte
                // array. The position must be reset to 0 because get reads from the current
                // position and would underflow if it were past 0. The Buffer cast binds the call
                // to Buffer.position(int), so it also runs where ByteBuffer has no override of
                // that method.
                ByteBuffer readOnlyCopy = buffer.asReadOnlyBuffer();
                nonNullBuffer = new byte[readOnlyCopy.limit()];
                ((Buffer) readOnlyCopy).position(0);
                readOnlyCopy.get(nonNullBuffer);
            }
            Objects.requireNonNull(nonNullBuffer, "Argument must not be null");
            // A null stream skips the write, flush and close.
            if (streamHolder.k != null) {
                ((OutputStream) streamHolder.k).write(nonNullBuffer);
            }
            if (streamHolder.k != null) {
                ((OutputStream) streamHolder.k).flush();
            }
            if (streamHolder.k != null) {
                ((OutputStream) streamHolder.k).close();
            }
            // The authority, which is the package name plus ".provider", must match a FileProvider
            // declared for this app, and the file must lie under one of its configured paths.
            uriHolder.k = FileProvider.getUriForFile(activity, activity.getPackageName().toString() + ".provider", filePath);
            // EXTRA_STREAM carries the content Uri, and the MIME type tells receivers that the
            // data is a GIF.
            intent.putExtra("android.intent.extra.STREAM", (Uri) uriHolder.k);
            intent.setType("image/gif");
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_choose_title)));
        }catch (IOException e) {
            ContentResolver contentResolver = resolver;
            // The Uri last stored in uriHolder is deleted through the resolver.
            Uri sharedUri = (Uri) uriHolder.k;
            g.i.b.a.c(sharedUri);
            contentResolver.delete(sharedUri, null, null);
        } finally {
            // Closeable makes a repeated close a no-op, and any close failure is swallowed so it
            // cannot escape the callback.
            if (streamHolder.k != null) {
                try {
                    ((OutputStream) streamHolder.k).close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void g(Drawable placeholder) {
    }

    public ShareGifCopyTarget(Activity activity, g.i.b.c_2 streamHolder, ContentResolver resolver, g.i.b.c_2 uriHolder, Intent intent) {
        super();
        this.activity = activity;
        this.streamHolder = streamHolder;
        this.resolver = resolver;
        this.uriHolder = uriHolder;
        this.intent = intent;
    }
}
