/*
 * Click listener that forwards every click to HomeActivity.launchPhoneMemoryBackup, passing the
 * activity stored at construction; the clicked view itself is not used.
 */
package app.activity.listener;

import android.view.View;

import com.CM.backuprestore.activity.HomeActivity;

public  class HomeBackupClickListener implements View.OnClickListener
{
    public final HomeActivity activity;

    public HomeBackupClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        HomeActivity.launchPhoneMemoryBackup(this.activity);
    }
}
