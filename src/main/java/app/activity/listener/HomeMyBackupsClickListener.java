/*
 * Forwards any click to HomeActivity's My Backups launcher, passing the activity given at
 * construction; the clicked view itself is ignored.
 */
package app.activity.listener;

import android.view.View;

import com.CM.backuprestore.activity.HomeActivity;

public class HomeMyBackupsClickListener implements View.OnClickListener
{
    public final HomeActivity activity;

    public HomeMyBackupsClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the saved backups list through HomeActivity's static launcher.
        HomeActivity.launchMyBackups(this.activity);
    }
}
