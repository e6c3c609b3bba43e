/*
 * Receives the result of an interstitial load started by AdManager.loadInterstitial. On success
 * the ad is stored in AdManager.interstitialAd so maybeShowInterstitial can show it; on error that
 * field is cleared. For the load made at app start, both outcomes mark the ad load as finished. If
 * ImageUtils.isReady is already true, both outcomes also open MainActivity from the splash
 * activity and finish the splash, so a failed load does not stop the app from starting.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import com.gartatix.rosasdeamor.activities.MainActivity;

import d.f.b.b.a.k_2;
import d.f.b.b.a.w.b_2;

import app.image.ImageUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialCallback extends b_2 {
    /**
     * True only for the load made at app start. Reloads pass false and never touch the splash
     * screen.
     */
    public final boolean startMain;

    public InterstitialCallback(boolean z) {
        this.startMain = z;
    }

    /**
     * Success path: the argument is cast to the interstitial type and stored, replacing any ad
     * held before.
     */
    @Override
    public void b(Object loadedAd) {
        d.f.b.b.a.w.a ad = (d.f.b.b.a.w.a) loadedAd;
        Intrinsics.checkNotNullParameter(ad, "interstitialAd");
        AdManager adManager = AdManager.INSTANCE;
        AdManager.interstitialAd = ad;
        if (this.startMain) {
            ImageUtils.isAdLoadFinished = true;
            // If the splash is not ready yet, only isAdLoadFinished is set here.
            if (ImageUtils.isReady) {
                Activity activity2 = ImageUtils.splashActivity;
                Activity activity3 = null;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                Activity activity4 = ImageUtils.splashActivity;
                if (activity4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                activity2.startActivity(new Intent(activity4, MainActivity.class));
                Activity activity5 = ImageUtils.splashActivity;
                if (activity5 != null) {
                    activity3 = activity5;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                activity3.finish();
            }
        }
    }

    /**
     * Error path: clearing the stored ad makes maybeShowInterstitial request a new load on its
     * next call while interstitials are enabled.
     */
    @Override
    public void a(k_2 adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        AdManager adManager = AdManager.INSTANCE;
        AdManager.interstitialAd = null;
        if (this.startMain) {
            Activity activity = null;
            ImageUtils.isAdLoadFinished = true;
            if (ImageUtils.isReady) {
                Activity activity2 = ImageUtils.splashActivity;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                Activity activity3 = ImageUtils.splashActivity;
                if (activity3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                activity2.startActivity(new Intent(activity3, MainActivity.class));
                Activity activity4 = ImageUtils.splashActivity;
                if (activity4 != null) {
                    activity = activity4;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                activity.finish();
            }
        }
    }
}
