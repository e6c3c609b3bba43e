// Stand-in for the Google Mobile Ads SDK (not served): AdLoader builder.
package d.f.b.b.h.a;

import android.os.RemoteException;

public class q {
    private x1 sink = new x1();

    /** forUnifiedNativeAd. */
    public void h2(hg listener) throws RemoteException {
        sink = listener;
    }

    /** withNativeAdOptions; the options are not used. */
    public void P2(g5 options) throws RemoteException {
    }

    /** build. */
    public w1 b() throws RemoteException {
        return new w1(sink);
    }
}
