// Stand-in for the Google Mobile Ads SDK (not served): mediation adapter creator.
package d.f.b.b.h.a;

public class dd {
}
