package app.main;

import android.widget.Toast;

import com.CM.backuprestore.StartActivity_INC_Star;

public class NativeAdFailListener extends c.d.b.a.a.b_2 {
    public final StartActivity_INC_Star activity;

    public NativeAdFailListener( StartActivity_INC_Star activity) {
        this.activity = activity;
    }


    @Override
    public void a(int i) {
        // The application context is used so the toast holds no activity. The error code is
        // appended as is.
        Toast.makeText(activity.getApplicationContext(), "Failed to load native ad: " + i, Toast.LENGTH_SHORT).show();

    }
}
