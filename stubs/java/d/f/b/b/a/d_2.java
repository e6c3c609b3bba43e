// Stand-in for the Google Mobile Ads SDK (not served): AdLoader (native ads). Each load hands a new native ad to the registered listener.
package d.f.b.b.a;

import android.content.Context;

import d.f.b.b.a.y.b_2;
import d.f.b.b.h.a.sm;
import d.f.b.b.h.a.w1;
import d.f.b.b.h.a.ws2;

public class d_2 {
    private final w1 loader;

    public d_2(Context context, w1 loader, ws2 parcel) {
        this.loader = loader;
    }

    /** loadAd. */
    public void a(e_2 request) {
        sm.b.post(() -> loader.a.a(new b_2()));
    }
}
