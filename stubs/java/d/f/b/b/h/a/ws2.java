// Stand-in for the Google Mobile Ads SDK (not served): request parcel used by the AdLoader.
package d.f.b.b.h.a;

public class ws2 {
    public static final ws2 a = new ws2();
}
