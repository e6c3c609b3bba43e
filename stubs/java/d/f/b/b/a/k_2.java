// Stand-in for the Google Mobile Ads SDK (not served): LoadAdError.
package d.f.b.b.a;

public class k_2 {
}
