/* Stand-in for the ad SDK (no network, no content): the native ad loader. A load hands the load listener one native ad with no assets, on
 * the main thread. */
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.b.a.e.a.Mb;
import c.d.b.a.e.a.OZ;

public class c_2 {
    public final OZ builder;

    public c_2(Context context, OZ builder) {
        this.builder = builder;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.loadListener != null) builder.loadListener.a.a(new Mb());
            }
        });
    }
}
