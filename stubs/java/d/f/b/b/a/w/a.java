// Stand-in for the Google Mobile Ads SDK (not served): InterstitialAd. Loading reports a new ad on the main looper; showing it shows a plain dialog with "Ad".
package d.f.b.b.a.w;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import d.f.b.b.a.e_2;
import d.f.b.b.h.a.sm;

public class a {
    /** load. */
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        // Never fails here, unlike the SDK.
        sm.b.post(() -> callback.b(new a()));
    }

    /** show. */
    public void d(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton(android.R.string.ok, null).show();
    }
}
