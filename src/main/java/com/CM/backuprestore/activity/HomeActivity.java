/*
 * Home menu with three cards that open phone-memory backup, SD-card backup and the saved-backups
 * screen, with a banner ad at the bottom and an interstitial ad. onCreate builds the banner and
 * gives each card a listener object holding this activity. The static launch methods take an
 * activity and forward to its open methods. Each onResume builds and requests a fresh
 * interstitial, and only opening the saved backups tries to show it.
 */
package com.CM.backuprestore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.CM.backuprestore.R;

import app.activity.listener.HomeBackupClickListener;
import app.activity.listener.HomeSDCardBackupClickListener;
import app.activity.listener.HomeMyBackupsClickListener;
import app.activity.listener.HomeInterstitialListener;
import app.main.AdUnitIds;

public class HomeActivity extends Activity {
    public String backTag = "back";
    public CardView phoneMemoryCard, sdCardCard, myBackupsCard;
    public InterstitialAd interstitialAd;

    /**
     * Each call replaces the previous ad object, and showInterstitial looks only at this newest
     * one.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new HomeInterstitialListener(this));
    }

    public void showInterstitial() {
        // Shows only once the ad has finished loading; an earlier tap only logs, and no ad
        // appears.
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        else Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
    }

    public static void launchPhoneMemoryBackup(HomeActivity that) {
        that.openPhoneMemoryBackup();
    }

    public static void launchSdCardBackup(HomeActivity that) {
        that.openSdCardBackup();
    }

    public static void launchMyBackups(HomeActivity that) {
        that.openMyBackups();
    }

    public final void openMyBackups() {
        Intent intent = new Intent(HomeActivity.this, MyBackupActivity.class);
        // Index 0 selects the Phone Memory tab in MyBackupActivity.
        intent.putExtra("selected", 0);
        startActivity(intent);
        // The ad is tried only after the new screen has been requested.
        showInterstitial();
    }

    public final void openPhoneMemoryBackup() {
        Intent intent = new Intent(HomeActivity.this, PhoneMemoryBackupActivity.class);
        startActivity(intent);
    }

    public final void openSdCardBackup() {
        Intent intent = new Intent(HomeActivity.this, SDCardBackupActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String myurl = backTag;

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_ad_container);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdUnitIds.bannerAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The container is emptied first, so it ends up holding this one banner only.
        if (layout != null) {
            layout.removeAllViews();
        }
        layout.addView(adView);
        // Installs a VM policy built with no checks, replacing any VM policy the process had
        // before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        phoneMemoryCard = (CardView) findViewById(R.id.cardview_phone_memory_backup);
        sdCardCard = (CardView) findViewById(R.id.cardview_sdcard_backup);
        myBackupsCard = (CardView) findViewById(R.id.cardview_my_backups);

        // Each listener gets this activity; the screen a card opens is decided by its listener
        // class.
        phoneMemoryCard.setOnClickListener(new HomeBackupClickListener(this));
        sdCardCard.setOnClickListener(new HomeSDCardBackupClickListener(this));
        myBackupsCard.setOnClickListener(new HomeMyBackupsClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so each return from
        // another screen requests a new ad.
        loadInterstitial();
    }
}
