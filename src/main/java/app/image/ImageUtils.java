package app.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.gartatix.rosasdeamor.R;

import app.model.ImageModel;
import app.model.WallpaperCategory;
import app.model.WallpaperInfo;
import app.util.AppUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;

public final class ImageUtils {

    public static boolean isAdLoadFinished;
    public static boolean isReady;
    public static Activity splashActivity;
    /**
     * Single shared instance, used to call the non-static loadBitmap and getStorageReference, for
     * example from the slider click listener.
     */
    public static final ImageUtils INSTANCE = new ImageUtils();

    // Favourite images are flagged by a "<image name>_boolean" preference
    public final static Unit collectFavorites() {
        // Matches are gathered in a local list first, so when wallpaperInfo is null the favourites
        // end up empty rather than keeping old entries. The method returns Unit.INSTANCE for
        // Kotlin callers.
        ArrayList favoriteImages = new ArrayList();
        SharedData sharedObject = SharedData.instance;
        if (sharedObject.wallpaperInfo != null) {
            sharedObject = SharedData.instance;
            WallpaperInfo modelWallpaperInformation = sharedObject.wallpaperInfo;
            for (WallpaperCategory modelCategory : modelWallpaperInformation.getCategories()) {
                for (ImageModel modelImage : modelCategory.getImages()) {
                    // The preference defaults to false, so images never toggled are left out; an
                    // image listed in two categories is added once for each category it appears
                    // in.
                    if (AppUtilsKt.getBooleanPref(modelImage.getImageName() + "_boolean", false)) {
                        favoriteImages.add(modelImage);
                    }
                }
            }
        }

        sharedObject = SharedData.instance;
        // The old list is replaced rather than cleared, so code still holding the previous list
        // keeps its old contents.
        sharedObject.favorites = new ArrayList();
        sharedObject = SharedData.instance;
        sharedObject.favorites.addAll(favoriteImages);
        return Unit.INSTANCE;
    }

    public final static void loadImage(String name, ImageView view, Activity activity) {
        RequestBuilder request;
        if (!AppUtilsKt.startsWith(name, "https://", false) && !AppUtilsKt.startsWith(name, "http://", false)) {
            RequestManager manager = AppUtilsKt.getRequestManager(activity);
            FirebaseStorage storage = FirebaseStorage.getInstance();
            String bucketName = activity.getResources().getString(R.string.google_storage_bucket);
            String bucketUrl = new StringBuilder().append("gs://").append(bucketName).append("/").append(activity.getPackageName()).toString();
            StorageReference reference = storage.getReferenceFromUrl(bucketUrl).child(name);
            request = manager.asDrawable()
                    .load((Object) reference);
        } else {
            request = AppUtilsKt.getRequestManager(activity).asDrawable()
                    .load((Object) name);
        }
        // Glide's into() runs the load asynchronously and binds the result to the view, so this
        // method returns before the image is shown.
        request.into(view);
    }

    public final void loadBitmap(String name, int position, Activity activity) {
        RequestBuilder request;
        // Only the prefix "http" is checked here, so both http and https URLs go to
        // SetWallpaperCopyTarget and bucket paths go to SetWallpaperTarget; position is passed to
        // the target unchanged.
        if (AppUtilsKt.startsWith(name, "http", false)) {
            request = AppUtilsKt.getRequestManager(activity).asBitmap()
                    .load((Object) name);
            request.into(new SetWallpaperCopyTarget(position, activity));
        } else {
            request = AppUtilsKt.getRequestManager(activity).asBitmap()
                    .load((Object) getStorageReference(name, activity));
            request.into(new SetWallpaperTarget(position, activity));
        }
    }

    public final static void openMoreApps(Context context) {
        Uri webpage = Uri.parse("https://apps.example/developer");
        Intent intent = new Intent("android.intent.action.VIEW", webpage);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error_more_apps_title, 1).show();
            e.printStackTrace();
        }
    }

    public final static void rateApp(Context context) {
        Uri webpage = Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapers");
        Intent intent = new Intent("android.intent.action.VIEW", webpage);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error_rate_app_title, 1).show();
            e.printStackTrace();
        }
    }

    public final static void shareApp(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name));
            String string = context.getString(R.string.share_app_description);
            // The description string is followed directly by the store link, with no separator
            // added here.
            intent.putExtra("android.intent.extra.TEXT", string + "https://play.google.com/store/apps/details?id=com.example.wallpapers");
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app_choose_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resolves a file inside this app's folder of the storage bucket
    public final StorageReference getStorageReference(String name, Activity activity) {
        // The bucket name comes from a string resource, and the package name keeps each app's
        // files in its own folder; name may contain slashes for nested paths.
        FirebaseStorage storage = FirebaseStorage.getInstance();
        String bucketName = activity.getResources().getString(R.string.google_storage_bucket);
        String bucketUrl = new StringBuilder().append("gs://").append(bucketName).append("/").append(activity.getPackageName()).toString();
        StorageReference reference = storage.getReferenceFromUrl(bucketUrl).child(name);
        return reference;
    }
}
