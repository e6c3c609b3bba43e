// Stand-in for the Google Mobile Ads SDK (not served): native ad sink; this base one drops the ads (the fallback).
package d.f.b.b.h.a;

import d.f.b.b.a.y.b_2;

public class x1 {
    public void a(b_2 ad) {
    }
}
