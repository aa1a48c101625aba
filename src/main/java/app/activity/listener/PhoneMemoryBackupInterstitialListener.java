package app.activity.listener;

import android.util.Log;

import com.CM.backuprestore.activity.PhoneMemoryBackupActivity;

public class PhoneMemoryBackupInterstitialListener extends c.d.b.a.a.b_2
{
    /**
     * Only logs load results. The activity argument is ignored, so no reference to it is kept, and
     * failures are not retried.
     */
    public PhoneMemoryBackupInterstitialListener(PhoneMemoryBackupActivity sdCardBackupActivity)
    {

    }

    @Override
    public void a(int i)
    {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + i);
    }

    @Override
    public void c()
    {

    }

    @Override
    public void a()
    {

    }

    @Override
    public void e()
    {

    }

    @Override
    public void d()
    {
        Log.e("TAG Admob", "The interstitial loaded.");
    }
}
