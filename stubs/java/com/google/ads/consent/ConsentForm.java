// Stand-in for the Google Ads Consent SDK (not served): ConsentForm. Showing it shows a plain dialog with the
// offered choices; the choice is stored under "consent_status" in the default SharedPreferences.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    public ConsentForm(Builder builder, Object unused) {
        this.builder = builder;
    }

    /** load. */
    public void g() {
        // Load only posts onConsentFormLoaded to the main looper and never reports
        // onConsentFormError, unlike the SDK, which loads the form into a web view first and can
        // fail.
        new Handler(Looper.getMainLooper()).post(() -> builder.listener.c());
    }

    /** show. */
    public void h() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context).setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalised ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalised ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        builder.listener.d();
    }

    private void choose(ConsentStatus status) {
        PreferenceManager.getDefaultSharedPreferences(builder.context).edit()
                .putString("consent_status", status.name()).apply();
        builder.listener.a(status, false);
    }

    public static class Builder {
        final Context context;
        ConsentFormListener listener;
        boolean personalized;
        boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder g(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** withPersonalizedAdsOption. */
        public Builder i() {
            personalized = true;
            return this;
        }

        /** withNonPersonalizedAdsOption. */
        public Builder h() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this, null);
        }
    }
}
