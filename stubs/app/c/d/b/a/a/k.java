/* Stand-in for the ad SDK (no network, no content): video options for native ads. */
package c.d.b.a.a;

public class k {
    public k(a_2 builder, Object unused) {}

    public static class a_2 {}
}
