/* Host stand-in: a tab's activity is built as the device would run it inside its TabActivity
 * (created, started and resumed; its window shown by the tab host, not on its own). */
package host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    private final Map<String, Activity> activities = new HashMap<>();

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        Activity activity = activities.get(id);
        // Reuses the id's activity whatever the new intent is, while Android's
        // LocalActivityManager may restart it when the intent differs.
        if (activity == null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
            activities.put(id, activity);
        }
        return activity.getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        return activities.get(id);
    }
}
