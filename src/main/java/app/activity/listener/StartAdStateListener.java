package app.activity.listener;

import com.CM.backuprestore.activity.StartActivity;

/**
 * Keeps no state. The activity argument is ignored and the callback does nothing.
 */
public class StartAdStateListener extends c.d.b.a.a.j.a_2 {


    public StartAdStateListener(StartActivity startActivity) {

    }

    @Override
    public void a() {

    }
}
