/* Stand-in for the ad SDK (no network, no content): a native ad with no assets. */
package c.d.b.a.e.a;

import android.graphics.drawable.Drawable;

import c.d.b.a.a.b.j;

public class Mb extends j {
    /** The icon; this ad has none. */
    public Icon c_3;
    public final c.d.b.a.a.j videoController = new c.d.b.a.a.j();

    public static class Icon {
        public Drawable b;
    }

    @Override
    public void a() {}

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    @Override
    public c.d.b.a.a.j i() {
        return videoController;
    }
}
