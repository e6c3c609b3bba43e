package com.gartatix.rosasdeamor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.gartatix.rosasdeamor.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.ads.AdManager;
import app.image.ImageUtils;
import app.image.SharedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the app keeps its state in static fields, and loads finish on other
 * threads before they report on the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Clears the process-wide state that the app keeps in static fields, and the settings. */
    public static void reset() {
        AdManager.adConfig = null;
        AdManager.adsShown = false;
        AdManager.bannerEnabled = false;
        AdManager.adLoader = null;
        AdManager.adRequest = null;
        AdManager.interstitialAd = null;
        AdManager.interstitialEnabled = false;
        AdManager.interstitialCounter = 0;
        AdManager.nativeEnabled = false;
        AdManager.pendingRequests.clear();
        AdManager.personalizedAds = false;
        ImageUtils.isAdLoadFinished = false;
        ImageUtils.isReady = false;
        ImageUtils.splashActivity = null;
        SharedData.instance.wallpaperInfo = null;
        SharedData.instance.images = new ArrayList<>();
        SharedData.instance.favorites = new ArrayList<>();
        System.clearProperty("consent.eea");
        System.clearProperty("storage.dir");
        // FileProvider keeps the paths it resolved once, but each test has a new data folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Stops Glide's threads; call after each test that loaded images. */
    public static void tearDown() {
        Glide.tearDown();
    }

    public static void idle() {
        // Runs only what is already due on the main looper. Results that other threads have not
        // yet posted need idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // 1000 rounds with a 10 ms sleep each give the ten-second limit. The sleep gives other
        // threads time to post their results.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // The loop also stops after 1000 rounds, so the condition is checked again to tell success
        // from a timeout.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Starts the launcher activity and returns the intent that its hand-off starts. */
    public static Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent in place, so the get below still returns it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the app as a user does and brings up the MainActivity that the splash starts. */
    public static MainActivity startApp() {
        Intent main = startSplash();
        // Built with the intent that the splash started, as the system would do.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        return activity;
    }

    /** The fragment of that class that the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match, and throws rather than returning null when the activity holds
        // none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out (Robolectric does no layout pass of its own) so that its rows exist. */
    public static RecyclerView children(RecyclerView list) {
        idle();
        // The screen is 1080 x 1920 pixels, and rows that fall outside it are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
