/* Stand-in for the ad SDK (no network, no content): the native ad loader. A load hands the load listener one native ad with no assets, on
 * the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public final Builder builder;

    public AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * This stub always delivers an asset-less ad on the next main-looper turn and never calls the
     * AdListener, whereas the SDK fetches ads over the network and reports failures through
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.loadListener != null) builder.loadListener.onUnifiedNativeAdLoaded(new EmptyNativeAd());
            }
        });
    }

    public static class Builder {
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadListener;
        public AdListener adListener;
        public NativeAdOptions options;

        /**
         * The context and ad unit id are ignored here, though the SDK requests ads for that unit.
         */
        public Builder(Context context, String adUnitId) {}

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** A native ad with no assets. */
    static class EmptyNativeAd extends UnifiedNativeAd {
        public final VideoController videoController = new VideoController();

        @Override
        public void destroy() {}

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public String getBody() {
            return null;
        }

        @Override
        public String getCallToAction() {
            return null;
        }

        @Override
        public String getHeadline() {
            return null;
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }
    }
}
