package app.ads;

import d.f.b.b.a.y.b_2;

/**
 * Keeps each loaded native ad in AdManager.pendingRequests.
 */
public final class NativeAdLoadedListener implements b_2.a {
    /**
     * Holds no state, so one shared instance serves every native ad load.
     */
    public static final NativeAdLoadedListener INSTANCE = new NativeAdLoadedListener();

    @Override
    public void a(b_2 ad) {
        AdManager.pendingRequests.add(ad);
    }
}
