/* Stand-in for the ad SDK (no network, no content): video options for native ads, made by their builder. */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
