/*
 * Ad listener that reacts only to a native ad load failure. It shows a short toast with the error
 * code on the stored activity's application context; every other callback keeps the AdListener
 * default.
 */
package app.activity.listener;

import android.widget.Toast;

import com.CM.backuprestore.activity.StartActivity;
import com.google.android.gms.ads.AdListener;

public class StartNativeAdFailListener extends AdListener {
    public final StartActivity activity;

    public StartNativeAdFailListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(this.activity.getApplicationContext(), "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT).show();
    }

}
