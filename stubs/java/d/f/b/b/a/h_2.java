// Stand-in for the Google Mobile Ads SDK (not served): AdView (banner).
package d.f.b.b.a;

import android.content.Context;

public class h_2 extends j_2 {
    public h_2(Context context) {
        super(context);
    }
}
