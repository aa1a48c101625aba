/*
 * Interstitial ad callbacks that only log. A failed load is reported with its error code and a
 * successful load with a message; open, close and leave events do nothing.
 */
package app.main;

import android.util.Log;

import com.CM.backuprestore.StartActivity_INC_Star;
import com.google.android.gms.ads.AdListener;

public class AdInterstitialListener extends AdListener {

    /**
     * The activity argument is ignored.
     */
    public AdInterstitialListener(StartActivity_INC_Star appStart) {

    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" +errorCode);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }
}
