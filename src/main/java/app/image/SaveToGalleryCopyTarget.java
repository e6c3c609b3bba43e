package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.gartatix.rosasdeamor.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Load target that stores the received bitmap as a new entry in the shared image collection and
 * reports the outcome with a toast.
 */
public final class SaveToGalleryCopyTarget extends d.c.a.s.j.c_2 {
    public final g.i.b.c_2 uriHolder;
    public final ContentResolver resolver;
    public final ContentValues values;
    public final Activity activity;
    public final g.i.b.c_2 streamHolder;

    @Override
    public void b(Object resource, d.c.a.s.k.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        g.i.b.a.e(bitmap, "bitmap");
        try {
            // The new entry's Uri goes into uriHolder, which the caller passed in, so it stays
            // reachable after this callback returns.
            this.uriHolder.k =  resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Uri uri = (Uri) uriHolder.k;
            Toast toast;
            // insert returns null when the provider cannot create the entry, and then nothing is
            // written.
            if (uri == null) {
                toast = Toast.makeText(activity, R.string.error_store_image_title, 1);
            } else {
                this.streamHolder.k =  resolver.openOutputStream(uri);
                g.i.b.a.c(streamHolder.k);
                // PNG is lossless, so the quality argument 100 has no effect.
                boolean correct = bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) this.streamHolder.k);
                ((OutputStream) this.streamHolder.k).close();
                if (!correct) {
                    Toast.makeText(activity, R.string.error_store_image_title, 1).show();
                }
                toast = Toast.makeText(activity, activity.getString(R.string.image_saved), 1);
            }
            toast.show();
        } catch (IOException e) {
            // openOutputStream reports a Uri it cannot open with FileNotFoundException, which is
            // an IOException and lands here.
            Toast.makeText(activity, R.string.error_store_image_title, 1).show();
        }
    }

    @Override
    public void g(Drawable placeholder) {
    }

    public SaveToGalleryCopyTarget(g.i.b.c_2 uriHolder, ContentResolver resolver, ContentValues values, Activity activity, g.i.b.c_2 streamHolder) {
        super();
        this.uriHolder = uriHolder;
        this.resolver = resolver;
        this.values = values;
        this.activity = activity;
        this.streamHolder = streamHolder;
    }
}
