/* Stand-in for the ad SDK (no network, no content): a banner, an empty view that loads nothing. */
package c.d.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    public e_2 adSize;
    public String adUnitId;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the request: there is no content, so the banner stays empty. */
    public void a(d_2 request) {}
}
