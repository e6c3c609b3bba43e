/*
 * Handles the consent form opened from the about screen. When the form reports a status, the
 * personalized-ads flag is updated and a new ad request is built so the choice takes effect.
 * Errors and d() do nothing.
 */
package app.imageviewer;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.gartatix.rosasdeamor.activities.AboutUsActivity;

import app.ads.AdManager;

public final class AboutUsConsentListener extends ConsentFormListener {
    public final AboutUsActivity activity;

    public AboutUsConsentListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        ConsentForm consentForm = activity.consentForm;
        // This needs activity.consentForm to be set before the callback fires, because a null form
        // throws here.
        consentForm.h();
    }

    @Override
    public void d() {
    }

    @Override
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        AdManager.personalizedAds = consentStatus == ConsentStatus.PERSONALIZED;
        AdManager.INSTANCE.buildAdRequest();
    }

    @Override
    public void b(String errorDescription) {
    }
}
