package app.activity.listener;

import android.view.View;

import com.CM.backuprestore.activity.HomeActivity;

public class HomeShareClickListener implements View.OnClickListener
{
    public final HomeActivity activity;

    public HomeShareClickListener(HomeActivity activity)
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
