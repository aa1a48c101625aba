/*
 * Video lifecycle callbacks that ignore the activity passed in and take no action when a video
 * ends.
 */
package app.main;

import com.CM.backuprestore.StartActivity_INC_Star;
import com.google.android.gms.ads.VideoController;

public class AdStateListener extends VideoController.VideoLifecycleCallbacks {

    public AdStateListener(StartActivity_INC_Star appStart) {
    }


    @Override
    public void onVideoEnd() {

    }

}
