// Stand-in for the Google Mobile Ads SDK (not served): ad client factory.
package d.f.b.b.h.a;

public class rt2 {
}
