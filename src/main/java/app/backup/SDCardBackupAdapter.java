/*
 * Shows one row per saved backup, with its date, in a RecyclerView, and deletes a backup folder
 * from disk on request. Binding gives each row a delete button tagged with its position and an
 * item click listener, and both listeners receive this adapter. DeleteBackupTask reads the
 * adapter's selectedPosition and backupFolder, so both must describe the same backup before it
 * runs. It deletes the folder in the background and then, on the UI thread, removes the row and
 * updates SDCardBackupListActivity's static empty view. The task shows a blocking spinner dialog
 * for the whole deletion.
 */
package app.backup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;
import com.CM.backuprestore.activity.SDCardBackupListActivity;
import com.victor.loading.rotate.RotateLoading;

import app.backup.model.BackupItem;
import app.backup.model.DateViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SDCardBackupAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, stored without copying, so removing a row here also removes it from the
     * list the activity holds.
     */
    public ArrayList<BackupItem> backups;
    public Context context;

    /**
     * Index into backups of the row DeleteBackupTask removes; it is zero until something assigns
     * it.
     */
    public int selectedPosition;
    public File backupFolder;

    /**
     * An inner class, so it works on the enclosing adapter's context, backupFolder, backups and
     * selectedPosition rather than on copies of them.
     */
    class DeleteBackupTask extends AsyncTask<Void, Void, Void> {

        public Dialog progressDialog;
        public RotateLoading loadingView;

        public DeleteBackupTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog = new Dialog(context);
            // Transparent window background so only the spinner layout shows, without a dialog
            // frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Window features must be requested before setContentView, or the dialog throws.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the list can't be changed while the folder is still being
            // deleted.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.custom_progress_dialog);

            loadingView = (RotateLoading) progressDialog.findViewById(R.id.rotateloading);

            progressDialog.show();
            loadingView.start();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs off the UI thread; backupFolder must be set before execute().
            deleteFolder(backupFolder);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is created in onPreExecute, so it is non-null whenever that step ran.
            if (progressDialog != null) {
                // selectedPosition must still point at the deleted backup; the list must not
                // change while the task runs.
                backups.remove(selectedPosition);
                SDCardBackupAdapter.this.notifyItemRemoved(selectedPosition);
                // Rebinds the rows after the removed one so their listeners see the shifted
                // positions.
                SDCardBackupAdapter.this.notifyItemRangeChanged(selectedPosition, backups.size());
                // An empty list shows the activity's empty view; any remaining backup hides it
                // again.
                if (backups.size() == 0) {
                    SDCardBackupListActivity.emptyView.setVisibility(View.VISIBLE);
                } else if (backups.size() > 0) {
                    SDCardBackupListActivity.emptyView.setVisibility(View.INVISIBLE);
                }
                Toast.makeText(context, "Backup deleted successfully", Toast.LENGTH_SHORT).show();

                loadingView.stop();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Deletes children depth-first, because a directory is only deleted once it is empty.
     */
    public final void deleteFolder(File fileOrDirectory) {
        // A plain file skips the loop and is deleted directly. Delete results are ignored, so
        // anything that cannot be removed is left in place without any report.
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (new File(fileOrDirectory, child).isDirectory()) {
                    deleteFolder(new File(fileOrDirectory, child));
                } else {
                    new File(fileOrDirectory, child).delete();
                }
        // Runs after the loop, so a directory is deleted only once its children are gone.
        fileOrDirectory.delete();
    }

    public SDCardBackupAdapter(Context context, ArrayList<BackupItem> backups) {

        this.backups = backups;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the item's root view are not applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mybackup_list, null);
        return new DateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates DateViewHolder, so this
        // cast always matches.
        DateViewHolder myHolder = (DateViewHolder) holder; 
        // Day-month-year with two-digit day and month, separated by dashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        myHolder.dateView.setText(simpleDateFormat.format(backups.get(position).date));
        
        // New listeners are attached on every bind, so a recycled holder never keeps an old row's
        // handler.
        myHolder.deleteButton.setTag(position);
        myHolder.deleteButton.setOnClickListener(new SDCardDeleteClickListener(this));
        
        // The same formatter instance is handed to the item listener.
        myHolder.setListener(new SDCardItemClickListener(this, simpleDateFormat));
    }

    @Override
    public int getItemCount() {
        // Follows the live backups list, so a removal in DeleteBackupTask changes the count
        // straight away.
        return backups.size();
    }
}
