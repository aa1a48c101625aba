/*
 * Runs the call-log restore as a background task behind a dialog. The constructor picks a handler
 * from the backup file's name and starts the task at once. doInBackground streams the file through
 * that handler. onPostExecute then either starts the app restore or shows the restore result.
 */
package app.calllog;

import android.app.Dialog;
import android.content.Context;
import android.util.Xml;

import app.main.DialogAsyncTask;

import com.CM.backuprestore.activity.RestoreActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CallLogRestoreTask extends DialogAsyncTask {

    public File backupFile;
    public CallLogXmlHandler handler;

    public CallLogRestoreTask(Dialog dialog, File backupFile, Context context) {
        super(dialog);
        this.backupFile = backupFile;
        RestoreActivity.messageText.setText("Restoring callogs");
        // Null when the file name does not start with "calllog" or the handler cannot be
        // constructed.
        handler = CallLogXmlHandler.createHandler(backupFile.toString(), context, this);
        execute(new Void[0]);
    }

    @Override
    public void onPreExecute() {
        dialog.show();
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object... params) {
        Exception exception = null;
        // The reader is closed automatically. Any parse or I/O exception is returned as the task
        // result instead of being thrown, and null means the parse finished.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(backupFile.toString()))) {
            Xml.parse(reader, handler);
        } catch (Exception e) {
            exception = e;
        }
        return exception;
    }

    @Override
    public void onPostExecute(Object param) {
        // The next step is chosen by the shared restoreApps flag, not by the returned exception.
        if (RestoreActivity.restoreApps) {
            new RestoreActivity.RestoreAppsTask().execute(new Void[0]);
        } else {
            RestoreActivity.showRestoreResult();
        }
        super.onPostExecute(param);
    }

}
