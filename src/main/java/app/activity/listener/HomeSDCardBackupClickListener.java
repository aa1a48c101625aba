/*
 * Forwards any click to HomeActivity's SD card backup launcher, passing the activity given at
 * construction; the clicked view itself is ignored.
 */
package app.activity.listener;

import android.view.View;

import com.CM.backuprestore.activity.HomeActivity;

public class HomeSDCardBackupClickListener implements View.OnClickListener
{
    public final HomeActivity activity;

    public HomeSDCardBackupClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the SD card backup flow through HomeActivity's static launcher.
        HomeActivity.launchSdCardBackup(this.activity);
    }
}
