/* Stand-in for the ad SDK (no network, no content): a banner size. */
package c.d.b.a.a;

public class e_2 {
    public static final e_2 a = new e_2();
}
