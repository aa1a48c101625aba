/* Stand-in for the ad SDK (no network, no content): native ad options, made by their builder. */
package c.d.b.a.a.b;

import c.d.b.a.a.k;

public class c_2 {

    public static class a_2 {
        public k d;

        public c_2 a() {
            return new c_2();
        }
    }
}
