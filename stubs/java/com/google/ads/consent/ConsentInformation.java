// Stand-in for the Google Ads Consent SDK (not served): ConsentInformation. The status is kept in the app's
// default SharedPreferences under "consent_status" (UNKNOWN when absent); the request counts as
// coming from the EEA when the system property "consent.eea" is "true" (default: not).
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** getInstance. */
    public static synchronized ConsentInformation d(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /**
     * The stub never fails and ignores the publisher IDs, whereas the real SDK asks a server and
     * can call the failure callback.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("consent_status", null);
        ConsentStatus status = stored == null ? ConsentStatus.UNKNOWN : ConsentStatus.valueOf(stored);
        new Handler(Looper.getMainLooper()).post(() -> listener.b(status));
    }

    /** The request location. */
    public Location g() {
        return new Location();
    }

    public static class Location {
        /** isRequestLocationInEeaOrUnknown. */
        public boolean g() {
            return Boolean.getBoolean("consent.eea");
        }
    }
}
