/* Stand-in for the ad SDK (no network, no content): a unified native ad. Every asset getter may answer null. */
package c.d.b.a.a.b;

public abstract class j {
    /** Releases the ad. */
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public abstract c.d.b.a.a.j i();

    public interface a_2 {
        void a(j nativeAd);
    }
}
