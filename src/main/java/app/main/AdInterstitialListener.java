package app.main;

import android.util.Log;

import com.CM.backuprestore.StartActivity_INC_Star;

/**
 * Only logs load results. The constructor ignores its activity argument, so no reference to it is
 * kept.
 */
public class AdInterstitialListener extends c.d.b.a.a.b_2 {

    public AdInterstitialListener(StartActivity_INC_Star appStart) {

    }


    @Override
    public void a(int i) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" +i);
    }

    @Override
    public void c() {

    }

    @Override
    public void a() {

    }

    @Override
    public void e() {

    }

    @Override
    public void d() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }
}
