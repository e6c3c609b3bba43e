/*
 * When the task succeeds, reads the JSON in file, parses it into a WallpaperInfo, publishes it in
 * SharedData, saves the raw text in default preferences and rebuilds SharedData.images from the
 * featured images of every category. The model is then parsed again from the saved preference.
 * Depending on ImageUtils.isAdLoadFinished, the activity either opens MainActivity or stays in
 * place. Any exception in the first stage, or a missing saved string, ends in the
 * internet-required toast.
 */
package app.image;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.gartatix.rosasdeamor.R;
import com.gartatix.rosasdeamor.activities.MainActivity;
import com.gartatix.rosasdeamor.application.ApplicationManager;

import app.model.ImageModel;
import app.model.WallpaperCategory;
import app.model.WallpaperInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class WallpaperLoadListener<TResult> implements OnSuccessListener {
    public final Activity activity;
    public final File file;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        String readResult;
        Toast toast;
        boolean loaded = false;
        try {
            InputStream inputStream = new FileInputStream(this.file);
            // The buffer is sized from available() and filled by a single read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            Charset forName = StandardCharsets.UTF_8;
            readResult = new String(buffer, forName);
            Gson gson = new Gson();
            Class<WallpaperInfo> wallpaperInfoClass = WallpaperInfo.class;

            // Gson returns null for empty input, so an empty file fails at initialize with a
            // NullPointerException and falls to the catch.
            WallpaperInfo model = gson.fromJson(readResult, wallpaperInfoClass);
            model.initialize();
            SharedData.instance.wallpaperInfo = model;

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationManager.context).edit();
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // getString below already sees this value.
            editor.putString("hd_wallpapers", readResult);
            editor.apply();
            ImageUtils.collectFavorites();

            ArrayList<ImageModel> ims = new ArrayList<>();
            SharedData instance = SharedData.instance;
            if (instance.wallpaperInfo != null) {
                SharedData instance2 = SharedData.instance;
                WallpaperInfo modelWallpaperInformation = instance2.wallpaperInfo;
                // Featured images are gathered in category order; with category A holding x
                // (featured) and y, then B holding z (featured), the list is [x, z]. An image
                // featured in two categories is added twice.
                for (WallpaperCategory modelCategory : modelWallpaperInformation.getCategories()) {
                    for (ImageModel modelImage : modelCategory.getImages()) {
                        if (modelImage.isFeatured()) {
                            ims.add(modelImage);
                        }
                    }
                }
            }
            SharedData instance3 = SharedData.instance;
            // A new list replaces the old one instead of clearing it, so code holding the previous
            // list keeps its contents.
            instance3.images = new ArrayList<>();
            SharedData instance4 = SharedData.instance;
            instance4.images.addAll(ims);
            // Set only after every step above has succeeded; any exception leaves it false and
            // leads to the toast.
            loaded = true;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (loaded) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationManager.context);
            readResult = preferences.getString("hd_wallpapers", null);
            if (readResult != null) {
                // The model is rebuilt from the stored string and replaces the instance published
                // above, so SharedData ends up with this second copy.
                WallpaperInfo modelWallpaperInfo = new Gson().fromJson(readResult, WallpaperInfo.class);
                modelWallpaperInfo.initialize();
                SharedData instance5 = SharedData.instance;
                instance5.wallpaperInfo = modelWallpaperInfo;
                // After the ad load, MainActivity is started and this activity finishes. Otherwise
                // this activity stays and is recorded with the ready flag.
                if (ImageUtils.isAdLoadFinished) {
                    Activity activity = this.activity;
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    Activity activity2 = this.activity;
                    activity2.finish();
                    return;
                }
                ImageUtils.isReady = true;
                ImageUtils.splashActivity = this.activity;
                return;
            }
        }
        // Reached when loading failed or no saved JSON was found.
        Activity activity3 = this.activity;
        // Duration 1 is the value of Toast.LENGTH_LONG.
        toast = Toast.makeText(activity3, activity3.getString(R.string.internet_required), 1);
        toast.show();
    }

    public WallpaperLoadListener(File file, Activity activity) {
        this.file = file;
        this.activity = activity;
    }
}
