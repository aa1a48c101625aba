/* Stand-in for the ad SDK (no network, no content): an ad request, made by its builder. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
