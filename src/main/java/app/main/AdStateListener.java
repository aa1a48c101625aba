package app.main;

import com.CM.backuprestore.StartActivity_INC_Star;

/**
 * Keeps no state. The activity argument is ignored and the callback does nothing.
 */
public class AdStateListener extends c.d.b.a.a.j.a_2 {

    public AdStateListener(StartActivity_INC_Star appStart) {
    }


    @Override
    public void a() {

    }

}
