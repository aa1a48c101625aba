/*
 * On click, starts StartActivity from the stored activity and then calls that activity's
 * onStartClicked.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import com.CM.backuprestore.StartActivity_INC_Star;
import com.CM.backuprestore.activity.StartActivity;

public class StartActivityClickListener implements View.OnClickListener{
    public final StartActivity_INC_Star activity;

    public StartActivityClickListener( StartActivity_INC_Star activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(this.activity, StartActivity.class));
        // startActivity returns at once, so this call runs before the new screen appears.
        activity.onStartClicked();
    }
}
