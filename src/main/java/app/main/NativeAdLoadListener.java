/*
 * Receives each loaded native ad for StartActivity_INC_Star and destroys the ad shown before. It
 * records the new ad through the activity's static setter and inflates the ad layout.
 * StartActivity_INC_Star.populateNativeAd then fills the layout, which becomes the only child of
 * the placeholder frame.
 */
package app.main;

import android.widget.FrameLayout;

import com.CM.backuprestore.R;
import com.CM.backuprestore.StartActivity_INC_Star;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final StartActivity_INC_Star activity;

    public NativeAdLoadListener( StartActivity_INC_Star activity) {
        this.activity = activity;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Release the previously shown native ad before replacing it
        if (StartActivity_INC_Star.getNativeAd(this.activity) != null) {
            StartActivity_INC_Star.getNativeAd(this.activity).destroy();
        }

        // The ad is stored before its view is built, so the next load can find and destroy it.
        StartActivity_INC_Star.setNativeAd(this.activity, nativeAd);

                FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.fl_adplaceholder);
                // With a null parent the view is not attached here; it is added to the placeholder
                // below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native, null);
                StartActivity_INC_Star.populateNativeAd(this.activity, nativeAd, adView);
                // Clearing first keeps a single ad view in the frame across repeated loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
    }
}
