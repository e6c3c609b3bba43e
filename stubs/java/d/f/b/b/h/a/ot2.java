// Stand-in for the Google Mobile Ads SDK (not served): the task that creates the AdLoader builder.
package d.f.b.b.h.a;

import android.content.Context;

public class ot2 {
    public ot2(rt2 factory, Context context, String adUnitId, dd adapterCreator) {
    }

    public q d(Context context, boolean remote) {
        return new q();
    }
}
