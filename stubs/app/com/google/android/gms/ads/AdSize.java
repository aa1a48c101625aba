/* Stand-in for the ad SDK (no network, no content): a banner size. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * This has no dimensions, whereas the SDK's BANNER is 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
