/*
 * Robolectric tests of restoring a backup. Each restore test makes a backup with BackupTest.backUp
 * and changes the phone behind it. openBackup then launches a list screen on its own, clicks its
 * first row and launches the RestoreActivity intent that the click recorded. restore picks
 * categories through BackupTest.check, presses the floating button and confirms. Results are read
 * from disk, from the call log provider's row count and from the intents RestoreActivity starts
 * for apps and contacts; the last test feeds XML straight into CallLogRecordHandler as a SAX
 * handler.
 */
package com.CM.backuprestore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.activity.FileListActivity;
import com.CM.backuprestore.activity.PhoneMemoryBackupActivity;
import com.CM.backuprestore.activity.PhoneMemoryBackupListActivity;
import com.CM.backuprestore.activity.RestoreActivity;
import com.CM.backuprestore.activity.SDCardBackupActivity;
import com.CM.backuprestore.activity.SDCardBackupListActivity;

import app.backup.model.FontConfig;
import app.backup.model.ItemViewHolder;
import app.calllog.CallLogRecordHandler;

import androidx.core.content.FileProvider;

import host.AppStart;
import host.ShadowSdCard;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.CM.backuprestore.BackupTest.idle;
import static com.CM.backuprestore.BackupTest.read;
import static com.CM.backuprestore.BackupTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    /**
     * This is set when JUnit makes the test instance, before setUp runs; JUnit makes a new
     * instance for each test.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Before
    public void setUp() throws Exception {
        BackupTest.preparePhone();
        // FileProvider keeps the roots it parsed per authority for the process; each test has new
        // storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so setAccessible opens it and get(null) reads it without
        // an instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens today's backup from the My Backups list of the given tab activity. */
    private static RestoreActivity openBackup(Class<?> listScreen) throws Exception {
        // Row 0 must be the backup the test just made, and the list screen runs alone, outside the
        // tab host.
        android.app.Activity list = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), listScreen));
        idle();
        ((RecyclerView) list.findViewById(R.id.recyclerview_mybackups)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records an intent under Robolectric, so the intent is launched here to
        // get the activity.
        RestoreActivity restore = (RestoreActivity) AppStart.launch(shadowOf(list).getNextStartedActivity());
        idle();
        return restore;
    }

    private static ItemViewHolder cell(RestoreActivity restore, String name) {
        return BackupTest.cell((RecyclerView) restore.findViewById(R.id.recyclerview_backupdata), name);
    }

    /**
     * The confirm dialog is read as the latest AlertDialog, so it must be the one the floating
     * button just opened; idle() runs before any result is checked.
     */
    private static void restore(RestoreActivity restore, String... names) {
        BackupTest.check((RecyclerView) restore.findViewById(R.id.recyclerview_backupdata), names);
        restore.findViewById(R.id.floating_restore).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Counts all rows of the call log provider and closes the cursor before returning.
     */
    private static int callCount() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void restoresPickedCategoriesFromABackup() throws Exception {
        BackupTest.backUp(PhoneMemoryBackupActivity.class);
        File backupFiles = new File(Environment.getExternalStorageDirectory(), "BackupRestore/" + BackupTest.TODAY + "/Files");
        // new char[n] makes a string of n zero chars, so the PDFs hold 1,500 and 3,000 chars; they
        // are added to the backup only, not to the phone.
        write(new File(backupFiles, "a.pdf"), new String(new char[1500]));
        write(new File(backupFiles, "b.pdf"), new String(new char[3000]));
        // The phone then drifts from the backup: a.jpg is deleted and comes back with its
        // backed-up text, while b.jpg is rewritten and keeps the newer text after the restore. A
        // call and the notes app are removed too.
        new File(pictures, "a.jpg").delete();
        write(new File(pictures, "b.jpg"), "changed since");
        RuntimeEnvironment.getApplication().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{"555-0102"});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notes");

        RestoreActivity restore = openBackup(PhoneMemoryBackupListActivity.class);
        assertEquals("Restore (" + BackupTest.TODAY + ")", ((TextView) restore.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("2 Items", cell(restore, "Images").itemCountView.getText().toString());
        // The counts are taken when RestoreActivity opens, so the song deleted further down is
        // still counted as one item here.
        assertEquals("1 Items", cell(restore, "Audios").itemCountView.getText().toString());
        assertEquals("2 Items", cell(restore, "Apps").itemCountView.getText().toString());
        // Whole KiB per file: 1,500 and 3,000 bytes add 1 + 2.
        assertEquals("Size: 3 KB", cell(restore, "Files").sizeView.getText().toString());
        assertTrue(cell(restore, "Contacts") != null && cell(restore, "Call Logs") != null);

        // The Images cell opens FileListActivity; after the launch, the static
        // FontConfig.fileNames holds a path containing /Images/a.jpg.
        cell(restore, "Images").itemView.performClick();
        FileListActivity files = (FileListActivity) AppStart.launch(shadowOf(restore).getNextStartedActivity());
        assertEquals("Images", files.title.getText().toString());
        assertEquals(2, files.recyclerView.getAdapter().getItemCount());
        assertTrue(String.join(",", FontConfig.fileNames).contains("/Images/a.jpg"));

        // A backed-up song gone since the scan leaves no empty copy behind.
        File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song.mp3");
        song.delete();
        // Because it is deleted from the backup too, the song has no source when Audios is
        // restored.
        new File(backupFiles.getParentFile(), "Audios/song.mp3").delete();
        restore(restore, "Images", "Audios", "Contacts", "Call Logs", "Apps");
        assertFalse(song.exists());
        assertEquals("picture a", read(new File(pictures, "a.jpg")));
        assertEquals("changed since", read(new File(pictures, "b.jpg")));
        assertEquals(3, callCount());
        // Started intents are read in order: the APK install first, then the vCard, both as
        // content URIs of the app's FileProvider under the "external" root name.
        Intent install = shadowOf(restore).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.CM.backuprestore.provider/external/BackupRestore/" + BackupTest.TODAY + "/Apps/Notes.apk", install.getDataString());
        Intent vcard = shadowOf(restore).getNextStartedActivity();
        assertEquals("text/x-vcard", vcard.getType());
        assertEquals("content://com.CM.backuprestore.provider/external/BackupRestore/" + BackupTest.TODAY + "/Contacts/contacts.vcf", vcard.getDataString());
        // A receiving app can open a FileProvider URI only with a read grant, so the vCard intent
        // carries FLAG_GRANT_READ_URI_PERMISSION.
        assertTrue((vcard.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The result dialog and its views are static fields of RestoreActivity, read here after
        // the restore.
        assertTrue(RestoreActivity.restoreDialog.isShowing());
        assertEquals(View.VISIBLE, RestoreActivity.animationSuccess.getVisibility());
        assertTrue(RestoreActivity.messageText.getText().toString().startsWith("Restore done Successfully from path : \n"));

        // Unchecking all but Call Logs: the second restore repeats nothing of the first pick.
        restore(restore, "Images", "Audios", "Contacts", "Apps");
        // Call Logs, still checked, are restored again without adding rows, so the count stays at
        // 3.
        assertEquals(3, callCount());
        // No installer or vCard intent is started this time.
        assertNull(shadowOf(restore).getNextStartedActivity());
    }

    @Test
    public void sdCardRestoreStartsTheInstaller() throws Exception {
        ShadowSdCard.insertCard();
        // Only these three category names are passed to backUp.
        BackupTest.backUp(SDCardBackupActivity.class, "Images", "Apps", "Call Logs");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notes");

        RestoreActivity restore = openBackup(SDCardBackupListActivity.class);
        restore(restore, "Apps");
        Intent install = shadowOf(restore).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the prefix and the suffix are fixed; the middle of the URI depends on the card's
        // folder.
        assertTrue(install.getDataString().startsWith("content://com.CM.backuprestore.provider/"));
        assertTrue(install.getDataString().endsWith("/BackupRestore/" + BackupTest.TODAY + "/Apps/Notes.apk"));
        assertNull(shadowOf(restore).getNextStartedActivity());
    }

    @Test
    public void nothingCheckedShowsToast() throws Exception {
        BackupTest.backUp(PhoneMemoryBackupActivity.class, "Images");
        RestoreActivity restore = openBackup(PhoneMemoryBackupListActivity.class);
        // No cell has been checked, since the cells start unchecked.
        restore.findViewById(R.id.floating_restore).performClick();
        assertEquals("Please select atleast one for restore.", ShadowToast.getTextOfLatestToast());
        assertFalse(RestoreActivity.restoreDialog.isShowing());
    }

    @Test
    public void callLogHandlerInsertsNewCallsAndCountsTheRest() throws Exception {
        // The handler is built with null as its second argument and is driven by the SAX callbacks
        // of Xml.parse.
        CallLogRecordHandler handler = new CallLogRecordHandler(RuntimeEnvironment.getApplication(), null);
        // ignorePairs is set to the attribute name and value that the last call carries, type 3.
        handler.ignorePairs = new String[]{"type", "3"};
        android.util.Xml.parse(new StringReader("<?xml version=\"1.0\"?><calls count=\"4\">"
                + "<call number=\"555-0101\" date=\"1700000000001\" type=\"1\"></call>"
                + "<call number=\"555-0200\" date=\"1700000000200\" type=\"2\" duration=\"5\"></call>"
                + "<call number=\"555-0300\" type=\"1\"></call>"
                + "<call number=\"555-0400\" date=\"1700000000400\" type=\"3\"></call></calls>"), handler);
        // The log holds 4 rows after four calls are parsed, while elementCount reads 3.
        assertEquals(4, callCount());
        assertEquals(3, handler.elementCount);
        // The duration attribute is stored as given, so the row for 555-0200 reads "5".
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{"duration"}, "number=?", new String[]{"555-0200"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("5", cursor.getString(0));
        cursor.close();

        // Matched on every attribute it carries, a call already in the log is updated in place.
        handler.whereColumns = null;
        // elementCount still reads 3 after this one-call parse, so the parse neither resets it nor
        // counts the updated call, and no row is added.
        handler.updateExisting = true;
        android.util.Xml.parse(new StringReader("<calls><call number=\"555-0200\" date=\"1700000000200\" type=\"2\" duration=\"5\"></call></calls>"), handler);
        assertEquals(4, callCount());
        assertEquals(3, handler.elementCount);
    }
}
