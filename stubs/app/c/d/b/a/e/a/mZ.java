/* Stand-in for the ad SDK (no network, no content): an ad listener as the loader builder takes it. */
package c.d.b.a.e.a;

import c.d.b.a.a.b_2;

public class mZ {
    public final b_2 a;

    public mZ(b_2 listener) {
        this.a = listener;
    }
}
