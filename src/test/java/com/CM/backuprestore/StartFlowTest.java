/*
 * Robolectric tests of the first screens: the launcher's splash and its permission result,
 * StartActivity_INC_Star with its rate, exit dialog and start buttons, the storage figures of
 * StartActivity, HomeActivity's cards, and StartActivity.formatSize. next launches the intent a
 * screen last started, so a flow is followed screen by screen, while activities built with
 * Robolectric.buildActivity start on their own. Each test begins with AppStart.preparePhone.
 */
package com.CM.backuprestore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.CM.backuprestore.activity.HomeActivity;
import com.CM.backuprestore.activity.MyBackupActivity;
import com.CM.backuprestore.activity.PhoneMemoryBackupActivity;
import com.CM.backuprestore.activity.SDCardBackupActivity;
import com.CM.backuprestore.activity.SplashActivity;
import com.CM.backuprestore.activity.StartActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import host.AppStart;
import host.ShadowSdCard;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        AppStart.preparePhone();
    }

    /**
     * getNextStartedActivity also removes the intent from the queue, so each started screen is
     * followed only once.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return AppStart.launch(intent);
    }

    @Test
    public void launcherOpensStartScreenAfterThreeSeconds() throws Exception {
        // Permissions are granted before the launch; the denied case below answers the request by
        // hand instead.
        AppStart.grantPermissions();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.CM.backuprestore");
        Activity splash = AppStart.launch(launcher);
        assertTrue(splash instanceof SplashActivity);
        // Nothing is started at 2,900 ms and the start screen is there by 3,000 ms, so the splash
        // waits more than 2,900 ms and at most 3,000 ms; peek leaves the queue as it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity start = next(splash);
        assertTrue(start instanceof StartActivity_INC_Star);
        assertTrue(splash.isFinishing());
        FrameLayout placeholder = start.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void deniedPermissionShowsToastAndClosesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission names come from the request the splash made during setup().
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the first result is denied; the rest of the new array is 0, which is
        // PERMISSION_GRANTED. 111 is passed as the request code as it stands.
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(111, asked, results);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenButtonsAndBackDialog() throws Exception {
        StartActivity_INC_Star start = Robolectric.buildActivity(StartActivity_INC_Star.class).setup().get();
        start.findViewById(R.id.button_rate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.CM.backuprestore", rate.getDataString());

        // Back does not finish the activity at once: it shows a dialog, and only the dialog's exit
        // button finishes it, while its rate button closes the dialog and leaves the screen open.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_rate).performClick();
        assertEquals("market://details?id=com.CM.backuprestore", shadowOf(start).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_exit).performClick();
        assertTrue(start.isFinishing());

        // The activity is already finishing, yet its Start button still records a start, so the
        // same instance leads on to the storage screen.
        start.findViewById(R.id.button_start).performClick();
        Activity storage = next(start);
        assertTrue(storage instanceof StartActivity);
        // The text reads "Free <free>/<total>", each figure in formatSize's form, such as "4.66
        // GB" or "1,023 B"; with no card inserted, the external text is the no-card message.
        assertTrue(((TextView) storage.findViewById(R.id.textview_internal)).getText().toString().matches("Free [0-9.,]+ [KMGT]?B/[0-9.,]+ [KMGT]?B"));
        assertEquals("No SD Card found", ((TextView) storage.findViewById(R.id.textview_external)).getText().toString());
        storage.findViewById(R.id.cardview_start).performClick();
        assertTrue(next(storage) instanceof HomeActivity);
    }

    @Test
    public void storageScreenShowsSdCardFigures() throws Exception {
        ShadowSdCard.insertCard();
        // The card is inserted before the screen is built, so the external text shows figures
        // instead of the no-card message.
        StartActivity storage = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(((TextView) storage.findViewById(R.id.textview_external)).getText().toString().matches("Free [0-9.,]+ [KMGT]?B/[0-9.,]+ [KMGT]?B"));
    }

    @Test
    public void homeCardsOpenBackupScreensAndMyBackups() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cardview_phone_memory_backup).performClick();
        assertEquals(PhoneMemoryBackupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.cardview_sdcard_backup).performClick();
        assertEquals(SDCardBackupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.cardview_my_backups).performClick();
        Intent myBackups = shadowOf(home).getNextStartedActivity();
        assertEquals(MyBackupActivity.class.getName(), myBackups.getComponent().getClassName());
        // Using -1 as the default tells a missing extra apart from the tab index 0.
        assertEquals(0, myBackups.getIntExtra("selected", -1));
    }

    @Test
    public void formatSizeUsesBase1024UnitsWithTwoDecimals() {
        // Zero and negative sizes give "0" with no unit, and 1,023 stays in bytes with a grouping
        // comma. 1,536 / 1,024 = 1.5 KB, 1,048,576 gives "1 MB" with no trailing zeros, and
        // 5,000,000,000 / 1,073,741,824 = 4.6566 rounds to "4.66 GB".
        assertEquals("0", StartActivity.formatSize(0));
        assertEquals("0", StartActivity.formatSize(-5));
        assertEquals("1,023 B", StartActivity.formatSize(1023));
        assertEquals("1.5 KB", StartActivity.formatSize(1536));
        assertEquals("1 MB", StartActivity.formatSize(1024 * 1024));
        assertEquals("4.66 GB", StartActivity.formatSize(5_000_000_000L));
    }
}
