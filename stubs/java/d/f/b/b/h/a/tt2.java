// Stand-in for the Google Mobile Ads SDK (not served): client singleton holding the ad client factory.
package d.f.b.b.h.a;

public class tt2 {
    public static final tt2 g = new tt2();
    public final rt2 b = new rt2();
}
