// Stand-in for the Google Mobile Ads SDK (not served): built ad loader, delivering native ads to its sink.
package d.f.b.b.h.a;

public class w1 {
    public final x1 a;

    public w1(x1 sink) {
        this.a = sink;
    }
}
