/*
 * Receives the callbacks of the consent form that the splash screen builds. A result or an error
 * sets the personalized-ads flag and then lets the splash continue by loading wallpaper info. c()
 * calls h() on the form that is stored on the activity.
 */
package app.consent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.gartatix.rosasdeamor.SplashActivity;

import app.ads.AdManager;

public final class SplashConsentListener extends ConsentFormListener {
    public final SplashActivity activity;

    public SplashConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        ConsentForm consentForm = activity.consentForm;
        // The null check keeps c() harmless if the form field has not been set.
        if (consentForm != null) {
            consentForm.h();
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // Every status other than PERSONALIZED, including an unknown one, gives non-personalized
        // ads.
        AdManager.personalizedAds = consentStatus == ConsentStatus.PERSONALIZED;
        activity.loadWallpapersInfo();
    }

    @Override
    public void b(String errorDescription) {
        // On a form error the default is personalized ads, and the splash still proceeds.
        AdManager.personalizedAds = true;
        activity.loadWallpapersInfo();
    }
}
