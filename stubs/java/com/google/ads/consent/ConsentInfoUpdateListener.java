// Stand-in for the Google Ads Consent SDK (not served): ConsentInfoUpdateListener.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** onConsentInfoUpdated. */
    void b(ConsentStatus consentStatus);

    /** onFailedToUpdateConsentInfo. */
    void a(String errorDescription);
}
