package app.consent;

/**
 * The ad unit ids of the three ad formats; a null or "error" id turns its format off.
 */
public final class AdConfig {
    private final String bannerId;
    private final String interstitialId;
    private final String nativeId;

    /**
     * The ids are stored as given, with no check here for null or "error".
     */
    public AdConfig(String bannerId, String interstitialId, String nativeId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.nativeId = nativeId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getNativeId() {
        return nativeId;
    }
}
