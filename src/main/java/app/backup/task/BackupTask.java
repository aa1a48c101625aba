/*
 * Runs one XML exporter in the background behind a progress dialog. The constructor picks the
 * exporter from XmlBackupExporter.exporterClasses by the static ID field matching which.
 * doInBackground runs its export, and onPostExecute shows the done screen when at least one record
 * was written.
 */
package app.backup.task;

import android.app.Dialog;
import android.content.Context;

import app.main.DialogAsyncTask;

import com.CM.backuprestore.activity.PhoneMemoryBackupActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class BackupTask extends DialogAsyncTask
{

    public XmlBackupExporter exporter;

    public BackupTask(Dialog progressDialog, int which, Context context)
    {
        super(progressDialog);

        // This runs in the constructor, so it must run on the UI thread that creates the task.
        PhoneMemoryBackupActivity.messageText.setText("Backing up callogs");
        // The search ends at the first class whose ID matches or whose lookup fails
        for (Class<?> exporterClass : XmlBackupExporter.exporterClasses) {
            try {
                Field idField = exporterClass.getDeclaredField("ID");
                int id = idField.getInt(null);
                if (id != which)
                    continue;
                // Each registered exporter class needs a public constructor that takes a
                // BackupTask.
                Constructor<?> ctor = exporterClass.getConstructor(BackupTask.class);
                exporter = (XmlBackupExporter) ctor.newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    @Override
    public Object doInBackground(Object[] params)
    {
        // -1 is kept when the export throws, or when exporter is null because no class matched.
        int recordCount = -1;
        try {
            recordCount = exporter.export();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordCount;
    }

    @Override
    public void onPostExecute(Object result)
    {
        int recordCount = (Integer) result;
        // 0 (nothing to back up) and -1 (failed or cancelled) both skip the done screen; the
        // dialog is closed by the superclass either way.
        if (recordCount > 0) {
            PhoneMemoryBackupActivity.showBackupDone();
        }
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
    }

}
