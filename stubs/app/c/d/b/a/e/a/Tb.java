/* Stand-in for the ad SDK (no network, no content): a native ad load listener as the loader builder takes it. */
package c.d.b.a.e.a;

import c.d.b.a.a.b.j;

public class Tb {
    public final j.a_2 a;

    public Tb(j.a_2 listener) {
        this.a = listener;
    }
}
