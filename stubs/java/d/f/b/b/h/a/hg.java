// Stand-in for the Google Mobile Ads SDK (not served): native ad sink that hands each ad to a listener.
package d.f.b.b.h.a;

import d.f.b.b.a.y.b_2;

public class hg extends x1 {
    private final b_2.a listener;

    public hg(b_2.a listener) {
        this.listener = listener;
    }

    @Override
    public void a(b_2 ad) {
        listener.a(ad);
    }
}
