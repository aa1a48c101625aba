/*
 * Robolectric tests of the My Backups screen, a tab host whose child activities, fetched from its
 * LocalActivityManager by tab id, list the dated folders under a root's BackupRestore folder. open
 * launches the host with the wanted tab in the "selected" extra, and row and delete drive the
 * list's view holders and the confirmation dialog. listOpenAndDelete holds the whole flow that the
 * phone memory and SD card tests share: seed folders, check their order, open a backup, then
 * cancel and confirm deletes. Every test starts from BackupTest.preparePhone.
 */
package com.CM.backuprestore;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TabHost;

import com.CM.backuprestore.activity.MyBackupActivity;
import com.CM.backuprestore.activity.PhoneMemoryBackupListActivity;
import com.CM.backuprestore.activity.RestoreActivity;
import com.CM.backuprestore.activity.SDCardBackupListActivity;

import app.backup.model.DateViewHolder;

import host.AppStart;
import host.ShadowSdCard;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.CM.backuprestore.BackupTest.idle;
import static com.CM.backuprestore.BackupTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBackupsTest {

    @Before
    public void setUp() throws Exception {
        BackupTest.preparePhone();
    }

    /**
     * The tab index is passed as the "selected" extra, and the first assert in listOpenAndDelete
     * checks that the host shows that tab.
     */
    private static MyBackupActivity open(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBackupActivity.class).putExtra("selected", tab);
        MyBackupActivity host = (MyBackupActivity) AppStart.launch(intent);
        idle();
        return host;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * works only for rows the list has bound.
     */
    private static DateViewHolder row(RecyclerView list, int position) {
        return (DateViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The confirmation is taken to be the latest AlertDialog, so this must run right after the
     * delete click has opened it; button is a DialogInterface.BUTTON_* constant.
     */
    private static void delete(RecyclerView list, int position, int button) {
        row(list, position).deleteButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Lists, opens and deletes the backups under root on the given tab. */
    private static void listOpenAndDelete(File root, int tab, String tabId) throws Exception {
        File later = new File(root, "BackupRestore/20-03-2025");
        File earlier = new File(root, "BackupRestore/05-11-2024");
        write(new File(later, "Images/a.jpg"), "a");
        write(new File(earlier, "Audios/song.mp3"), "song");
        // Neither is a dated backup: both are left out of the list and kept on disk.
        File notes = write(new File(root, "BackupRestore/notes.txt"), "notes");
        File other = write(new File(root, "BackupRestore/old/Images/b.jpg"), "b");

        MyBackupActivity host = open(tab);
        assertEquals(tab, host.getTabHost().getCurrentTab());
        LocalActivityManager tabs = host.getLocalActivityManager();
        // These views belong to the child activity under tabId, not to the host.
        RecyclerView list = tabs.getActivity(tabId).findViewById(R.id.recyclerview_mybackups);
        View empty = tabs.getActivity(tabId).findViewById(R.id.text_no_backups);
        // Only the two dated folders become rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("05-11-2024", row(list, 0).dateView.getText().toString());
        assertEquals("20-03-2025", row(list, 1).dateView.getText().toString());

        // Robolectric records the started intent instead of opening RestoreActivity, and the
        // folder name travels as RestoreDate.
        row(list, 1).itemView.performClick();
        Intent restore = shadowOf(tabs.getActivity(tabId)).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), restore.getComponent().getClassName());
        assertEquals("20-03-2025", restore.getStringExtra("RestoreDate"));

        // The negative button must leave the folder in place; the positive one removes the whole
        // folder with its file while the other backup stays.
        delete(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(later.exists());
        delete(list, 1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(later.exists());
        assertTrue(earlier.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // The empty text is INVISIBLE, not GONE, while a row remains, and turns VISIBLE once the
        // last row is deleted.
        assertEquals(View.INVISIBLE, empty.getVisibility());
        delete(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(earlier.exists());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(notes.exists() && other.exists());
    }

    @Test
    public void phoneMemoryTabListsOpensAndDeletesBackups() throws Exception {
        listOpenAndDelete(Environment.getExternalStorageDirectory(), 0, "Phone Memory");
    }

    @Test
    public void sdCardTabListsOpensAndDeletesBackups() throws Exception {
        ShadowSdCard.insertCard();
        // insertCard must come first, because index 1 of getExternalFilesDirs is read as the
        // card's folder.
        File root = RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[1];
        listOpenAndDelete(root, 1, "SD Card");
    }

    @Test
    public void tabsShowEmptyAndNoCardTexts() throws Exception {
        MyBackupActivity host = open(0);
        TabHost tabHost = host.getTabHost();
        PhoneMemoryBackupListActivity phone = (PhoneMemoryBackupListActivity) host.getLocalActivityManager().getActivity("Phone Memory");
        assertEquals(View.VISIBLE, phone.findViewById(R.id.text_no_backups).getVisibility());
        // Selecting tab 1 is what starts the SD Card child activity, so getActivity is called only
        // after it; with no card inserted, that tab shows its no-card text.
        tabHost.setCurrentTab(1);
        SDCardBackupListActivity card = (SDCardBackupListActivity) host.getLocalActivityManager().getActivity("SD Card");
        assertEquals(View.VISIBLE, card.findViewById(R.id.text_no_sdcard).getVisibility());
    }
}
