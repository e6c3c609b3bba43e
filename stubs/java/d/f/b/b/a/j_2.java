// Stand-in for the Google Mobile Ads SDK (not served): BaseAdView. Loading shows a plain grey box with the word "Ad" at the ad size.
package d.f.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class j_2 extends FrameLayout {
    public f_2 adSize;
    public String adUnitId;
    public e_2 request;

    public j_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** loadAd. */
    public void a(e_2 request) {
        this.request = request;
        // Shows a local box; the real SDK fetches an ad.
        float density = getResources().getDisplayMetrics().density;
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(box, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
    }
}
