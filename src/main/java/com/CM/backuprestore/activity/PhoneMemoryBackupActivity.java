/*
 * Lists backup categories with their item counts and copies the checked ones into a dated folder.
 * onCreate builds the shared static dialog views, asks the overridable getStorageRoot for a root,
 * and derives backupFolder from it. It then runs ScanTask, which fills backupItems and apkSources
 * in the background and attaches the grid adapter. The Backup button gathers the checked names and
 * starts BackupRunTask, which copies each selected category. BackupRunTask then either hands the
 * call log to BackupTask or shows the success state itself. Subclasses change only the root, the
 * My Backups tab and the interstitial listener.
 */
package com.CM.backuprestore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.listener.PhoneMemoryBackupInterstitialListener;
import app.backup.BackupListAdapter;
import app.backup.model.BackupDetail;
import app.backup.model.GridSpacingItemDecoration;
import app.backup.task.BackupTask;
import app.backup.task.BackupTaskConfig;
import app.main.AdUnitIds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.CM.backuprestore.R;
import com.airbnb.lottie.LottieAnimationView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Backs up the checked categories into <root>/<app_name_>/<dd-MM-yyyy>/<Category>/, where the
 * root is phone memory here and the SD card in SDCardBackupActivity. Mirrors RestoreActivity.
 */
public class PhoneMemoryBackupActivity extends Activity {
    /**
     * These static dialog views are shared with BackupTask and belong to the latest created
     * backup screen.
     */
    public static Dialog backupDialog;
    public static TextView messageText;
    public static RelativeLayout backupRestoreLayout;
    public static RelativeLayout myBackupsLayout;
    public static LottieAnimationView animationSuccess;
    public static TextView textView1;
    public static TextView textView2;
    /**
     * The call-log file that BackupTask writes.
     */
    public static File backupDir;
    /**
     * The most recently created screen. showBackupDone reads its backupFolder and its
     * interstitial.
     */
    public static PhoneMemoryBackupActivity instance;
    public InterstitialAd interstitialAd;
    public TextView titleView;
    public RecyclerView recyclerView;
    public FloatingActionButton backupButton;
    public RotateLoading rotateLoading;
    /**
     * Filled and sorted by ScanTask; BackupRunTask walks it in that order.
     */
    public ArrayList<BackupDetail> backupItems;
    public BackupListAdapter backupAdapter;
    /**
     * Category names, compared with BackupDetail.location to choose what to back up.
     */
    public ArrayList<String> selectedItems;
    /**
     * The dated folder this backup writes into.
     */
    public File backupFolder;
    /**
     * Maps "<label>.apk" to the app's source path. Two apps with the same label collapse into one
     * entry, and the later put wins.
     */
    public HashMap<String, String> apkSources;

    /**
     * The folder that holds the app's backup folder; null when there is none.
     */
    public String getStorageRoot() {
        return Environment.getExternalStorageDirectory().toString();
    }

    /**
     * The My Backups tab that lists this screen's backups.
     */
    public int getMyBackupsTab() {
        // Sent as the "selected" extra to MyBackupActivity: 0 here, 1 from the SD card screen.
        return 0;
    }

    /**
     * Overridden by SDCardBackupActivity so its interstitial gets its own listener.
     */
    public AdListener createInterstitialListener() {
        return new PhoneMemoryBackupInterstitialListener(this);
    }

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(createInterstitialListener());
    }

    public void showInterstitial() {
        // Does nothing when the ad has not loaded, so a backup can finish without an ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_ad_container);
        AdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(AdUnitIds.bannerAdUnitId);
        bannerView.loadAd(new AdRequest.Builder().build());
        container.addView(bannerView);
        // Set before the dialog views, so showBackupDone always reads the newest screen.
        instance = this;
        titleView = (TextView) findViewById(R.id.textview_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_backupdata);
        backupButton = (FloatingActionButton) findViewById(R.id.floating_backup);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        backupDialog = new Dialog(this, R.style.MyDialog);
        // Not cancelable, so Back cannot dismiss the dialog while files are still being copied.
        backupDialog.setCancelable(false);
        backupDialog.setContentView(R.layout.dialog_backup_restore);
        messageText = (TextView) backupDialog.findViewById(R.id.textview_message);
        backupRestoreLayout = (RelativeLayout) backupDialog.findViewById(R.id.relativelayout_backup_restore);
        animationSuccess = (LottieAnimationView) backupDialog.findViewById(R.id.animation_success);
        myBackupsLayout = (RelativeLayout) backupDialog.findViewById(R.id.relativelayout_mybackups);
        textView1 = (TextView) backupDialog.findViewById(R.id.textview1);
        textView2 = (TextView) backupDialog.findViewById(R.id.textview2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, false));
        backupItems = new ArrayList<BackupDetail>();
        selectedItems = new ArrayList<String>();
        apkSources = new HashMap<String, String>();
        // Attached before the root check; the layout becomes visible only in the success state.
        myBackupsLayout.setOnClickListener(new MyBackupsClickListener());

        String root = getStorageRoot();
        // An early return leaves backupFolder null, skips the scan and hides the Backup button, so
        // nothing can start.
        if (root == null) {
            titleView.setText("No SD Card found");
            backupButton.setVisibility(View.GONE);
            return;
        }
        // One folder per day: with root R, a backup is written to R/<app_name_>/dd-MM-yyyy, so
        // backups made on the same day share a folder.
        backupFolder = new File(root + "/" + getResources().getString(R.string.app_name_) + "/"
                + new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        // Started before the click listener is attached; ScanTask's onPreExecute disables the
        // button anyway until the adapter exists.
        new ScanTask().execute();
        backupButton.setOnClickListener(new BackupClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitial();
    }

    /**
     * The dialog's success state, with the path the backup was written to.
     */
    public static void showBackupDone() {
        // Static and touches views, so it must run on the UI thread. It hides the progress layout
        // and both texts, then shows the animation and the My Backups button.
        backupRestoreLayout.setVisibility(View.INVISIBLE);
        textView1.setVisibility(View.INVISIBLE);
        textView2.setVisibility(View.INVISIBLE);
        animationSuccess.setVisibility(View.VISIBLE);
        myBackupsLayout.setVisibility(View.VISIBLE);
        messageText.setText("Backup done Successfully at path : \n" + instance.backupFolder);
        instance.showInterstitial();
    }

    /**
     * The public folder whose files a media category backs up, the one restore copies them back to.
     */
    public static File mediaFolder(String category) {
        // Videos map to Movies, Images to Pictures and Audios to Music; any other name, such as
        // Files, maps to Documents.
        String type = category.equals("Videos") ? Environment.DIRECTORY_MOVIES
                : category.equals("Images") ? Environment.DIRECTORY_PICTURES
                : category.equals("Audios") ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DOCUMENTS;
        return Environment.getExternalStoragePublicDirectory(type);
    }

    /**
     * A null cursor, as from an unavailable provider, counts as zero rows.
     */
    public final int countRows(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) return 0;
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Writes every contact as a vCard into contacts.vcf, read through the provider's vCard URI.
     */
    public final void backupContacts(File folder) throws Exception {
        // Only the lookup key is read. Each key is appended to the vCard URI, and the vCard bytes
        // are written one after another into a single file.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
        OutputStream out = new FileOutputStream(new File(folder, "contacts.vcf"));
        byte[] buffer = new byte[8192];
        while (cursor.moveToNext()) {
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, cursor.getString(0));
            InputStream in = getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream();
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
        }
        out.close();
        cursor.close();
    }

    class ScanTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            // Cleared first so a rescan does not add duplicate categories or apps.
            backupItems.clear();
            apkSources.clear();
            // backupAdapter is still unset until onPostExecute, so Backup stays disabled during
            // the scan.
            backupButton.setEnabled(false);
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Only direct files count, not subfolders. A missing folder gives null from listFiles
            // and yields 0 items of size 0.
            for (String category : new String[]{"Videos", "Images", "Audios", "Files"}) {
                ArrayList<String> paths = new ArrayList<String>();
                long size = 0;
                File[] files = mediaFolder(category).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            paths.add(file.getAbsolutePath());
                            size += file.length();
                        }
                    }
                }
                // For two 9-byte pictures, size is 18 and paths has 2 entries; the test sees these
                // as "2 Items" and "Size: 18 B".
                backupItems.add(new BackupDetail(category, RestoreActivity.formatSize(size), String.valueOf(paths.size()), false, paths));
            }

            // Only apps the user installed, each under its label.
            PackageManager packageManager = getPackageManager();
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                // Keeps only non-system apps whose sourceDir exists as a file.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && info.sourceDir != null && new File(info.sourceDir).isFile()) {
                    apkSources.put(info.loadLabel(packageManager) + ".apk", info.sourceDir);
                }
            }
            // For Apps, files holds apkSources keys, not paths; BackupRunTask maps them back to
            // paths through apkSources.
            backupItems.add(new BackupDetail("Apps", "-", String.valueOf(apkSources.size()), false, new ArrayList<String>(apkSources.keySet())));
            // Contacts and Call Logs carry only a row count and no files; they are read from their
            // providers at backup time.
            backupItems.add(new BackupDetail("Contacts", "-", String.valueOf(countRows(ContactsContract.Contacts.CONTENT_URI)), false, new ArrayList<String>()));
            backupItems.add(new BackupDetail("Call Logs", "-", String.valueOf(countRows(CallLog.Calls.CONTENT_URI)), false, new ArrayList<String>()));
            // Ordered with RestoreActivity.ItemNameComparator.
            Collections.sort(backupItems, new RestoreActivity.ItemNameComparator());
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Built on the UI thread once the scan has finished, so the grid never sees a list
            // that is still changing.
            backupAdapter = new BackupListAdapter(PhoneMemoryBackupActivity.this, backupItems);
            recyclerView.setAdapter(backupAdapter);
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);
            backupButton.setEnabled(true);
        }
    }

    class BackupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With nothing checked, only a toast appears and no folder is created.
            selectedItems = backupAdapter.getCheckedNames();
            if (selectedItems.size() == 0) {
                Toast.makeText(PhoneMemoryBackupActivity.this, "Please select atleast one for backup.", Toast.LENGTH_SHORT).show();
            } else {
                new BackupRunTask().execute();
            }
        }
    }

    class BackupRunTask extends AsyncTask<Void, String, Void> {
        /**
         * True only when Call Logs is checked and the call log has at least one row.
         */
        public boolean callLogsSelected;

        @Override
        public void onPreExecute() {
            backupDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            for (BackupDetail item : backupItems) {
                if (!selectedItems.contains(item.location)) continue;
                File folder = new File(backupFolder, item.location);
                // Created even for a category that writes nothing; for example, an empty Call Logs
                // selection still leaves its folder.
                folder.mkdirs();
                // Delivered on the UI thread to onProgressUpdate, which puts the text in the
                // dialog.
                publishProgress("Backing up " + item.location.toLowerCase());
                try {
                    if (item.location.equals("Apps")) {
                        for (String name : item.files) {
                            // Saved as "<label>.apk" in the Apps folder.
                            RestoreActivity.copyFile(new File(apkSources.get(name)), new File(folder, name));
                        }
                    } else if (item.location.equals("Contacts")) {
                        backupContacts(folder);
                    } else if (item.location.equals("Call Logs")) {
                        // Only records where the call log goes; BackupTask writes it after this
                        // loop.
                        backupDir = new File(folder, "calllog.xml");
                        // BackupTask shows the result only once it has written a call.
                        callLogsSelected = countRows(CallLog.Calls.CONTENT_URI) > 0;
                    } else {
                        for (String path : item.files) {
                            File source = new File(path);
                            // A flat copy by file name, so the source folder's structure is not
                            // kept.
                            RestoreActivity.copyFile(source, new File(folder, source.getName()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            messageText.setText(values[0]);
        }

        @Override
        public void onPostExecute(Void result) {
            // The call log is written last, by BackupTask, which shows the result itself.
            if (callLogsSelected) {
                new BackupTask(backupDialog, BackupTaskConfig.ID, PhoneMemoryBackupActivity.this).execute();
            } else {
                showBackupDone();
            }
        }
    }

    class MyBackupsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Dismissed before finish, so the dialog window does not outlive the activity.
            backupDialog.dismiss();
            Intent intent = new Intent(PhoneMemoryBackupActivity.this, MyBackupActivity.class);
            intent.putExtra("selected", getMyBackupsTab());
            startActivity(intent);
            finish();
        }
    }
}
