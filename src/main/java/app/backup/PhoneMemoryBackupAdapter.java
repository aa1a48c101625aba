/*
 * Shows one row per backup, with its date, a delete button and a click handler that opens the
 * restore screen. It also deletes a backup's folder on a background task. The delete click
 * listener writes fileToDelete and deletePosition on this adapter and then starts
 * DeleteBackupTask, which reads both. The task removes the files in doInBackground. Back on the
 * main thread it drops the row, refreshes the later rows and toggles the activity's static empty
 * view.
 */
package app.backup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;
import com.CM.backuprestore.activity.PhoneMemoryBackupListActivity;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.backup.model.BackupItem;
import app.backup.model.DateViewHolder;

public class PhoneMemoryBackupAdapter extends RecyclerView.Adapter
{

    /**
     * Index of the row to remove after deletion. It is set together with fileToDelete just before
     * a DeleteBackupTask starts and is read in onPostExecute.
     */
    public int deletePosition;
    public ArrayList<BackupItem> backups;
    public Context context;
    /**
     * Path of the backup folder that the running task deletes, built from the chosen item's name.
     */
    public File fileToDelete;

    public PhoneMemoryBackupAdapter(Context context, ArrayList<BackupItem> backups)
    {
        this.backups = backups;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        DateViewHolder dateHolder = (DateViewHolder) viewHolder;
        // The pattern gives a two-digit day, a two-digit month and a four-digit year joined by
        // hyphens. The same formatter goes to the item listener, so the restore date extra matches
        // the row text.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        dateHolder.dateView.setText(format.format(backups.get(position).date));
        // The tag carries the position so the delete listener can find the row at click time;
        // every bind refreshes it.
        dateHolder.deleteButton.setTag(position);
        dateHolder.deleteButton.setOnClickListener(new PhoneMemoryDeleteClickListener(this));
        dateHolder.setListener(new PhoneMemoryItemClickListener(this, format));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mybackup_list, null));
    }



    @Override
    public int getItemCount()
    {
        return this.backups.size();
    }


    /**
     * Deletes depth first: each child directory is emptied by recursion, each file is deleted, and
     * only then the directory itself, because File.delete fails on a non-empty directory. A plain
     * file skips the loop and is deleted directly.
     */
    public final void deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory.isDirectory())
        {
            for (String child : fileOrDirectory.list())
            {
                File file = new File(fileOrDirectory, child);
                if(file.isDirectory()){
                    deleteRecursive(file);
                }else {
                    file.delete();
                }
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Shows a non-cancelable progress dialog, deletes fileToDelete off the main thread, then
     * updates the list and closes the dialog.
     */
    class DeleteBackupTask extends AsyncTask<Void, Void, Void>
    {
        public Dialog progressDialog;
        public RotateLoading loadingView;

        @Override
        public void onPreExecute()
        {
            progressDialog = new Dialog(context);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestWindowFeature has to come before setContentView. The transparent background
            // and missing title leave only the custom layout visible.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            loadingView = (RotateLoading) progressDialog.findViewById(R.id.rotateloading);
            progressDialog.show();
            loadingView.start();
        }

        @Override
        public Void doInBackground(Void... voids)
        {
            deleteRecursive(fileToDelete);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (progressDialog != null)
            {
                backups.remove(deletePosition);
                notifyItemRemoved(deletePosition);
                // The later rows move up by one, so they are rebound to refresh the position tags
                // on their delete buttons. For example, deleting row 2 of 5 leaves 4 items and
                // rebinds from row 2 on.
                notifyItemRangeChanged(deletePosition, backups.size());

                // Shows the activity's static empty view when the last backup is gone and hides it
                // otherwise.
                if(backups.size() == 0) {
                    PhoneMemoryBackupListActivity.emptyView.setVisibility(View.VISIBLE);
                }else if(backups.size()>0){
                    PhoneMemoryBackupListActivity.emptyView.setVisibility(View.INVISIBLE);
                }

                Toast.makeText(context, "Backup deleted successfully", Toast.LENGTH_SHORT).show();

                // The spinner is stopped before the dialog that holds it is dismissed.
                loadingView.stop();
                progressDialog.dismiss();
            }
        }
    }
}
