/*
 * onCreate only shows the splash layout and starts a consent-status request, whose answer goes to
 * SplashConsentInfoListener. The second stage is loadWallpapersInfo, which is public so it can be
 * called from outside the class. It sets up the ads from the three ad unit string resources,
 * starts the first interstitial load, and downloads the catalogue JSON into app-private storage.
 * Success and failure of that download go to their own listeners.
 */
package com.gartatix.rosasdeamor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.firebase.storage.FirebaseStorage;

import app.ads.AdManager;
import app.consent.AdConfig;
import app.consent.SplashConsentInfoListener;
import app.image.LoadFailureListener;
import app.image.WallpaperLoadListener;

import java.io.File;

/**
 * The launcher: asks for the ads consent status, then starts the ads and downloads the catalogue.
 * MainActivity follows once both the catalogue and the first interstitial have loaded.
 */
public final class SplashActivity extends AppCompatActivity {
    /**
     * The same name is used for the object in the bucket and for the local copy under getFilesDir.
     */
    public static final String CATALOGUE_FILE = "wallpapers.json";

    public ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String[] publisherIds = {getString(R.string.admob_publisher_id)};
        ConsentInformation.d(this).requestConsentInfoUpdate(publisherIds, new SplashConsentInfoListener(this));
    }

    public void loadWallpapersInfo() {
        AdConfig adConfig = new AdConfig(getString(R.string.admob_banner_id),
                getString(R.string.admob_interstitial_id), getString(R.string.admob_native_id));
        AdManager.INSTANCE.initAds(adConfig, this);
        AdManager.INSTANCE.loadInterstitial(this, true);

        File file = new File(getFilesDir(), CATALOGUE_FILE);
        String bucketUrl = "gs://" + getString(R.string.google_storage_bucket) + "/" + getPackageName();
        FirebaseStorage.getInstance().getReferenceFromUrl(bucketUrl).child(CATALOGUE_FILE).getFile(file)
                .addOnSuccessListener(new WallpaperLoadListener(file, this))
                .addOnFailureListener(new LoadFailureListener(this));
    }
}
