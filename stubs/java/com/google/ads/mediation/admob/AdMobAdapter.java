// Stand-in for the Google Mobile Ads SDK (not served): AdMobAdapter, the key of the network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
