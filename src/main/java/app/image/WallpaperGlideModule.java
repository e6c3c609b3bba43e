/*
 * Registers with Glide, when Glide initializes, a loader that turns a StorageReference model into
 * an InputStream, so image requests can pass a storage reference straight to Glide.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * Lets Glide load StorageReference models (names in the storage bucket) through
 * firebase-ui-storage's FirebaseImageLoader.
 */
@GlideModule
public final class WallpaperGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append places this loader after the ones Glide already has instead of replacing any of
        // them.
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
