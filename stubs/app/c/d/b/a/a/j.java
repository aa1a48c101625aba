/* Stand-in for the ad SDK (no network, no content): the video controller of an ad; these ads carry no video. */
package c.d.b.a.a;

public class j {
    public a_2 callbacks;

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class a_2 {
        /** The video ended. */
        public void a() {}
    }
}
