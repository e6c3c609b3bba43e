/*
 * Glide target that applies a loaded bitmap as the device wallpaper through WallpaperManager,
 * picking the screen from wallpaperMode. It then shows a short success toast, or a long error
 * toast if setting the wallpaper throws IOException.
 */
package app.image;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.gartatix.rosasdeamor.R;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class SetWallpaperTarget extends CustomTarget {
    /**
     * 0 selects the home screen, 1 the lock screen and 2 both; any other value takes the unflagged
     * setBitmap call.
     */
    public final int wallpaperMode;
    public final Activity activity;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        try {
            // Wallpaper flags: 1 = home screen, 2 = lock screen, 3 = both
            switch (wallpaperMode) {
                // Example: mode 1 reaches the second case and passes flag 2. The flagged overload
                // needs API 24, so on older devices cases 0 to 2 make no call and go straight on
                // to the success toast.
                case 0:
                    if (Build.VERSION.SDK_INT >= 24) {
                        // A null crop hint uses the whole bitmap, and false disallows backup of
                        // this wallpaper.
                        WallpaperManager.getInstance(activity).setBitmap(bitmap, null, false, 1);
                    }
                    break;
                case 1:
                    if (Build.VERSION.SDK_INT >= 24) {
                        WallpaperManager.getInstance(activity).setBitmap(bitmap, null, false, 2);
                    }
                    break;
                case 2:
                    if (Build.VERSION.SDK_INT >= 24) {
                        WallpaperManager.getInstance(activity).setBitmap(bitmap, null, false, 3);
                    }
                    break;
                default:
                    // This overload exists on every API level, so it needs no version check.
                    WallpaperManager.getInstance(activity).setBitmap(bitmap);
                    break;
            }
            Toast.makeText(activity, activity.getString(R.string.wallpaper_set), 0).show();
        } catch (IOException e) {
            // setBitmap declares IOException for when the wallpaper cannot be stored.
            Toast.makeText(activity, activity.getString(R.string.cannot_set_wallpaper), 1).show();
        }
    }

    /**
     * Nothing to release, because the bitmap is not kept after onResourceReady.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    public SetWallpaperTarget(int wallpaperMode, Activity activity) {
        super();
        this.wallpaperMode = wallpaperMode;
        this.activity = activity;
    }
}
