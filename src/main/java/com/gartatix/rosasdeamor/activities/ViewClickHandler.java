/*
 * Serves as a single click listener for several views: type picks the action, and each case casts
 * target to AboutUsActivity. Type 0 calls ImageUtils.openMoreApps. Type 1 opens the policy address
 * with an ACTION_VIEW intent and prints the stack trace instead of crashing when no app can open
 * it. Type 2 builds a consent form with an AboutUsConsentListener, stores it in the activity's
 * consentForm and calls the form's g method. Any other type throws.
 */
package com.gartatix.rosasdeamor.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.ads.consent.ConsentForm;

import app.imageviewer.AboutUsConsentListener;
import app.image.ImageUtils;

import java.net.MalformedURLException;
import java.net.URL;

public final class ViewClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ImageUtils.openMoreApps((AboutUsActivity)target);
                return;
            case 1:
                // The cast works because target must be an AboutUsActivity, which is a Context.
                Context context = (AboutUsActivity) target;
                Uri uri = Uri.parse("https://policies.example/privacy");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                // Builds and loads the consent form again so the user can change the choice.
                AboutUsActivity activity = (AboutUsActivity)target;
                String policyUrl = "https://policies.example/privacy";

                // If parsing fails, url stays null and is passed to the builder as it is.
                URL url = null;
                try {
                    url = new URL(policyUrl);
                } catch (MalformedURLException e) {

                }

                ConsentForm.Builder builder = new ConsentForm.Builder(activity, url);
                builder.withListener(new AboutUsConsentListener(activity));
                builder.i();
                builder.h();

                ConsentForm form = builder.build();
                // The form is kept on the activity so it is still reachable after this click
                // returns.
                activity.consentForm = form;
                form.g();
                return;
            default:
                // Throwing null raises a NullPointerException for any type other than 0, 1 or 2.
                throw null;
        }
    }

  /**
   * type must be 0, 1 or 2, and target must be an AboutUsActivity, for onClick to succeed.
   */
  public ViewClickHandler(int type, Object target) {
     this.type = type;
     this.target = target;
  }
}
