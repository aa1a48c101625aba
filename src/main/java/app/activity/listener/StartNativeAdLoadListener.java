/*
 * Receives each loaded native ad and destroys the one shown before. It records the new ad on the
 * StartActivity through its static setter, then inflates the ad layout and lets
 * StartActivity.bindNativeAd fill it. The filled view becomes the only child of the placeholder
 * frame.
 */
package app.activity.listener;

import android.widget.FrameLayout;

import com.CM.backuprestore.R;
import com.CM.backuprestore.activity.StartActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class StartNativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final StartActivity activity;

    public StartNativeAdLoadListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Release the previously shown native ad before replacing it
        if (StartActivity.getNativeAd(this.activity) != null) {
            StartActivity.getNativeAd(this.activity).destroy();
        }
        // The ad is stored before the view is built, so the next load can find it and destroy it.
        StartActivity.setNativeAd(this.activity, nativeAd);
        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.fl_adplaceholder);
        // With a null parent the inflated view is not attached here; it is added to the
        // placeholder below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.admob_native, null);
        StartActivity.bindNativeAd(this.activity, nativeAd, adView);
        // Clearing first keeps a single ad view in the placeholder across repeated loads.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

}
