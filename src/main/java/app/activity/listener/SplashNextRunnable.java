/*
 * Runnable that, when run, calls SplashActivity.startMainActivityFrom with the activity stored at
 * construction and nothing else.
 */
package app.activity.listener;

import com.CM.backuprestore.activity.SplashActivity;

public class SplashNextRunnable implements Runnable
{
    public final SplashActivity activity;

    public SplashNextRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        SplashActivity.startMainActivityFrom(this.activity);
    }
}
