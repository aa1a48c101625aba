package com.CM.backuprestore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import c.d.b.a.a.b.c_2;
import c.d.b.a.a.b.j;
import c.d.b.a.a.d_2;
import c.d.b.a.a.i;
import c.d.b.a.e.a.Ea;
import c.d.b.a.e.a.FZ;
import c.d.b.a.e.a.Ke;
import c.d.b.a.e.a.Mb;
import c.d.b.a.e.a.OZ;
import c.d.b.a.e.a.Tb;
import c.d.b.a.e.a.mZ;

import com.CM.backuprestore.R;
import com.google.android.gms.ads.formats.MediaView;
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

/**
 * Each "Free x/y" label is filled once, in onCreate. Tapping the card opens HomeActivity.
 */
public class StartActivity extends Activity {
    public static long internalFreeBytes;
    public static long externalFreeBytes;
    public static long internalTotalBytes;
    public static long externalTotalBytes;
    public CardView cardView;
    public boolean hasExternalStorage;
    public TextView internalText;
    public TextView externalText;
    public i interstitialAd;
    public j nativeAd;

    /**
     * Runs on every onResume. Each call replaces the previous instance and starts a new request,
     * so any earlier ad is dropped.
     */
    public void loadInterstitial() {
        interstitialAd = new i(this);
        interstitialAd.a(AdUnitIds.interstitialAdUnitId);

        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a.a(adRequest.a);

        interstitialAd.a(new StartInterstitialListener(this));
    }

    public void showInterstitialAd() {
        // Shows nothing and only logs when interstitialAd is still null, before the first
        // onResume, or when its check fails.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.a.c();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Builds a native ad loader that reports to the given listeners and starts one load.
     */
    public static void loadNativeAd(Context context, j.a_2 onNativeAdLoadListener, c.d.b.a.a.b_2 adListener) {
        String adUnitId = AdUnitIds.nativeAdUnitId;
        c.d.b.a.b.b.j.a((Object) context, (Object) "context cannot be null");
        OZ nativeAds = FZ.a.c_3.a(context, adUnitId, new Ke());
        // Each configuration call is wrapped on its own, so a RemoteException in one step is
        // logged and the later steps still run.
        try {
            nativeAds.a(new Tb(onNativeAdLoadListener));
        } catch (RemoteException e) {
            c.d.b.a.b.b.j.d("Failed to add google native ad listener", e);
        }
        c.d.b.a.a.k.a_2 builder = new c.d.b.a.a.k.a_2();
        c_2.a_2 nativeOptions = new c_2.a_2();
        nativeOptions.d = new c.d.b.a.a.k(builder, null);
        c_2 adOptions = nativeOptions.a();
        try {
            nativeAds.a(new Ea(adOptions));
        } catch (RemoteException e) {
            c.d.b.a.b.b.j.d("Failed to specify native ad options", e);
        }
        try {
            nativeAds.b(new mZ(adListener));
        } catch (RemoteException e) {
            c.d.b.a.b.b.j.d("Failed to set AdListener.", e);
        }
        c.d.b.a.a.c_2 adLoader = null;
        try {
            adLoader = new c.d.b.a.a.c_2(context, nativeAds.ba());
        } catch (RemoteException e) {
            c.d.b.a.b.b.j.c("Failed to build AdLoader.", e);
        }

        if (adLoader != null) {
            adLoader.a(new d_2.a_2().a());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start1);
        loadNativeAd(getApplicationContext(), new StartNativeAdLoadListener(this), new StartNativeAdFailListener(this));

        AnimationUtils.loadAnimation(this, R.anim.button_push);
        cardView = findViewById(R.id.cardview_start);
        internalText = findViewById(R.id.textview_internal);
        externalText = findViewById(R.id.textview_external);
        // Null, empty and the literal text "null" all count as no card. The path is looked up
        // again below and must give the same answer both times.
        String secondaryStorage = getSecondaryStoragePath();
        if (secondaryStorage != null && !secondaryStorage.isEmpty() && !secondaryStorage.equals("null")) {
            hasExternalStorage = true;
        } else {
            externalText.setText("No SD Card found");
            hasExternalStorage = false;
        }

        StatFs statFsRoot = new StatFs(Environment.getRootDirectory().getPath());
        StatFs statFsData = new StatFs(Environment.getDataDirectory().getPath());
        StatFs statFsExternal = null;
        if (hasExternalStorage) {
            statFsExternal = new StatFs(new File(getSecondaryStoragePath()).getPath());
        }

        // The system partition is queried but not counted in the internal totals.
        long system_total_bytes = statFsRoot.getBlockCountLong() * statFsRoot.getBlockSizeLong();
        long system_free_bytes = statFsRoot.getAvailableBlocksLong() * statFsRoot.getBlockSizeLong();

        // Sizes use the long getters: 1,000,000 blocks of 4096 bytes make 4,096,000,000 bytes,
        // which is beyond int range.
        long user_total_bytes = statFsData.getBlockCountLong() * statFsData.getBlockSizeLong();
        long user_free_bytes = statFsData.getAvailableBlocksLong() * statFsData.getBlockSizeLong();

        // These are static fields, so the values are shared by all instances and keep the last
        // measurement after this activity is gone.
        internalTotalBytes = user_total_bytes;
        internalFreeBytes = user_free_bytes;

        // Without a card the external fields are not written. They keep whatever an earlier run
        // stored, or zero, and the external label keeps "No SD Card found".
        if (hasExternalStorage) {
            long external_total_bytes = statFsExternal.getBlockCountLong() * statFsExternal.getBlockSizeLong();
            long external_free_bytes = statFsExternal.getAvailableBlocksLong() * statFsExternal.getBlockSizeLong();

            externalTotalBytes = external_total_bytes;
            externalFreeBytes = external_free_bytes;
        }

        internalText.setText("Free " + formatSize(internalFreeBytes) + "/" + formatSize(internalTotalBytes));

        if (hasExternalStorage) {
            externalText.setText("Free " + formatSize(externalFreeBytes) + "/" + formatSize(externalTotalBytes));
        }

        cardView.setOnClickListener(new HomeClickListener());
    }

    /**
     * Uses base-1024 units with at most two decimals: 1536 gives "1.5 KB" and 1023 gives "1,023
     * B". Zero and negative sizes print "0" with no unit, because log10 is undefined there.
     */
    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The cast truncates the base-1024 logarithm. For 5,000,000,000 bytes it gives 3, which
        // prints "4.66 GB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link j}.
     *
     * @param nativeAds               the object containing the ad's assets
     * @param unifiedNativeAdView the view to be populated
     */
    public final void populateNativeAd(j nativeAds, UnifiedNativeAdView unifiedNativeAdView) {
        populateNativeAd(nativeAds, unifiedNativeAdView, new StartAdStateListener(this));
    }

    /**
     * Fills the view as above and hands videoCallbacks to the ad's video controller.
     */
    public static void populateNativeAd(j nativeAds, UnifiedNativeAdView unifiedNativeAdView, c.d.b.a.a.j.a_2 videoCallbacks) {

        // Every asset view is looked up inside the ad view's own layout. The casts and visibility
        // calls below assume each id is present there.
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAds.e());

        // Missing text assets become INVISIBLE and keep their space, while a missing icon becomes
        // GONE and collapses.
        if (nativeAds.c() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAds.c());
        }

        if (nativeAds.d() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAds.d());
        }

        // The icon is read through this cast, so the ad passed in must be an Mb or a
        // ClassCastException is thrown.
        Mb icon = (Mb) nativeAds;

        if (icon.c_3 == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    icon.c_3.b);
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAds.f() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAds.f());
        }

        if (nativeAds.h() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAds.h());
        }

        if (nativeAds.g() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView())
                    .setRating(nativeAds.g().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAds.b() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAds.b());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Hands the populated view over to the ads SDK.
        unifiedNativeAdView.setNativeAd(nativeAds);

        // Get the video controller for the ad.
        c.d.b.a.a.j vc = nativeAds.i();

        if (vc.a()) {
            // Registers the listener for video lifecycle events.
            vc.a(videoCallbacks);
        }
    }

    // Entry points used by the ad listeners.
    public static j getNativeAd(StartActivity activity) {
        return activity.nativeAd;
    }

    /**
     * Returns its argument, so a caller can store and use the ad in one expression.
     */
    public static j setNativeAd(StartActivity activity, j nativeAd) {
        activity.nativeAd = nativeAd;
        return nativeAd;
    }

    public static void bindNativeAd(StartActivity activity, j nativeAds, UnifiedNativeAdView unifiedNativeAdView) {
        activity.populateNativeAd(nativeAds, unifiedNativeAdView);
    }

    /**
     * Returns the absolute path of the second app-specific external files directory; the first is
     * primary storage. The result is null below KitKat, when there are fewer than two entries, or
     * when the second entry is null because that volume is unavailable.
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
        // getExternalFilesDirs exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            externalStorage = getExternalFilesDirs(null);
        }
        for (int i = 0; i < PATHS.size(); i++) {
            String pathExternal = null;
            File[] files = externalStorage;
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
        // Only an ad stored through setNativeAd is handled here; if none arrived, nothing is
        // called. This runs before super.onDestroy.
        j nativeAds = nativeAd;
        if (nativeAds != null) {
            nativeAds.a();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from HomeActivity starts a fresh
        // interstitial request.
        loadInterstitial();
    }

    class HomeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // HomeActivity starts first. If no interstitial is ready, only an error is logged and
            // the navigation still happens.
            startActivity(new Intent(StartActivity.this, HomeActivity.class));
            showInterstitialAd();
        }
    }
}
