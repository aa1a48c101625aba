/*
 * Ad listener that handles only native ad load failures. It shows a short toast with the error
 * code on the activity's application context; the other callbacks keep the AdListener defaults.
 */
package app.main;

import android.widget.Toast;

import com.CM.backuprestore.StartActivity_INC_Star;
import com.google.android.gms.ads.AdListener;

public class NativeAdFailListener extends AdListener {
    public final StartActivity_INC_Star activity;

    public NativeAdFailListener( StartActivity_INC_Star activity) {
        this.activity = activity;
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(activity.getApplicationContext(), "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT).show();

    }
}
