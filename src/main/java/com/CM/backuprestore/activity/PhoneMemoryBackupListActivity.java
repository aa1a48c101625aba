/*
 * Lists the dated backup folders stored under a folder named by the app_name_ string at the root
 * of external storage, in a three-column grid. onCreate creates that folder if needed and starts a
 * background scan. The scan clears the shared backups list on the UI thread and fills it off the
 * UI thread, and onPostExecute hands the list to PhoneMemoryBackupAdapter or shows the empty
 * message. A child becomes a BackupItem only if its name parses as dd-MM-yyyy and it holds files.
 * Empty dated folders are deleted.
 */
package com.CM.backuprestore.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;
import com.victor.loading.rotate.RotateLoading;

import app.backup.PhoneMemoryBackupAdapter;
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

public class PhoneMemoryBackupListActivity extends Activity {
    public File backupDir;
    public RecyclerView recyclerView;
    public PhoneMemoryBackupAdapter adapter;
    public ArrayList<BackupItem> backups;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_memory_backuplist);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_mybackups);
        emptyView = (TextView) findViewById(R.id.text_no_backups);

        loadingView = (RotateLoading) findViewById(R.id.rotateloading);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(PhoneMemoryBackupListActivity.this, 3);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // The first argument matches the three columns of the grid layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, false));

        backups = new ArrayList<BackupItem>();

        String RW_Path = String.valueOf(Environment.getExternalStorageDirectory());
        String folderName = getResources().getString(R.string.app_name_);

        // mkdir creates only this last level; if the folder still does not exist, the scan finds
        // no directory and the empty message shows.
        backupDir = new File(RW_Path + "/" + folderName);
        if (!backupDir.exists()) {
            backupDir.mkdir();
        }

        PhoneMemoryBackupScanTask scanner = new PhoneMemoryBackupScanTask();

        scanner.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class PhoneMemoryBackupScanTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty, so the loop is skipped when backupDir is not a directory.
         */
        public File[] backupDirs = new File[0];

        public PhoneMemoryBackupScanTask() {}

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
                        // Folder names must follow dd-MM-yyyy. A name that does not parse is
                        // logged and skipped.
                        formatter = new SimpleDateFormat("dd-MM-yyyy");
                        // parse reads from the start of the name and is lenient by default, so
                        // 05-03-2021-old gives 5 March 2021 and 32-01-2021 rolls over to 1
                        // February 2021.
                        date = (Date) formatter.parse(backupDirs[i].getName());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }

                    File backupFiles = new File(backupDirs[i].getAbsolutePath());
                    File files[] = new File[0];

                    // A dated plain file keeps the empty array and reaches the else branch, where
                    // isDirectory is false, so it is neither listed nor deleted.
                    if (backupFiles.isDirectory())
                        files = backupFiles.listFiles();

                    if (files.length > 0) {
                        ArrayList<String> paths = new ArrayList<String>();

                        if (files.length > 0) {
                            for (File file : files) {
                                paths.add(file.getAbsolutePath());
                            }
                        } else if (files.length == 0) {
                            backupFiles.delete();
                        }

                        // The item holds the folder path, the parsed date used for sorting, and
                        // the absolute paths of the folder's direct children in listFiles order.
                        backups.add(new BackupItem(backupDirs[i].getAbsolutePath(), date, paths));
                    } else if (backupFiles.isDirectory()) {
                        // empty backup folders are removed
                        backupFiles.delete();
                    }
                }

                // Ascending by date, so 01-01-2020 sorts before 15-06-2021 and the newest backup
                // comes last; Collections.sort is stable, so equal dates keep their scan order.
                Collections.sort(backups, new PhoneMemoryDateComparator());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (backups.size() > 0) {
                emptyView.setVisibility(View.INVISIBLE);
                // A new adapter is built for each scan, over the same list object the scan filled.
                adapter = new PhoneMemoryBackupAdapter(PhoneMemoryBackupListActivity.this, backups);
                recyclerView.setAdapter(adapter);

            } else if (backups.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }

            loadingView.stop();
            loadingView.setVisibility(View.GONE);

        }

        class PhoneMemoryDateComparator implements Comparator<Object> {
            public PhoneMemoryDateComparator() {}

            @Override
            public int compare(Object object1, Object object2) {
                BackupItem backup1 = (BackupItem) object1;
                BackupItem backup2 = (BackupItem) object2;
                return backup1.date.compareTo(backup2.date);
            }
        }
    }
}
