/* Host stand-in: Robolectric gives getExternalFilesDirs(null) one entry. With a card inserted this
 * adds the card volume's folder for the app as the second entry, as a phone with an SD card does. */
package host;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowSdCard extends ShadowContextImpl {
    /** The card's volume, and the run of the app it was inserted for. */
    public static File volume;
    public static Object insertedFor;

    /** Inserts an empty card for the running app and returns its volume. */
    public static File insertCard() throws Exception {
        volume = RuntimeEnvironment.getTempDirectory().create("sdcard").toFile();
        insertedFor = RuntimeEnvironment.getApplication();
        AppStart.registerStorage(volume);
        return volume;
    }

    @Override
    @Implementation
    protected File[] getExternalFilesDirs(String type) {
        File[] dirs = super.getExternalFilesDirs(type);
        if (insertedFor != RuntimeEnvironment.getApplication()) return dirs;
        File cardDir = new File(volume, "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files");
        cardDir.mkdirs();
        // The card folder always comes second, after Robolectric's first entry, and any further
        // entries Robolectric returned are dropped.
        return new File[]{dirs[0], cardDir};
    }
}
