/* Stand-in for the ad SDK (no network, no content): the ad listener. */
package c.d.b.a.a;

public abstract class b_2 {
    /** Loading failed with the given error code. */
    public void a(int errorCode) {}

    /** The ad was closed. */
    public void a() {}

    /** The ad was opened. */
    public void c() {}

    /** The ad was loaded. */
    public void d() {}

    /** The user left the app through the ad. */
    public void e() {}
}
