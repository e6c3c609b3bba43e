package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gartatix.rosasdeamor.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Load target that encodes the bitmap as PNG into a cache file and offers that file through a
 * share chooser.
 */
public final class SharePngCopyTarget extends d.c.a.s.j.c_2 {
    public final Activity activity;
    public final g.i.b.c_2 streamHolder;
    public final ContentResolver resolver;
    public final Intent intent;
    public final g.i.b.c_2 uriHolder;

    @Override
    public void b(Object resource, d.c.a.s.k.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        g.i.b.a.e(bitmap, "bitmap");
        // The file name is fixed, so each share overwrites the previously cached PNG.
        File filePath = new File(this.activity.getCacheDir(), "image.png");
        filePath.deleteOnExit();
        try {
            this.streamHolder.k = resolver.openOutputStream(Uri.fromFile(filePath));
            if (streamHolder.k == null) {
                Toast.makeText(activity, R.string.error_share_image_title, 1).show();
            }
            // PNG ignores the quality argument. A false result means encoding failed, and then no
            // share is started.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) streamHolder.k)) {
                Toast.makeText(activity, R.string.error_share_image_title, 1).show();
            } else {
                intent.setType("image/png");
                // The authority, which is the package name plus ".provider", must match a
                // FileProvider declared for this app, and the file must lie under one of its
                // configured paths.
                uriHolder.k = FileProvider.getUriForFile(activity, activity.getPackageName().toString() + ".provider", filePath);
                intent.putExtra("android.intent.extra.STREAM", (Uri) uriHolder.k);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_choose_title)));
            }
        } catch (IOException e) {
            ContentResolver contentResolver = resolver;
            // The Uri last stored in uriHolder is deleted through the resolver.
            Uri sharedUri = (Uri) uriHolder.k;
            g.i.b.a.c(sharedUri);
            contentResolver.delete(sharedUri, null, null);
        } finally {
            // The stream is closed only here, on every path, after the chooser may already have
            // been launched. Close failures are swallowed.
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

    public SharePngCopyTarget(Activity activity, g.i.b.c_2 streamHolder, ContentResolver resolver, Intent intent, g.i.b.c_2 uriHolder) {
        super();
        this.activity = activity;
        this.streamHolder = streamHolder;
        this.resolver = resolver;
        this.intent = intent;
        this.uriHolder = uriHolder;
    }
}
