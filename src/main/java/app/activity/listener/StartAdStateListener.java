/*
 * Video lifecycle callbacks that ignore the given activity; onVideoEnd is empty, so a finished
 * video triggers no action.
 */
package app.activity.listener;

import com.CM.backuprestore.activity.StartActivity;
import com.google.android.gms.ads.VideoController;

public class StartAdStateListener extends VideoController.VideoLifecycleCallbacks {


    public StartAdStateListener(StartActivity startActivity) {

    }

    @Override
    public void onVideoEnd() {

    }
}
