// Stand-in for the Google Mobile Ads SDK (not served): InterstitialAdLoadCallback.
package d.f.b.b.a.w;

import d.f.b.b.a.k_2;

public abstract class b_2 {
    /** onAdLoaded. */
    public void b(Object loadedAd) {
    }

    /** onAdFailedToLoad. */
    public void a(k_2 error) {
    }
}
