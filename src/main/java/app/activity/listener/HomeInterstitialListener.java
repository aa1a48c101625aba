/*
 * Interstitial ad callbacks that only write to the log. A load failure is logged with its error
 * code and a successful load is logged too, while open, close and leave events do nothing.
 */
package app.activity.listener;

import android.util.Log;

import com.CM.backuprestore.activity.HomeActivity;
import com.google.android.gms.ads.AdListener;

public class HomeInterstitialListener extends AdListener
{

    /**
     * The activity argument is not kept.
     */
    public HomeInterstitialListener(HomeActivity homeActivity)
    {
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
    }

    @Override
    public void onAdOpened()
    {
    }

    @Override
    public void onAdClosed()
    {
    }

    @Override
    public void onAdLeftApplication()
    {
    }

    @Override
    public void onAdLoaded()
    {
        Log.e("TAG Admob", "The interstitial loaded.");
    }
}
