/* Stand-in for the ad SDK (no network, no content): an interstitial ad. A load is reported to the listener on the main thread; showing it
 * shows nothing. */
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    public final Loader a = new Loader();
    public String adUnitId;
    public b_2 listener;
    public boolean loaded;

    public i(Context context) {}

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Whether a load has completed. */
    public boolean a() {
        return loaded;
    }

    public class Loader {
        public void a(d_2 request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) listener.d();
                }
            });
        }

        /** Shows the interstitial: there is no content, so nothing appears. */
        public void c() {}
    }
}
