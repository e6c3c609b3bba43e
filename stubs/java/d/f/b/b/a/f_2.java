// Stand-in for the Google Mobile Ads SDK (not served): AdSize, in dp.
package d.f.b.b.a;

public class f_2 {
    /** Invalid size. */
    public static final f_2 i = new f_2(0, 0);
    /** Standard banner. */
    public static final f_2 q = new f_2(320, 50);

    public final int width;
    public final int height;
    public boolean d_5;

    public f_2(int widthDp, int heightDp) {
        this.width = widthDp;
        this.height = heightDp;
    }
}
