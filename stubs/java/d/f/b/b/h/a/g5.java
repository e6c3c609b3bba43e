// Stand-in for the Google Mobile Ads SDK (not served): NativeAdOptions parcel; the options are not used.
package d.f.b.b.h.a;

public class g5 {
    public g5(int version, boolean returnUrls, int imageOrientation, boolean multipleImages,
            int adChoicesPlacement, Object videoOptions, boolean customMuteRequested, int mediaAspectRatio) {
    }
}
