/*
 * Decides, once consent information has been updated, whether the splash screen may load wallpaper
 * info at once or must first show a consent form. It reads the consent information for the
 * activity's base context and sets the static AdManager flags. It then calls
 * activity.loadWallpapersInfo, except in the form branch, where that call is left to the
 * SplashConsentListener given to the form. The built form is stored on activity.consentForm before
 * it is loaded, so that listener can reach it later.
 */
package app.consent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.gartatix.rosasdeamor.SplashActivity;

import app.ads.AdManager;

import java.net.MalformedURLException;
import java.net.URL;

public final class SplashConsentInfoListener implements ConsentInfoUpdateListener {
    public final SplashActivity activity;

    public SplashConsentInfoListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(ConsentStatus consentStatus) {
        ConsentInformation consentInformation = ConsentInformation.d(activity.getBaseContext());
        // When consentInformation.g().g() is false, ads are set to personalized and loading goes
        // on at once, and adsShown is left unchanged.
        if (!consentInformation.g().g()) {
            AdManager.personalizedAds = true;
            activity.loadWallpapersInfo();
            return;
        }
        AdManager.adsShown = true;
        // The dispatch is on the enum's ordinal. Ordinal 0 builds the form, 1 turns personalized
        // ads off, and 2 turns them on. Any other ordinal returns without calling
        // loadWallpapersInfo, so the splash gets no further from this listener.
        switch (consentStatus.ordinal()) {
            case 0:
                // status not known yet: build and load the consent form
                URL privacyUrl = null;
                try {
                    privacyUrl = new URL("https://apps.example/privacy");
                } catch (MalformedURLException e) {
                    // the form is built with a null url
                }
                ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
                builder.g(new SplashConsentListener(activity));
                builder.i();
                builder.h();
                (activity.consentForm = new ConsentForm(builder, null)).g();
                return;
            case 1:
                AdManager.personalizedAds = false;
                activity.loadWallpapersInfo();
                return;
            case 2:
                AdManager.personalizedAds = true;
                activity.loadWallpapersInfo();
                return;
            default:
                return;
        }
    }

    @Override
    public void a(String errorDescription) {
        AdManager.personalizedAds = true;
        activity.loadWallpapersInfo();
    }
}
