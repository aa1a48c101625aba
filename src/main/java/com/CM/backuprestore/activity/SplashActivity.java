/*
 * Splash screen that starts loading an interstitial ad, makes sure storage and contacts
 * permissions are held, and then moves on to StartActivity_INC_Star. On API 23 and up, any of the
 * four permissions not yet granted are requested together under code 111; if none are missing, a
 * runnable is posted to run after three seconds. onRequestPermissionsResult posts a delayed
 * runnable only when all four are granted; otherwise it shows a toast and closes.
 * startMainActivity launches the next screen, tries to show the interstitial and finishes the
 * splash.
 */
package com.CM.backuprestore.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.CM.backuprestore.R;
import com.CM.backuprestore.StartActivity_INC_Star;

import app.activity.listener.SplashDelayRunnable;
import app.activity.listener.SplashLoadRunnable;
import app.activity.listener.SplashNextRunnable;
import app.activity.listener.SplashInterstitialListener;
import app.main.AdUnitIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

    public InterstitialAd interstitialAd;

    /**
     * Called first thing in onCreate, so the ad has the three-second delay, or the permission
     * dialog, to load before showInterstitial checks it.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new SplashInterstitialListener(this));
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        else Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; if called after it, the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        loadInterstitial();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionsNeeded = new ArrayList<>();
                final List<String> permissionsList = new ArrayList<>();
                // Each call adds the permission to permissionsList when it is not granted, and
                // that list alone decides whether a request is sent.
                if (!addPermissionIfMissing(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Read Storage");
                if (!addPermissionIfMissing(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Write Storage");
                if (!addPermissionIfMissing(permissionsList, Manifest.permission.READ_CONTACTS))
                    permissionsNeeded.add("Write Storage");
                if (!addPermissionIfMissing(permissionsList, Manifest.permission.WRITE_CONTACTS))
                    permissionsNeeded.add("Write Storage");

                if (permissionsList.size() > 0) {
                    // All missing permissions go in one request, so a single callback with code
                    // 111 reports on them together.
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            111);
                } else {
                    new Handler().postDelayed(new SplashLoadRunnable(this), 3000L);
                }
            }
        } else {
            // Below API 23, permissions are granted at install time, so only the delay applies.
            new Handler().postDelayed(new SplashDelayRunnable(this), 3000L);
        }
    }

    /**
     * Static entry point that takes the activity as an argument and forwards to startMainActivity.
     */
    public static void startMainActivityFrom(SplashActivity activity) {
        activity.startMainActivity();
    }

    public final void startMainActivity() {
        Intent homeIntent = new Intent(SplashActivity.this, StartActivity_INC_Star.class);
        startActivity(homeIntent);
        // Runs after the next screen is started; if the ad has not loaded, this only logs.
        showInterstitial();

        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Returns false only when the permission is not granted and no rationale is due, as on a first
     * request. A granted permission, or a denied one with a rationale pending, returns true. A
     * missing permission is added to the list in both cases.
     */
    public final boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6 (API level 23) requires checking permissions at runtime
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // add the permission to the request list
                permissionsList.add(permission);
                // check for "rationale" as well
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Every permission is prefilled with its current state, so one absent from the
                // result arrays counts as granted only if it already was. A cancelled request,
                // which arrives with empty arrays, therefore grants nothing.
                Map<String, Integer> permissionResults = new HashMap<>();

                // add initial permissions
                permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                // With all four keys set here, the get calls in the check below never return null,
                // so unboxing them for the comparison cannot throw.
                permissionResults.put(Manifest.permission.READ_EXTERNAL_STORAGE, checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE));
                permissionResults.put(Manifest.permission.READ_CONTACTS, checkSelfPermission(Manifest.permission.READ_CONTACTS));
                permissionResults.put(Manifest.permission.WRITE_CONTACTS, checkSelfPermission(Manifest.permission.WRITE_CONTACTS));

                // add new permissions
                for (int i = 0; i < permissions.length; i++)
                    permissionResults.put(permissions[i], grantResults[i]);

                // For example, storage granted but WRITE_CONTACTS denied fails this check, so the
                // toast shows and the app closes.
                if (permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && permissionResults.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && permissionResults.get(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    new Handler().postDelayed(new SplashNextRunnable(this), 3000L);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            default:
                // Other request codes fall through to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
