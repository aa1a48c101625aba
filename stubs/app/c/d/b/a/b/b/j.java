/* Stand-in for the ad SDK (no network, no content): its argument checks and logging. */
package c.d.b.a.b.b;

import android.util.Log;

public class j {
    /** Throws when the object is null; returns it otherwise. */
    public static Object a(Object object, Object message) {
        if (object == null) throw new NullPointerException(String.valueOf(message));
        return object;
    }

    public static void c(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void d(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
