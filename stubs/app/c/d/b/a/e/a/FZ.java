/* Stand-in for the ad SDK (no network, no content): the entry that makes native ad loader builders. */
package c.d.b.a.e.a;

import android.content.Context;

public class FZ {
    public static final FZ a = new FZ();

    public final Factory c_3 = new Factory();

    public static class Factory {
        public OZ a(Context context, String adUnitId, Ke adapterCreator) {
            return new OZ();
        }
    }
}
