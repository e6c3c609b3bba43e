// Stand-in for the Google Mobile Ads SDK (not served): AdRequest.
package d.f.b.b.a;

import android.os.Bundle;

public class e_2 {
    /** Network extras given to the builder, e.g. "npa" = "1" for non-personalised ads. */
    public final Bundle extras;

    public e_2(a builder) {
        this.extras = builder.extras;
    }

    /** AdRequest.Builder. */
    public static class a {
        Bundle extras = new Bundle();

        /** addNetworkExtrasBundle. */
        public void a(Class<?> adapterClass, Bundle extras) {
            // The stub ignores the adapter class and replaces any earlier bundle, whereas the real
            // builder keeps extras per adapter.
            this.extras = extras;
        }
    }
}
