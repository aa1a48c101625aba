/*
 * Click handler that asks the activity to open its own store page, a market URI built from the
 * package name, and then dismisses the dialog it was given.
 */
package app.main;

import android.app.Dialog;
import android.view.View;

import com.CM.backuprestore.StartActivity_INC_Star;

public class MarketDialogClickListener implements View.OnClickListener {
    public final StartActivity_INC_Star activity;
    public final Dialog dialog;

    public MarketDialogClickListener(StartActivity_INC_Star activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.openLink("market://details?id=" + activity.getPackageName());
        dialog.dismiss();
    }
}
