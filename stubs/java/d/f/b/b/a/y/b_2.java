// Stand-in for the Google Mobile Ads SDK (not served): UnifiedNativeAd.
package d.f.b.b.a.y;

public class b_2 {
    /** OnUnifiedNativeAdLoadedListener. */
    public interface a {
        void a(b_2 ad);
    }
}
