package app.activity.listener;

import android.widget.Toast;

import com.CM.backuprestore.activity.StartActivity;

public class StartNativeAdFailListener extends c.d.b.a.a.b_2 {
    public final StartActivity activity;

    public StartNativeAdFailListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void a(int i) {
        // The application context is used so the toast holds no activity. The error code is shown
        // as is.
        Toast.makeText(this.activity.getApplicationContext(), "Failed to load native ad: " + i, Toast.LENGTH_SHORT).show();
    }

}
