// Stand-in for the Google Mobile Ads SDK (not served): main-thread handler.
package d.f.b.b.h.a;

import android.os.Handler;
import android.os.Looper;

public class sm {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
