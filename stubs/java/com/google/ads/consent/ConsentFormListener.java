// Stand-in for the Google Ads Consent SDK (not served): ConsentFormListener.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    /** onConsentFormLoaded. */
    public void c() {
    }

    /** onConsentFormOpened. */
    public void d() {
    }

    /** onConsentFormClosed. */
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    /** onConsentFormError. */
    public void b(String errorDescription) {
    }
}
