/*
 * Lists the backup folders named in FontConfig.backupFolders as a three-column grid of categories,
 * then restores the ones the user ticks. onCreate builds the views, banner ads and a
 * non-cancelable progress dialog, and starts ScanBackupTask. That task fills one path list and
 * size total per category and the BackupDetail list behind the adapter. The restore button opens a
 * confirm dialog that starts RestoreTask, which copies media and files into public directories,
 * opens the contacts vcard and records whether call logs or apps were chosen. Its onPostExecute
 * then starts the call-log restore, RestoreAppsTask (installers for missing apps) or the success
 * view. The static methods reach the activity and dialog views through static fields set in
 * onCreate, so onCreate must run before any of them.
 */
package com.CM.backuprestore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.AdUnitIds;
import app.backup.BackupListAdapter;
import app.calllog.CallLogRestoreTask;
import app.backup.model.BackupDetail;
import app.backup.model.FontConfig;
import app.backup.model.GridSpacingItemDecoration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.CM.backuprestore.R;
import com.airbnb.lottie.LottieAnimationView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RestoreActivity extends Activity {

    /**
     * Absolute paths of the entries in the Audios backup folder, filled by ScanBackupTask and read
     * by copyAudios.
     */
    public ArrayList<String> audioPaths;
    public ArrayList<String> filePaths;
    /**
     * Disabled and not clickable while ScanBackupTask runs, so a restore cannot start on lists
     * that are still being filled.
     */
    public FloatingActionButton restoreButton;
    public ArrayList<String> imagePaths;
    /**
     * Grid entries, one per matched category folder, sorted by location before they reach the
     * adapter.
     */
    public ArrayList<BackupDetail> backupItems;
    public BackupListAdapter backupAdapter;
    /**
     * Static, so the value outlives this activity instance within the process. Each restore
     * clears it before it reads the pick.
     */
    public static boolean restoreApps = false;
    /**
     * Output channel of the latest copyFile call, kept in a static field so its finally block can
     * close it.
     */
    public static FileChannel fileChannel = null;
    /**
     * Paths listed in the Apps backup folder; installApkFiles reads this list and keeps only
     * non-empty files ending in .apk.
     */
    public static ArrayList<String> installedApkPaths;
    /**
     * Set by RestoreTask when a selected name contains "Call Logs" and cleared in its
     * onPreExecute; onPostExecute reads it to choose the call-log branch.
     */
    public boolean callLogsSelected = false;
    /**
     * Only entries whose path contains "contacts.vcf"; openVcard acts only when exactly one was
     * found.
     */
    public ArrayList<String> contactPaths;
    /**
     * Progress dialog created once in onCreate and shown by RestoreTask; it is passed on to
     * CallLogRestoreTask, and the other tasks change its views through the static fields below.
     */
    public static Dialog restoreDialog;
    public static TextView messageText;
    public static RelativeLayout backupRestoreLayout;
    public static RelativeLayout myBackupsLayout;
    public static LottieAnimationView animationSuccess;
    public static TextView textView1;
    public static TextView textView2;
    /**
     * Files in the Call Logs folder whose names start with "calllog"; the call-log restore runs
     * only when this holds exactly one path.
     */
    public ArrayList<String> restoredFilePaths;
    public TextView titleView;
    public RecyclerView recyclerView;
    /**
     * Names returned by the adapter's getCheckedNames; RestoreTask matches each one by substring
     * against the category names.
     */
    public ArrayList<String> selectedItems;
    public File vcardFile;
    /**
     * Intent extra "RestoreFrom"; showRestoreResult writes its success message only for
     * "PhoneMemory" or "SDCard", and for any other value leaves the last progress text in place.
     */
    public static String restoreFrom;
    /**
     * The most recently created activity; the static methods and task callbacks use it for
     * context, package manager and resources.
     */
    public static RestoreActivity instance;
    public RotateLoading rotateLoading;
    public ArrayList<String> videoPaths;
    /**
     * Result of the last installApkFiles run, cleared by the scan and by RestoreAppsTask before it
     * is refilled.
     */
    public static ArrayList<String> apkPaths;
    /**
     * Category totals in KB, summed from fileSizeKb per file and multiplied back by 1024 before
     * formatSize.
     */
    public long audioSize;
    public long fileSize;
    public long imageSize;
    public long videoSize;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        // The banner ad replaces whatever the layout's ad container held.
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_ad_container);
        AdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(AdUnitIds.bannerAdUnitId);
        AdRequest request = new AdRequest.Builder().build();
        bannerView.loadAd(request);
        if (container != null) {
            container.removeAllViews();
        }
        container.addView(bannerView);
        instance = this;
        // Read once here and kept static so showRestoreResult, which has no activity parameter,
        // can pick its message.
        restoreFrom = getIntent().getStringExtra("RestoreFrom");
        titleView = (TextView) findViewById(R.id.textview_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_backupdata);
        restoreButton = (FloatingActionButton) findViewById(R.id.floating_restore);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        TextView textView = titleView;
        // Appends the restore date extra in parentheses to the title from the layout; for example,
        // a title "Restore" and an extra "X" give "Restore (X)".
        titleView.setText(textView.getText() +
                " (" + instance.getIntent().getStringExtra("RestoreDate") + ")");
        // Not cancelable, so back cannot close it during a restore; the only way out in this code
        // is the myBackupsLayout click, which finishes the activity.
        restoreDialog = new Dialog(this, R.style.MyDialog);
        restoreDialog.setCancelable(false);
        restoreDialog.setContentView(R.layout.dialog_backup_restore);
        // The dialog gets its own banner in its own ad container, built the same way as the
        // screen's banner.
        LinearLayout linearLayout = (LinearLayout) restoreDialog.findViewById(R.id.ll_ad_container);
        AdView adView = new AdView(instance);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdUnitIds.bannerAdUnitId);
        AdRequest dialogRequest = new AdRequest.Builder().build();
        adView.loadAd(dialogRequest);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        linearLayout.addView(adView);
        // Dialog views are looked up once and stored statically, because showRestoreResult and
        // RestoreAppsTask are static and cannot reach them otherwise.
        messageText = (TextView) restoreDialog.findViewById(R.id.textview_message);
        backupRestoreLayout = (RelativeLayout) restoreDialog.findViewById(R.id.relativelayout_backup_restore);
        animationSuccess = (LottieAnimationView) restoreDialog.findViewById(R.id.animation_success);
        myBackupsLayout = (RelativeLayout) restoreDialog.findViewById(R.id.relativelayout_mybackups);
        textView1 = (TextView) restoreDialog.findViewById(R.id.textview1);
        textView2 = (TextView) restoreDialog.findViewById(R.id.textview2);
        // Three columns, matching the first argument of the spacing decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(instance, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, false));
        // All lists must exist before ScanBackupTask starts, since its onPreExecute clears them
        // and its background pass adds to them.
        backupItems = new ArrayList<BackupDetail>();
        videoPaths = new ArrayList<String>();
        imagePaths = new ArrayList<String>();
        audioPaths = new ArrayList<String>();
        filePaths = new ArrayList<String>();
        // installedApkPaths and apkPaths are static, so each new activity replaces the lists a
        // previous instance filled.
        installedApkPaths = new ArrayList<String>();
        contactPaths = new ArrayList<String>();
        restoredFilePaths = new ArrayList<String>();
        apkPaths = new ArrayList<String>();
        selectedItems = new ArrayList<String>();
        // Orders the folder paths by natural String order, which sets the scan order; the grid
        // order is set later by ItemNameComparator.
        Collections.sort(FontConfig.backupFolders, new StringComparator());
        // The scan runs off the UI thread; the listener set below can fire only after the scan's
        // onPostExecute enables the button.
        new ScanBackupTask().execute(new Void[0]);
        restoreButton.setOnClickListener(new RestoreClickListener());
        myBackupsLayout.setOnClickListener(new CloseClickListener());
    }

    /**
     * Returns every path in installedApkPaths that parses as a package archive, whether or not it
     * was installed. For each such archive it compares the file name without its extension to the
     * labels of non-system installed apps. When none match, it launches a package installer, so
     * several missing apps open several installers. It runs from RestoreAppsTask.doInBackground
     * and needs instance set.
     */
    public static ArrayList<String> installApkFiles() {
        ArrayList<String> apkPaths = new ArrayList<String>();
        for (int i = 0; i < installedApkPaths.size(); i++) {
            File file = new File(installedApkPaths.get(i));
            // Empty files and files without the .apk ending are skipped before any parsing.
            if (file.length() > 0 && file.getPath().endsWith(".apk")) {
                String path = file.getPath();
                // A null result means the file is not a readable package archive, and the path is
                // left out of the result.
                PackageInfo packageArchiveInfo = instance.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (packageArchiveInfo != null) {
                    packageArchiveInfo.applicationInfo.sourceDir = path;
                    packageArchiveInfo.applicationInfo.publicSourceDir = path;
                    boolean installed = false;
                    apkPaths.add(path);
                    File apkFile = new File(path);
                    PackageManager packageManager = instance.getPackageManager();
                    // The installed list is fetched again for each apk; a match needs an exact,
                    // case-sensitive equality of file name and label.
                    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                    int j = 0;

                    // Look for a non-system app whose label matches the apk file name
                    while (true) {
                        if (j >= installedPackages.size()) break;
                        PackageInfo packageInfo = installedPackages.get(j);
                        // Preinstalled apps never count as a match.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            // System apps are skipped without their label being read.
                            j++;
                        } else {
                            // Takes the text after the last slash, then cuts at its last dot; for
                            // "/a/Apps/Maps.apk" this gives "Maps". The .apk check above
                            // guarantees a dot in the name, so the cut index is valid.
                            String fileName = apkFile.toString().substring(apkFile.toString().lastIndexOf("/") + 1).substring(0, apkFile.toString().substring(apkFile.toString().lastIndexOf("/") + 1).lastIndexOf("."));
                            String appLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                            Log.e("Filename : ", fileName + " " + appLabel);
                            if (fileName.equals(appLabel)) {
                                installed = true;
                                break;
                            }
                            j++;
                        }
                    }

                    // Only apps whose file name matched no label reach the installer; a matched
                    // app is still in the returned list.
                    if (!installed) {
                        // From API 24 a file URI cannot be shared with another app, so a content
                        // URI from the FileProvider with authority packageName + ".provider" is
                        // used, with read permission granted to the installer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                // A failure here, such as a path outside the provider's configured
                                // roots, is printed and the loop goes on with the next apk.
                                Uri uriForFile = FileProvider.getUriForFile(
                                        instance.getBaseContext(),
                                        instance.getPackageName() + ".provider",
                                        new File(path));
                                Intent intent = new Intent("android.intent.action.VIEW", uriForFile);
                                intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                instance.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Below API 24 a plain file URI is allowed.
                            Intent legacyIntent = new Intent("android.intent.action.VIEW");
                            // On these older releases the file URI is used directly, and NEW_TASK
                            // is set for the start call.
                            legacyIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                            legacyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            instance.startActivity(legacyIntent);
                        }
                    }
                }
            }
        }
        // The returned list replaces the static apkPaths in RestoreAppsTask.
        return apkPaths;
    }

    /**
     * Switches the shared dialog from progress to success: it hides the progress layout and both
     * text views, shows the animation and the close layout, and then sets the message for the
     * storage in restoreFrom.
     */
    public static void showRestoreResult() {
        backupRestoreLayout.setVisibility(View.INVISIBLE);
        textView1.setVisibility(View.INVISIBLE);
        textView2.setVisibility(View.INVISIBLE);
        animationSuccess.setVisibility(View.VISIBLE);
        myBackupsLayout.setVisibility(View.VISIBLE);
        // Phone memory: the message shows the external storage root followed by the app_name_
        // string, e.g. "<root>/<app_name_>".
        if (restoreFrom.equals("PhoneMemory")) {
            messageText.setText("Restore done Successfully from path : \n" +
                    Environment.getExternalStorageDirectory() + "/" +
                    instance.getResources().getString(R.string.app_name_));
        } else if (restoreFrom.equals("SDCard")) {
            // SD card: the path comes only from the second entry of getExternalFilesDirs, the app
            // directory on the first secondary volume.
            String message = "Restore done Successfully from path : \n";
            String secondaryStorage = System.getenv("SECONDARY_STORAGE");
            String docomoStorage = System.getenv("EXTERNAL_STORAGE_DOCOMO");
            String sdcardStorage = System.getenv("EXTERNAL_SDCARD_STORAGE");
            String sdStorage = System.getenv("EXTERNAL_SD_STORAGE");
            String externalStorage = System.getenv("EXTERNAL_STORAGE");
            HashMap hashMap = new HashMap();
            hashMap.put(0, secondaryStorage);
            hashMap.put(1, docomoStorage);
            hashMap.put(2, sdcardStorage);
            hashMap.put(3, sdStorage);
            hashMap.put(4, externalStorage);
            // Before KitKat there is no array; with no second volume or a null entry the path
            // stays null and the concatenation prints the word null.
            File[] externalFilesDirs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? instance.getExternalFilesDirs(null) : null;
            String path = null;
            for (int i = 0; i < hashMap.size(); i++) {
                // Each pass computes the same value from externalFilesDirs, so the result is that
                // single value.
                path = (externalFilesDirs == null || externalFilesDirs.length <= 1 || externalFilesDirs[1] == null) ?
                        null : externalFilesDirs[1].getAbsolutePath();
            }

            messageText.setText(message + path + "/" + instance.getResources().getString(R.string.app_name_));
        }
    }

    /**
     * Opens the single contacts.vcf with a viewer for text/x-vcard through the FileProvider; with
     * zero or several matches nothing happens. It is called from RestoreTask's background thread.
     */
    public static void openVcard(RestoreActivity restoreActivity) {
        if (restoreActivity.contactPaths.size() == 1) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(FileProvider.getUriForFile(restoreActivity,
                    restoreActivity.getPackageName() + ".provider",
                    new File(restoreActivity.contactPaths.get(0))), "text/x-vcard");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            restoreActivity.startActivity(intent);
        }
    }

    /**
     * Whole kilobytes, rounded down: 1500 bytes gives 1 and 1023 gives 0; a directory or missing
     * path gives 0.
     */
    public static long fileSizeKb(File file) {
        if (file.isFile()) {
            return file.length() / 1024;
        }
        return 0;
    }

    /**
     * Converts a byte count to a readable size with the largest unit that keeps the value at or
     * above 1, and up to two decimals.
     */
    public static String formatSize(long size) {
        String[] strArr = {"B", "KB", "MB", "GB", "TB"};
        if (size <= 0) {
            return "0";
        }
        // The unit index is floor(log base 1024 of size); for 2048 it is floor(1.1) = 1, so KB.
        int log10 = (int) (Math.log10(size) / Math.log10(1024.0d));
        // Continuing: 2048 / 1024 = 2 gives "2 KB"; 1536000 gives index 2 and 1536000 / 1048576 ≈
        // 1.46, so "1.46 MB". Sizes of 0 or less return "0" with no unit.
        return new DecimalFormat("#,##0.##").format(((double) size) / Math.pow(1024.0d, log10)) + " " + strArr[log10];
    }

    /**
     * Static entry points that forward to the instance copy methods, used by RestoreTask.
     */
    public static void copyVideos(RestoreActivity restoreActivity) {
        restoreActivity.copyVideos();
    }

    /**
     * Creates the target if it is missing, then copies the whole source from position 0. Copy
     * failures remove the target and are swallowed, so only an error while creating the target or
     * closing a channel reaches the caller as IOException.
     */
    public static void copyFile(File fromFile, File toFile) throws IOException {
        // The target is created first; the FileOutputStream below would also create it.
        if (!toFile.exists()) {
            toFile.createNewFile();
        }

        FileChannel source = null;
        try {
            // The whole source is copied in one transfer, starting at position 0 of the target.
            source = new FileInputStream(fromFile).getChannel();
            fileChannel = new FileOutputStream(toFile).getChannel();
            fileChannel.transferFrom(source, 0, source.size());
        } catch (Throwable th) {
            // Copy errors are ignored so the caller goes on with the next file, and no empty or
            // partial copy is left behind to pass for a restored one
            toFile.delete();
        } finally {
            if (source != null) {
                source.close();
            }
            if (fileChannel != null) {
                fileChannel.close();
            }
        }
    }

    public static void copyImages(RestoreActivity restoreActivity) {
        restoreActivity.copyImages();
    }

    public static void copyAudios(RestoreActivity restoreActivity) {
        restoreActivity.copyAudios();
    }

    public static void copyFiles(RestoreActivity restoreActivity) {
        restoreActivity.copyFiles();
    }

    /**
     * Orders grid entries by their location Strings in natural, case-sensitive order; the casts
     * assume the list holds only BackupDetail.
     */
    static class ItemNameComparator implements Comparator<Object> {
        ItemNameComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return ((BackupDetail) obj).location.compareTo(((BackupDetail) obj2).location);
        }
    }

    /**
     * Closes the confirm dialog and leaves the selection as it was, so the user can press restore
     * again.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    class RestoreConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // selectedItems was already filled by the click that opened this dialog; RestoreTask
            // reads it as it stands.
            dialogInterface.dismiss();
            new RestoreTask().execute(new Integer[0]);
        }
    }

    class RestoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The previous selection is replaced by the adapter's current checked names on each
            // click.
            selectedItems.clear();
            selectedItems = backupAdapter.getCheckedNames();
            // The confirm dialog opens only when at least one category is checked; otherwise a
            // toast asks for a choice and nothing runs.
            if (selectedItems.size() != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.AlertDialog);
                builder.setTitle(R.string.app_name);
                builder.setCancelable(false);
                builder.setMessage("Do you want to restore from backup?");
                RestoreConfirmListener restoreConfirmListener = new RestoreConfirmListener();
                builder.setPositiveButton("restore", restoreConfirmListener);
                CancelClickListener cancelClickListener = new CancelClickListener();
                builder.setNegativeButton("cancel", cancelClickListener);
                builder.create().show();
            } else if (selectedItems.size() == 0) {
                Toast.makeText(instance, "Please select atleast one for restore.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the chosen restores on a background thread, posts progress text to the dialog, and then
     * picks one follow-up step on the UI thread.
     */
    class RestoreTask extends AsyncTask<Integer, String, Void> {
        @Override
        public Void doInBackground(Integer... numArr) {
            // Each selected name is tested against each category by substring, so one name can
            // trigger several steps. Copies skip targets that already exist, so a category matched
            // twice adds nothing the second time.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).contains("Videos")) {
                    publishProgress("Restoring videos");
                    RestoreActivity.copyVideos(RestoreActivity.this);
                }
                if (selectedItems.get(i).contains("Images")) {
                    publishProgress("Restoring images");
                    RestoreActivity.copyImages(RestoreActivity.this);
                }
                if (selectedItems.get(i).contains("Audios")) {
                    publishProgress("Restoring audios");
                    RestoreActivity.copyAudios(RestoreActivity.this);
                }
                if (selectedItems.get(i).contains("Files")) {
                    publishProgress("Restoring files");
                    RestoreActivity.copyFiles(RestoreActivity.this);
                }
                // Contacts are not imported here; openVcard only hands the file to a viewer app.
                if (selectedItems.get(i).contains("Contacts")) {
                    publishProgress("Restoring contacts");
                    RestoreActivity.openVcard(RestoreActivity.this);
                }
                // Call logs and apps are only flagged here; their work starts from onPostExecute.
                if (selectedItems.get(i).contains("Call Logs")) {
                    RestoreActivity.this.callLogsSelected = true;
                }
                if (selectedItems.get(i).contains("Apps")) {
                    RestoreActivity.restoreApps = true;
                }
            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
            // Runs on the UI thread, so the progress text can be set on the dialog view.
            RestoreActivity.messageText.setText(strArr[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Each restore starts from its own pick.
            RestoreActivity.restoreApps = false;
            callLogsSelected = false;
            // The dialog is shown before the background work begins and stays up for the follow-up
            // step.
            RestoreActivity.restoreDialog.show();
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute((Void) voidR);
            if (restoreDialog != null) {
                // Exactly one outcome follows: the call-log task, the app install task, or showing
                // the result in the open dialog.
                if (callLogsSelected && restoredFilePaths.size() == 1) {
                    // Example: Call Logs checked with exactly one calllog file takes this branch
                    // even if Apps was also checked, so no installers open. With zero or two
                    // calllog files the choice falls through to apps or the result.
                    vcardFile = new File(restoredFilePaths.get(0));
                    // The dialog, the file and the activity are handed to CallLogRestoreTask,
                    // which takes over from here.
                    new CallLogRestoreTask(restoreDialog, vcardFile, instance);
                } else if (restoreApps) {
                    // The apps step runs last and shows the result itself when it ends.
                    new RestoreAppsTask().execute(new Void[0]);
                } else {
                    RestoreActivity.showRestoreResult();
                }
            }
        }

    }

    /**
     * Static because it uses only static state: the dialog views, apkPaths and installApkFiles via
     * instance.
     */
    public static class RestoreAppsTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            RestoreActivity.messageText.setText("Restoring apps");
            // Cleared on the UI thread before the background step assigns the new list.
            apkPaths.clear();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // The installers that installApkFiles opens are separate activities; this task does
            // not wait for them before showing the result.
            apkPaths = RestoreActivity.installApkFiles();
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute((Void) voidR);
            // The success view replaces the "Restoring apps" text once the install requests have
            // been sent.
            if (restoreDialog != null) {
                RestoreActivity.showRestoreResult();
            }
        }
    }

    /**
     * Bound to the dialog's close layout; finishing the activity is the only exit from the
     * non-cancelable dialog.
     */
    class CloseClickListener implements android.view.View.OnClickListener {
        CloseClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (instance != null) {
                instance.finish();
            }
        }
    }

    /**
     * Natural String order for the folder paths; the casts assume the list holds only Strings.
     */
    class StringComparator implements Comparator<Object> {
        StringComparator() {
        }

        @Override
        public int compare(Object o, Object o2) {
            return ((String) o).compareTo((String) o2);
        }
    }

    /**
     * Scans each backup folder in FontConfig.backupFolders and builds one grid entry per category. The
     * category is chosen by substring match on the whole path, so a parent directory name
     * containing "Files" or "Apps" also matches, and one path can produce several entries.
     */
    class ScanBackupTask extends AsyncTask<Void, Object, Void> {

        /**
         * Last per-file KB value for the Images, Audios and Files passes; the Videos pass uses a
         * local instead.
         */
        public long size;

        /**
         * Resets the totals and every list so a new scan starts empty, then blocks the restore
         * button and starts the spinner.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            RestoreActivity.this.videoSize = 0;
            RestoreActivity.this.imageSize = 0;
            RestoreActivity.this.audioSize = 0;
            RestoreActivity.this.fileSize = 0;
            backupItems.clear();
            videoPaths.clear();
            imagePaths.clear();
            audioPaths.clear();
            filePaths.clear();
            installedApkPaths.clear();
            contactPaths.clear();
            restoredFilePaths.clear();
            apkPaths.clear();
            restoreButton.setEnabled(false);
            restoreButton.setClickable(false);
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // One pass over the folder paths; each path is tested against all seven category
            // names, not only the first match.
            for (int i = 0; i < FontConfig.backupFolders.size(); i++) {
                String folderPath = FontConfig.backupFolders.get(i);
                // Each category block has the same shape: list the folder if it is a directory,
                // record paths and sizes, and add one grid entry.
                if (folderPath.contains("Videos")) {
                    File[] files = new File[0];
                    videoPaths.clear();
                    File folder = new File(folderPath);
                    if (folder.isDirectory()) {
                        files = folder.listFiles();
                    }

                    // A null listing, which listFiles returns on an I/O error, adds no entry for
                    // that category.
                    if (files != null) {
                        if (files.length > 0) {
                            for (int j = 0; j < files.length; j++) {
                                videoPaths.add(files[j].getAbsolutePath());
                                long videoFileSize = RestoreActivity.fileSizeKb(new File(files[j].getAbsolutePath()));
                                RestoreActivity.this.videoSize += videoFileSize;
                            }
                        } else if (files.length == 0) {
                            // An empty folder is deleted, yet an entry with count 0 is still added
                            // below.
                            folder.delete();
                        }
                        RestoreActivity restoreActivity = RestoreActivity.this;
                        // The entry shows the KB total scaled back to bytes, e.g. 2 KB becomes
                        // 2048 and shows "2 KB"; the count is the number of listed paths.
                        restoreActivity.backupItems.add(new BackupDetail("Videos", RestoreActivity.formatSize(restoreActivity.videoSize * 1024), String.valueOf(videoPaths.size()), false, videoPaths));
                    }
                }
                if (folderPath.contains("Images")) {
                    File[] files = new File[0];
                    imagePaths.clear();
                    File folder = new File(folderPath);
                    if (folder.isDirectory()) {
                        files = folder.listFiles();
                    }

                    if (files != null) {
                        if (files.length > 0) {
                            for (int j = 0; j < files.length; j++) {
                                imagePaths.add(files[j].getAbsolutePath());
                                size = RestoreActivity.fileSizeKb(new File(files[j].getAbsolutePath()));
                                RestoreActivity.this.imageSize += size;
                            }
                        } else if (files.length == 0) {
                            folder.delete();
                        }
                        RestoreActivity restoreActivity = RestoreActivity.this;
                        restoreActivity.backupItems.add(new BackupDetail("Images", RestoreActivity.formatSize(restoreActivity.imageSize * 1024), String.valueOf(imagePaths.size()), false, imagePaths));
                    }
                }
                if (folderPath.contains("Audios")) {
                    File[] files = new File[0];
                    audioPaths.clear();
                    File folder = new File(folderPath);
                    if (folder.isDirectory()) {
                        files = folder.listFiles();
                    }

                    if (files != null) {
                        if (files.length > 0) {
                            for (int j = 0; j < files.length; j++) {
                                audioPaths.add(files[j].getAbsolutePath());
                                size = RestoreActivity.fileSizeKb(new File(files[j].getAbsolutePath()));
                                RestoreActivity.this.audioSize += size;
                            }
                        } else if (files.length == 0) {
                            folder.delete();
                        }
                        RestoreActivity restoreActivity = RestoreActivity.this;
                        restoreActivity.backupItems.add(new BackupDetail("Audios", RestoreActivity.formatSize(restoreActivity.audioSize * 1024), String.valueOf(audioPaths.size()), false, audioPaths));
                    }
                }
                if (folderPath.contains("Files")) {
                    File[] files = new File[0];
                    filePaths.clear();
                    File folder = new File(folderPath);
                    if (folder.isDirectory()) {
                        files = folder.listFiles();
                    }

                    if (files != null) {
                        if (files.length > 0) {
                            for (int j = 0; j < files.length; j++) {
                                filePaths.add(files[j].getAbsolutePath());
                                size = RestoreActivity.fileSizeKb(new File(files[j].getAbsolutePath()));
                                RestoreActivity.this.fileSize += size;
                            }
                        } else if (files.length == 0) {
                            folder.delete();
                        }
                        RestoreActivity restoreActivity = RestoreActivity.this;
                        restoreActivity.backupItems.add(new BackupDetail("Files", RestoreActivity.formatSize(restoreActivity.fileSize * 1024), String.valueOf(filePaths.size()), false, filePaths));
                    }
                }
                // Apps entries have no size, shown as "-"; every listed path is kept here, and
                // installApkFiles later filters by length and the .apk ending.
                if (folderPath.contains("Apps")) {
                    File[] files = new File[0];
                    installedApkPaths.clear();
                    File folder = new File(folderPath);
                    if (folder.isDirectory()) {
                        files = folder.listFiles();
                    }

                    if (files != null) {
                        if (files.length > 0) {
                            for (File file : files) {
                                installedApkPaths.add(file.getAbsolutePath());
                            }
                        } else if (files.length == 0) {
                            folder.delete();
                        }
                        backupItems.add(new BackupDetail("Apps", "-", String.valueOf(installedApkPaths.size()), false, installedApkPaths));
                    }
                }
                if (folderPath.contains("Contacts")) {
                    File[] files = new File[0];
                    contactPaths.clear();
                    File folder = new File(folderPath);
                    if (folder.isDirectory()) {
                        files = folder.listFiles();
                    }

                    if (files != null) {
                        if (files.length > 0) {
                            for (int j = 0; j < files.length; j++) {
                                // Only files whose path contains "contacts.vcf" are kept, and the
                                // entry shows "-" for both size and count.
                                if (files[j].getAbsolutePath().contains("contacts.vcf")) {
                                    contactPaths.add(files[j].getAbsolutePath());
                                }
                            }
                        } else if (files.length == 0) {
                            folder.delete();
                        }
                        backupItems.add(new BackupDetail("Contacts", "-", "-", false, contactPaths));
                    }
                }
                if (folderPath.contains("Call Logs")) {
                    File[] files = new File[0];
                    restoredFilePaths.clear();
                    File folder = new File(folderPath);
                    if (folder.isDirectory()) {
                        files = folder.listFiles();
                    }

                    if (files != null) {
                        if (files.length > 0) {
                            for (File file : files) {
                                // Only files whose names start with "calllog" are kept for the
                                // call-log restore.
                                if (file.getName().startsWith("calllog")) {
                                    restoredFilePaths.add(file.getAbsolutePath());
                                }
                            }
                        } else if (files.length == 0) {
                            folder.delete();
                        }
                        backupItems.add(new BackupDetail("Call Logs", "-", "-", false, restoredFilePaths));
                    }
                }
            }

            // Grid order comes from this sort by location, not from the earlier sort of backupFolders.
            Collections.sort(backupItems, new ItemNameComparator());
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute((Void) voidR);
            // A new adapter is built on each scan and the restore button is enabled only after the
            // grid has data.
            backupAdapter = new BackupListAdapter(instance, backupItems);
            recyclerView.setAdapter(backupAdapter);
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);
            restoreButton.setEnabled(true);
            restoreButton.setClickable(true);
        }
    }

    /**
     * Copies each audio path into the public Music directory by file name, and skips names that
     * already exist there, so existing files are never overwritten. Example: ".../Audios/a.mp3"
     * goes to "<Music>/a.mp3" unless that file exists.
     */
    public final void copyAudios() {
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)));
        StringBuilder sb = new StringBuilder();
        // Appending to an empty builder yields the same path text as the directory itself.
        sb.append("");
        sb.append(String.valueOf(file));
        File targetDir = new File(sb.toString());
        // mkdir creates only the last level and its result is not checked; if the directory is
        // still missing, copyFile's createNewFile throws and the catch below ends the loop.
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }

        int i = 0;
        while (i < audioPaths.size()) {
            try {
                File source = new File(audioPaths.get(i));
                // The existence check uses the target name only, not its size or content.
                if (!new File(targetDir.toString() + "/" + source.getName()).exists()) {
                    RestoreActivity.copyFile(source, new File(targetDir.toString() + "/" + source.getName()));
                }
                // The index advances only after a file is handled; the catch returns instead, so
                // the loop cannot repeat a failing index.
                i++;

            } catch (Exception e) {
                // copyFile swallows copy errors itself, so this path is reached only by errors
                // while creating the target or closing a channel; the rest of the category is then
                // skipped.
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Same steps as copyAudios, into the public Documents directory, for the paths in filePaths.
     */
    public final void copyFiles() {
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)));
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(String.valueOf(file));
        File targetDir = new File(sb.toString());
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }

        int i = 0;
        while (i < filePaths.size()) {
            try {
                File source = new File(filePaths.get(i));
                if (!new File(targetDir.toString() + "/" + source.getName()).exists()) {
                    RestoreActivity.copyFile(source, new File(targetDir.toString() + "/" + source.getName()));
                }
                i++;

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Same steps as copyAudios, into the public Pictures directory, for the paths in imagePaths.
     */
    public final void copyImages() {
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(String.valueOf(file));
        File targetDir = new File(sb.toString());
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }

        int i = 0;
        while (i < imagePaths.size()) {
            try {
                File source = new File(imagePaths.get(i));
                if (!new File(targetDir.toString() + "/" + source.getName()).exists()) {
                    RestoreActivity.copyFile(source, new File(targetDir.toString() + "/" + source.getName()));
                }
                i++;

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Same steps as copyAudios, into the public Movies directory, for the paths in videoPaths.
     */
    public final void copyVideos() {
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)));
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(String.valueOf(file));
        File targetDir = new File(sb.toString());
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }

        int i = 0;
        while (i < videoPaths.size()) {
            try {
                File source = new File(videoPaths.get(i));
                if (!new File(targetDir.toString() + "/" + source.getName()).exists()) {
                    RestoreActivity.copyFile(source, new File(targetDir.toString() + "/" + source.getName()));
                }
                i++;

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
