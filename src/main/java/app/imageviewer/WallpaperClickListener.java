/*
 * On click, sets the current image as wallpaper through ImageUtils.loadBitmap, passing the image
 * name, a target index and the activity. On API 24 and above, a dialog offers home, lock, both or
 * cancel. Below that, loadBitmap is called directly with -1.
 */
package app.imageviewer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gartatix.rosasdeamor.R;
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;

import app.image.ImageUtils;

public final class WallpaperClickListener implements View.OnClickListener {

    public final ImageFullSliderActivity activity;

    public WallpaperClickListener(ImageFullSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // API 24 is where separate home and lock-screen wallpapers can be set, so older devices
        // skip the choice and pass -1.
        if (Build.VERSION.SDK_INT >= 24) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final String[] items = {
                    activity.getString(R.string.set_wallpaper_home_title),
                    activity.getString(R.string.set_wallpaper_lock_title),
                    activity.getString(R.string.set_wallpaper_both_title),
                    activity.getString(R.string.set_wallpaper_cancel_title)
            };
            String title = activity.getString(R.string.set_wallpaper_alert_title);
            builder.setTitle(title);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // the last item cancels
                    if (which < 3) {
                        ImageUtils.INSTANCE.loadBitmap(ImageFullSliderActivity.getImage(activity).getImageName(), which, activity);
                    }
                }
            });
            // Being cancelable lets back or an outside tap close the dialog without a choice.
            builder.setCancelable(true);
            Dialog alert = builder.create();
            alert.show();
        } else ImageUtils.INSTANCE.loadBitmap(ImageFullSliderActivity.getImage(activity).getImageName(), -1, activity);
    }
}
