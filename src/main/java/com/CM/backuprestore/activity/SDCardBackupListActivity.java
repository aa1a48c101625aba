/*
 * Lists the dated backup folders kept on a removable SD card in a three-column grid, or shows a
 * no-card message. getSdCardPath picks the card's app-specific files directory. onCreate places
 * the backup folder inside it, creates that folder if needed and starts a background scan. The
 * scan turns each child whose name parses as dd-MM-yyyy into a BackupItem, deletes dated folders
 * that are empty and sorts the items oldest first. onPostExecute binds the list to
 * SDCardBackupAdapter or shows the empty message.
 */
package com.CM.backuprestore.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;
import com.victor.loading.rotate.RotateLoading;

import app.backup.SDCardBackupAdapter;
import app.backup.model.BackupItem;
import app.backup.model.GridSpacingItemDecoration;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SDCardBackupListActivity extends Activity {
    public File backupDir;
    public RecyclerView recyclerView;
    public SDCardBackupAdapter adapter;
    public ArrayList<BackupItem> backups;
    public boolean sdCardAvailable = false;
    public TextView noSdCardView;
    /**
     * Static and set on each onCreate, so it refers to the view of the latest instance of this
     * screen.
     */
    public static TextView emptyView;
    public RotateLoading loadingView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns the absolute path of the second entry from getExternalFilesDirs when that entry
     * exists and is non-null, otherwise null. On a device with only the primary volume, the array
     * has one entry and the result is null.
     */
    public String getSdCardPath() {

        String sdcard_path = null;

        String strSDCardPath1 = System.getenv("SECONDARY_STORAGE");
        String strSDCardPath2 = System.getenv("EXTERNAL_STORAGE_DOCOMO");
        String strSDCardPath3 = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String strSDCardPath4 = System.getenv("EXTERNAL_SD_STORAGE");
        String strSDCardPath5 = System.getenv("EXTERNAL_STORAGE");

        Map<Integer, String> sdcard_map = new HashMap<>();
        sdcard_map.put(0, strSDCardPath1);
        sdcard_map.put(1, strSDCardPath2);
        sdcard_map.put(2, strSDCardPath3);
        sdcard_map.put(3, strSDCardPath4);
        sdcard_map.put(4, strSDCardPath5);

        File[] kitkat_file = null;
        // Below API 19 this stays null, so the method returns null and such devices are treated as
        // having no card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            kitkat_file = getExternalFilesDirs(null);

        // the second external files dir, if present, lies on the removable card
        for (int i = 0; i < sdcard_map.size(); i++) {
            if (kitkat_file != null && kitkat_file.length > 1 && kitkat_file[1] != null) {
                sdcard_path = kitkat_file[1].getAbsolutePath();
            }
        }
        return sdcard_path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sdcard_backuplist);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_mybackups);
        emptyView = (TextView) findViewById(R.id.text_no_backups);
        noSdCardView = (TextView) findViewById(R.id.text_no_sdcard);
        loadingView = (RotateLoading) findViewById(R.id.rotateloading);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(SDCardBackupListActivity.this, 3);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, false));

        backups = new ArrayList<BackupItem>();

        String sdcardPath = getSdCardPath();
        // null, an empty string and the literal text null all count as no card.
        sdCardAvailable = sdcardPath != null && !sdcardPath.isEmpty() && !sdcardPath.equals("null");

        if (sdCardAvailable == true) {
            String RW_Path = String.valueOf(sdcardPath);
            String folderName = getResources().getString(R.string.app_name_);

            // The folder goes inside the app-specific files directory on the card's volume, not at
            // the card root.
            backupDir = new File(RW_Path + "/" + folderName);
            if (!backupDir.exists()) {
                backupDir.mkdir();
            }
            SDCardBackupScanTask scanner = new SDCardBackupScanTask();
            scanner.execute();
        } else if (sdCardAvailable == false) {
            // Without a card no scan runs, so the loading view never starts and the grid stays
            // without an adapter.
            noSdCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same scan as on the phone-memory screen, except that every dated child becomes an item, even
     * one with no files.
     */
    class SDCardBackupScanTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty, so the loop is skipped when backupDir is not a directory.
         */
        public File[] backupDirs = new File[0];

        public SDCardBackupScanTask() {}

        @Override
        public void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
            // Cleared before the background fill, so a repeated scan does not append to earlier
            // results.
            backups.clear();
        }

        @Override
        public Void doInBackground(Void... param) {

            File f = new File(backupDir.toString());
            if (f.isDirectory()) {
                backupDirs = f.listFiles();
            }

            if (backupDirs != null && backupDirs.length > 0) {
                for (int i = 0; i < backupDirs.length; i++) {

                    Date date = null;
                    try {
                        DateFormat formatter;
                        // The default parse is lenient and reads only the leading date, so
                        // 07-11-2022 copy is accepted as 7 November 2022.
                        formatter = new SimpleDateFormat("dd-MM-yyyy");
                        // Names must follow dd-MM-yyyy. Any other name is skipped.
                        date = (Date) formatter.parse(backupDirs[i].getName());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }

                    File backupFiles = new File(backupDirs[i].getAbsolutePath());
                    File files[] = new File[0];

                    // For a dated plain file this stays an empty array, so the entry is still
                    // added, with no paths.
                    if (backupFiles.isDirectory()) {
                        files = backupFiles.listFiles();
                    }

                    ArrayList<String> paths = new ArrayList<String>();

                    // listFiles returns null when the folder cannot be read; that case also yields
                    // an item with an empty path list.
                    if (files != null) {
                        if (files.length > 0) {
                            for (File file : files) {
                                paths.add(file.getAbsolutePath());
                            }
                        } else if (backupFiles.isDirectory()) {
                            // The folder is removed from disk, yet the item added below still
                            // carries its path.
                            backupFiles.delete();
                        }
                    }

                    backups.add(new BackupItem(backupDirs[i].getAbsolutePath(), date, paths));
                }

                // Ascending by date, so 01-01-2020 sorts before 15-06-2021 and the newest backup
                // comes last; Collections.sort is stable, so equal dates keep their scan order.
                Collections.sort(backups, new SDCardDateComparator());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (backups.size() > 0) {
                emptyView.setVisibility(View.INVISIBLE);
                // A new adapter is built for each scan, over the same list object the scan filled.
                adapter = new SDCardBackupAdapter(SDCardBackupListActivity.this, backups);
                recyclerView.setAdapter(adapter);

            } else if (backups.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }

            loadingView.stop();
            loadingView.setVisibility(View.GONE);
        }

        class SDCardDateComparator implements Comparator<Object> {
            public SDCardDateComparator() {}

            @Override
            public int compare(Object object1, Object object2) {
                BackupItem backup1 = (BackupItem) object1;
                BackupItem backup2 = (BackupItem) object2;
                return backup1.date.compareTo(backup2.date);
            }
        }
    }
}
