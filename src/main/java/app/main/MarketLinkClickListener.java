package app.main;

import android.view.View;

import com.CM.backuprestore.StartActivity_INC_Star;

public class MarketLinkClickListener implements View.OnClickListener{
    public final StartActivity_INC_Star activity;

    public MarketLinkClickListener(StartActivity_INC_Star activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The store link is built from this app's own package name, so it follows any package
        // rename.
        activity.openLink("market://details?id=" + activity.getPackageName());
    }
}
