/*
 * Runs a start screen that earns from ads and leads into the app. onCreate loads a native ad
 * through StartActivity's helper, with load and fail listeners that receive this activity. Those
 * listeners reach nativeAd through the static getter and setter below. Every onResume replaces
 * interstitialAd with a new request, and the Start button shows it only if it has finished
 * loading. onDestroy releases whatever native ad was stored.
 */
package com.CM.backuprestore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.CM.backuprestore.activity.StartActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.main.AdInterstitialListener;
import app.main.AdStateListener;
import app.main.AdUnitIds;
import app.main.MarketDialogClickListener;
import app.main.MarketLinkClickListener;
import app.main.NativeAdFailListener;
import app.main.NativeAdLoadListener;
import app.main.StartActivityClickListener;

/**
 * Start screen shown after the splash: Start opens StartActivity, Rate opens the store page, and
 * Back asks for a rating before the screen closes.
 */
public class StartActivity_INC_Star extends Activity {
    /**
     * Replaced on every resume, so any earlier instance, loaded or not, is dropped.
     */
    public InterstitialAd interstitialAd;
    public UnifiedNativeAd nativeAd;

    /**
     * Runs on every onResume, so each visit starts a fresh interstitial request.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdInterstitialListener(this));
    }

    /**
     * Called by the Start button after StartActivity has been launched.
     */
    public void onStartClicked() {
        // isLoaded stays false while a request is in flight, so a Start tap just after resume only
        // logs.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }

    public void openLink(String url) {
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        StartActivity.loadNativeAd(getApplicationContext(), new NativeAdLoadListener(this), new NativeAdFailListener(this));

        findViewById(R.id.button_start).setOnClickListener(new StartActivityClickListener(this));
        findViewById(R.id.button_rate).setOnClickListener(new MarketLinkClickListener(this));
    }

    // Entry points used by the ad listeners.
    public static UnifiedNativeAd getNativeAd(StartActivity_INC_Star activity) {
        return activity.nativeAd;
    }

    /**
     * Returns its argument, so a caller can store the ad and use it in one expression.
     */
    public static UnifiedNativeAd setNativeAd(StartActivity_INC_Star activity, UnifiedNativeAd nativeAd) {
        activity.nativeAd = nativeAd;
        return nativeAd;
    }

    public static void populateNativeAd(StartActivity_INC_Star activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        StartActivity.populateNativeAd(nativeAd, adView, new AdStateListener(activity));
    }

    /**
     * Back asks for a rating first; the dialog's Exit closes the screen.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never closes the screen directly. Each
        // press builds a new dialog.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.findViewById(R.id.button_rate).setOnClickListener(new MarketDialogClickListener(this, dialog));
        dialog.findViewById(R.id.button_exit).setOnClickListener(new ExitClickListener(dialog));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Null when no native ad ever arrived.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitial();
    }

    /**
     * Not static, so finish() closes the enclosing StartActivity_INC_Star.
     */
    class ExitClickListener implements View.OnClickListener {
        public final Dialog dialog;

        ExitClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            finish();
        }
    }
}
