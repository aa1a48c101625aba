/*
 * Shows the free and total space of the data partition and of a secondary storage volume, and
 * surrounds a tap that opens HomeActivity with two kinds of ads. onCreate starts a native ad load,
 * measures storage with StatFs and formats the sizes with formatSize. The static getNativeAd,
 * setNativeAd and bindNativeAd give other classes access to the nativeAd field and to
 * populateNativeAd. onResume loads a fresh interstitial each time, and the card's click handler
 * opens HomeActivity before showing that interstitial if it has finished loading. The native ad
 * held in nativeAd is destroyed in onDestroy.
 */
package com.CM.backuprestore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.CM.backuprestore.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.main.AdUnitIds;
import app.activity.listener.StartAdStateListener;
import app.activity.listener.StartInterstitialListener;
import app.activity.listener.StartNativeAdFailListener;
import app.activity.listener.StartNativeAdLoadListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class StartActivity extends Activity {
    /**
     * Byte counts written by onCreate; the two external values are only assigned when a secondary
     * volume is found, so otherwise they keep their earlier value, 0 at first.
     */
    public static long internalFreeBytes;
    public static long externalFreeBytes;
    public static long internalTotalBytes;
    public static long externalTotalBytes;
    public CardView cardView;
    /**
     * Set once in onCreate and checked before every use of statFsExternal and of the external byte
     * counts.
     */
    public boolean hasExternalStorage;
    public TextView internalText;
    public TextView externalText;
    /**
     * Replaced on every onResume, so it always refers to the interstitial requested most recently.
     */
    public InterstitialAd interstitialAd;
    /**
     * Written in the shown code only through setNativeAd, and destroyed in onDestroy when
     * non-null.
     */
    public UnifiedNativeAd nativeAd;

    public void loadInterstitial() {
        // A new InterstitialAd is built on every call, so an ad that loaded earlier but was never
        // shown is dropped from the field.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new StartInterstitialListener(this));
    }

    public void showInterstitialAd() {
        // isLoaded stays false until the asynchronous load completes, so a tap soon after onResume
        // only logs and shows nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Builds a native ad loader that reports to the given listeners and starts one load.
     */
    public static void loadNativeAd(Context context, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoadListener, AdListener adListener) {
        String adUnitId = AdUnitIds.nativeAdUnitId;
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forUnifiedNativeAd(onNativeAdLoadListener);
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(adListener);
        // Each call builds its own AdLoader and requests one ad; a loaded ad goes to
        // onNativeAdLoadListener, while failures and other ad events go to adListener.
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start1);
        // The loader gets the application context, while each listener is constructed with this
        // activity.
        loadNativeAd(getApplicationContext(), new StartNativeAdLoadListener(this), new StartNativeAdFailListener(this));

        AnimationUtils.loadAnimation(this, R.anim.button_push);
        cardView = findViewById(R.id.cardview_start);
        internalText = findViewById(R.id.textview_internal);
        externalText = findViewById(R.id.textview_external);
        // A null path, an empty path or the literal text "null" all mean no secondary volume; in
        // that case the external label gets a fixed message and the external sizes are never
        // computed.
        String secondaryStorage = getSecondaryStoragePath();
        if (secondaryStorage != null && !secondaryStorage.isEmpty() && !secondaryStorage.equals("null")) {
            hasExternalStorage = true;
        } else {
            externalText.setText("No SD Card found");
            hasExternalStorage = false;
        }

        StatFs statFsRoot = new StatFs(Environment.getRootDirectory().getPath());
        StatFs statFsData = new StatFs(Environment.getDataDirectory().getPath());
        // Stays null when there is no secondary volume; each later use sits behind the same
        // hasExternalStorage check.
        StatFs statFsExternal = null;
        if (hasExternalStorage) {
            statFsExternal = new StatFs(new File(getSecondaryStoragePath()).getPath());
        }

        // The system partition is queried but not counted in the internal totals.
        long system_total_bytes = statFsRoot.getBlockCountLong() * statFsRoot.getBlockSizeLong();
        long system_free_bytes = statFsRoot.getAvailableBlocksLong() * statFsRoot.getBlockSizeLong();

        // Sizes use the long getters: 1,000,000 blocks of 4096 bytes make 4,096,000,000 bytes,
        // which is beyond int range.
        // These are static fields, so the values are shared by all instances and keep the last
        // measurement after this activity is gone.
        internalTotalBytes = statFsData.getBlockCountLong() * statFsData.getBlockSizeLong();
        // Uses available blocks rather than free blocks, so space reserved for the system is left
        // out of the free figure.
        internalFreeBytes = statFsData.getAvailableBlocksLong() * statFsData.getBlockSizeLong();

        if (hasExternalStorage) {
            externalTotalBytes = statFsExternal.getBlockCountLong() * statFsExternal.getBlockSizeLong();
            externalFreeBytes = statFsExternal.getAvailableBlocksLong() * statFsExternal.getBlockSizeLong();
        }

        // Example: 2,147,483,648 bytes free of 34,359,738,368 total reads "Free 2 GB/32 GB".
        internalText.setText("Free " + formatSize(internalFreeBytes) + "/" + formatSize(internalTotalBytes));

        if (hasExternalStorage) {
            externalText.setText("Free " + formatSize(externalFreeBytes) + "/" + formatSize(externalTotalBytes));
        }

        cardView.setOnClickListener(new HomeClickListener());
    }

    public static String formatSize(long size) {
        // Zero and negative sizes return "0" with no unit, which also keeps log10 away from zero
        // and negative input.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the floor of log base 1024 of size; 1536 gives 1.06, so 1, and prints as
        // "1.5 KB", while 1023 gives 0 and prints as "1,023 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern groups thousands and keeps at most two decimals, dropping trailing zeros, so
        // 5,000,000,000 bytes divided by 1024 cubed prints as "4.66 GB".
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd            the object containing the ad's assets
     * @param unifiedNativeAdView the view to be populated
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        // Passes a new StartAdStateListener bound to this activity as the video callbacks.
        populateNativeAd(nativeAd, unifiedNativeAdView, new StartAdStateListener(this));
    }

    /**
     * Fills the view as above and hands videoCallbacks to the ad's video controller.
     */
    public static void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView, VideoController.VideoLifecycleCallbacks videoCallbacks) {

        // Asset views are registered with the ad view before setNativeAd. The later code casts and
        // dereferences them, so the layout must contain every one of these ids.
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The headline above is set with no null check; every other asset is hidden when absent,
        // and INVISIBLE keeps the hidden view's space in the layout.
        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Only the icon uses GONE, so a missing icon frees its space instead of leaving a blank
        // gap.
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, and floatValue converts it to the float that RatingBar
        // takes.
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Hands the populated view over to the ads SDK.
        unifiedNativeAdView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Callbacks are registered only for ads with video content; image-only ads never pass them
        // to the controller.
        if (vc.hasVideoContent()) {
            // Registers the listener for video lifecycle events.
            vc.setVideoLifecycleCallbacks(videoCallbacks);
        }
    }

    // Entry points used by the ad listeners.
    public static UnifiedNativeAd getNativeAd(StartActivity activity) {
        return activity.nativeAd;
    }

    /**
     * Returns its argument, so a caller can store the ad and use it in one expression.
     */
    public static UnifiedNativeAd setNativeAd(StartActivity activity, UnifiedNativeAd nativeAd) {
        activity.nativeAd = nativeAd;
        return nativeAd;
    }

    public static void bindNativeAd(StartActivity activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        // Delegates to the instance overload, so the view is filled with this activity's
        // StartAdStateListener as the video callbacks.
        activity.populateNativeAd(nativeAd, unifiedNativeAdView);
    }

    /**
     * Returns the absolute path of the app's files directory on the second volume listed by
     * getExternalFilesDirs. It returns null before KitKat, when only one volume is listed, or when
     * that entry is null.
     */
    public String getSecondaryStoragePath() {
        final String DEFAULT_FIRST_EXTERNAL_STORAGE =
                System.getenv("SECONDARY_STORAGE");
        final String DEFAULT_SECOND_EXTERNAL_STORAGE =
                System.getenv("EXTERNAL_STORAGE_DOCOMO");
        final String DEFAULT_THIRD_EXTERNAL_STORAGE =
                System.getenv("EXTERNAL_SDCARD_STORAGE");
        final String DEFAULT_FOURTH_EXTERNAL_STORAGE =
                System.getenv("EXTERNAL_SD_STORAGE");
        final String DEFAULT_FIFTH_EXTERNAL_STORAGE = System.getenv("EXTERNAL_STORAGE");


        Map<Integer, String> PATHS = new HashMap<Integer, String>();
        PATHS.put(0, DEFAULT_FIRST_EXTERNAL_STORAGE);
        PATHS.put(1, DEFAULT_SECOND_EXTERNAL_STORAGE);
        PATHS.put(2, DEFAULT_THIRD_EXTERNAL_STORAGE);
        PATHS.put(3, DEFAULT_FOURTH_EXTERNAL_STORAGE);
        PATHS.put(4, DEFAULT_FIFTH_EXTERNAL_STORAGE);

        String storagePath = null;

        File[] externalStorage = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            externalStorage = getExternalFilesDirs(null);
        }
        for (int i = 0; i < PATHS.size(); i++) {
            String pathExternal = null;
            File[] files = externalStorage;
            // Index 0 is the primary external storage and index 1 is the first secondary volume;
            // an entry is null while its volume is unavailable.
            if (files != null && files.length > 1 && files[1] != null) {
                pathExternal = files[1].getAbsolutePath();
            }

            storagePath = pathExternal;
        }
        return storagePath;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The null check covers a native ad that was never set; destroying it before
        // super.onDestroy releases the ad's resources along with the activity.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, so each visit requests a new
        // interstitial.
        loadInterstitial();
    }

    /**
     * Declared as an inner class so it can call startActivity and showInterstitialAd on the
     * enclosing activity.
     */
    class HomeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // HomeActivity is requested first and the interstitial is shown afterwards; when no
            // interstitial is loaded, the user simply reaches HomeActivity.
            startActivity(new Intent(StartActivity.this, HomeActivity.class));
            showInterstitialAd();
        }
    }
}
