// Stand-in for the Google Mobile Ads SDK (not served): its internal checks and logging.
package d.f.b.b.c;

import android.util.Log;

public class a {
    public static <T> T i(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static void C3(String message, Exception e) {
        Log.w("Ads", message, e);
    }

    public static void t3(String message, Exception e) {
        Log.e("Ads", message, e);
    }
}
