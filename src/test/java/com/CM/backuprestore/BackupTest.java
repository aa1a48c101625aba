/*
 * Drives the real backup screens under Robolectric against a seeded phone. preparePhone writes
 * media files, inserts contact and call rows, and installs one app. It also makes AsyncTask
 * background work run immediately on the calling thread, and tests then idle the main looper to
 * deliver each onPostExecute. The helpers find grid cells by scrolling, tap their check boxes and
 * press Backup. Each test then checks the files written under the dated folder, the SD card
 * location, or how the screen behaves with an empty call log, no card or nothing checked.
 */
package com.CM.backuprestore;

import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.activity.PhoneMemoryBackupActivity;
import com.CM.backuprestore.activity.SDCardBackupActivity;

import app.backup.model.ItemViewHolder;

import host.AppStart;
import host.ShadowSdCard;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone these tests start from: two pictures, one song, two contacts, three calls and one
 * non-system app. Shared by the restore and My Backups tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Must match the dated folder name that the activity builds with the same pattern.
     */
    public static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    public static void preparePhone() throws Exception {
        AppStart.preparePhone();
        // Runs doInBackground inline; the posted onPreExecute and onPostExecute steps still wait
        // for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // "picture a" and "picture b" are 9 bytes each, which gives the 18 B that the Images cell
        // shows.
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.jpg"), "picture a");
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "b.jpg"), "picture b");
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song.mp3"), "song");
        insert(ContactsContract.Contacts.CONTENT_URI, "lookup", "k1", "display_name", "Ann Lee", "number", "555-0101");
        insert(ContactsContract.Contacts.CONTENT_URI, "lookup", "k2", "display_name", "Bob & Co", "number", "555-0102");
        for (int i = 1; i <= 3; i++) {
            // For i = 1 the number is "555-0101", the date "1700000000001" and the duration "61".
            // Only the first call gets a name, with quotes and angle brackets, to check escaping
            // in the XML.
            insert(CallLog.Calls.CONTENT_URI, "number", "555-010" + i, "date", "170000000000" + i,
                    "type", "1", "duration", "6" + i, "name", i == 1 ? "A \"quoted\" <name>" : null);
        }
        // Created empty and then overwritten with target/resources.apk, a path relative to the
        // working directory, so the backed-up Notes.apk has a nonzero length.
        File apk = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes-base.apk"), "");
        Files.copy(new File("target/resources.apk").toPath(), apk.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        // loadLabel returns this label, so the app is backed up as "Notes.apk".
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        notes.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
    }

    public static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    public static void insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        // Arguments come in key, value pairs; a null value, such as a missing call name, is stored
        // as null.
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a backup or restore grid to the named cell, as a user would to reach it. */
    public static ItemViewHolder cell(RecyclerView grid, String name) {
        idle();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            // The short idle lets the grid lay out after scrolling, so the holder at i exists. The
            // method returns null when no cell has that title.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ItemViewHolder cell = (ItemViewHolder) grid.findViewHolderForAdapterPosition(i);
            if (cell.titleView.getText().toString().equals(name)) return cell;
        }
        return null;
    }

    /** Taps the check boxes of the named cells (all seven with none named). */
    public static void check(RecyclerView grid, String... names) {
        // These seven names are exactly the categories that ScanTask creates.
        for (String name : names.length > 0 ? names : new String[]{"Videos", "Images", "Audios", "Files", "Apps", "Contacts", "Call Logs"}) {
            cell(grid, name).selectCheckBox.performClick();
        }
    }

    /** Backs up the named categories (all with none named) on the given backup screen. */
    public static PhoneMemoryBackupActivity backUp(Class<? extends PhoneMemoryBackupActivity> screen, String... names) {
        // setup runs create, start and resume, which starts ScanTask; the first cell lookup idles
        // the looper so the grid gets its adapter.
        PhoneMemoryBackupActivity activity = Robolectric.buildActivity(screen).setup().get();
        check((RecyclerView) activity.findViewById(R.id.recyclerview_backupdata), names);
        activity.findViewById(R.id.floating_backup).performClick();
        // Delivers BackupRunTask's result, and BackupTask's too when call logs were selected.
        idle();
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        preparePhone();
    }

    @Test
    public void backupToPhoneMemoryWritesEveryCategory() throws Exception {
        PhoneMemoryBackupActivity activity = Robolectric.buildActivity(PhoneMemoryBackupActivity.class).setup().get();
        ItemViewHolder images = cell((RecyclerView) activity.findViewById(R.id.recyclerview_backupdata), "Images");
        assertEquals("2 Items", images.itemCountView.getText().toString());
        assertEquals("Size: 18 B", images.sizeView.getText().toString());

        backUp(PhoneMemoryBackupActivity.class);
        // Expects app_name_ to resolve to "BackupRestore" in the test resources.
        File dir = new File(Environment.getExternalStorageDirectory(), "BackupRestore/" + TODAY);
        assertEquals("picture a", read(new File(dir, "Images/a.jpg")));
        assertEquals("picture b", read(new File(dir, "Images/b.jpg")));
        assertEquals("song", read(new File(dir, "Audios/song.mp3")));
        assertTrue(new File(dir, "Apps/Notes.apk").length() > 0);
        String vcard = read(new File(dir, "Contacts/contacts.vcf"));
        assertTrue(vcard.contains("FN:Ann Lee") && vcard.contains("FN:Bob & Co") && vcard.contains("TEL:555-0102"));

        String calls = read(new File(dir, "Call Logs/calllog.xml"));
        // count="3" matches the three calls inserted by preparePhone.
        assertTrue(calls.contains("<calls date=\"") && calls.contains("count=\"3\"") && calls.endsWith("</calls>\n"));
        assertTrue(calls.contains("<call number=\"555-0101\" date=\"1700000000001\" type=\"1\" duration=\"61\" name=\"A &quot;quoted&quot; &lt;name&gt;\"></call>"));
        // The third call has no name, so no name attribute is written.
        assertTrue(calls.contains("<call number=\"555-0103\" date=\"1700000000003\" type=\"1\" duration=\"63\"></call>"));

        assertEquals(View.VISIBLE, PhoneMemoryBackupActivity.animationSuccess.getVisibility());
        assertEquals(View.VISIBLE, PhoneMemoryBackupActivity.myBackupsLayout.getVisibility());
        assertEquals("Backup done Successfully at path : \n" + dir, PhoneMemoryBackupActivity.messageText.getText().toString());
    }

    @Test
    public void backupToSdCardWritesUnderTheCardRoot() throws Exception {
        File card = ShadowSdCard.insertCard();
        PhoneMemoryBackupActivity activity = backUp(SDCardBackupActivity.class, "Images");
        // The backup lands in this app's files directory on the card, the second entry of
        // getExternalFilesDirs.
        File dir = new File(card, "Android/data/com.CM.backuprestore/files/BackupRestore/" + TODAY);
        assertEquals("picture a", read(new File(dir, "Images/a.jpg")));
        // Only Images was checked, so the dated folder holds just that one category folder.
        assertEquals(1, dir.list().length);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "BackupRestore").exists());

        PhoneMemoryBackupActivity.myBackupsLayout.performClick();
        // Tab 1 comes from SDCardBackupActivity's getMyBackupsTab.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("selected", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCallLogStillEndsInTheResult() {
        // With every call deleted, countRows is 0, so callLogsSelected stays false and
        // showBackupDone runs directly without writing calllog.xml.
        RuntimeEnvironment.getApplication().getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
        backUp(PhoneMemoryBackupActivity.class, "Call Logs");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "BackupRestore/" + TODAY + "/Call Logs/calllog.xml").exists());
        assertEquals(View.VISIBLE, PhoneMemoryBackupActivity.myBackupsLayout.getVisibility());
    }

    @Test
    public void sdCardScreenWithoutCardBacksUpNothing() {
        // No card is inserted here, so getStorageRoot returns null and onCreate stops early.
        SDCardBackupActivity activity = Robolectric.buildActivity(SDCardBackupActivity.class).setup().get();
        assertEquals("No SD Card found", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.floating_backup).getVisibility());
    }

    @Test
    public void nothingCheckedShowsToast() {
        PhoneMemoryBackupActivity activity = Robolectric.buildActivity(PhoneMemoryBackupActivity.class).setup().get();
        // The scan must finish so backupAdapter exists and the button is enabled before the click.
        idle();
        activity.findViewById(R.id.floating_backup).performClick();
        assertEquals("Please select atleast one for backup.", ShadowToast.getTextOfLatestToast());
        // Folders are created only inside BackupRunTask, so an empty selection leaves no backup
        // folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "BackupRestore").exists());
    }
}
