/* Stand-in for the ad SDK (no network, no content): native ad options as the loader builder takes them. */
package c.d.b.a.e.a;

import c.d.b.a.a.b.c_2;

public class Ea {
    public final c_2 a;

    public Ea(c_2 options) {
        this.a = options;
    }
}
