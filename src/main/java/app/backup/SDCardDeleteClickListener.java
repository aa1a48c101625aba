/*
 * Handles a backup row's delete button on the SD card list by asking for confirmation in a
 * non-cancelable dialog. On delete it stores the chosen backup's folder and position on the
 * adapter as backupFolder and selectedPosition, then starts the adapter's DeleteBackupTask. Cancel
 * only closes the dialog. The position is read from the button tag when the click happens.
 */
package app.backup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.CM.backuprestore.R;

import java.io.File;

public class SDCardDeleteClickListener implements View.OnClickListener{
    public final SDCardBackupAdapter adapter;
    // Position of the backup whose delete button was clicked, read from the button's tag
    private int position;

    public SDCardDeleteClickListener(SDCardBackupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        position = (Integer) view.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, R.style.AlertDialog);
        builder.setTitle(R.string.app_name);
        // Outside touches and back presses cannot close the dialog; only its two buttons do.
        builder.setCancelable(false);
        builder.setMessage("Do you want to delete backup?");

        SDCardDeleteConfirmListener dialogConfirmListener = new SDCardDeleteConfirmListener();
        builder.setPositiveButton("delete", dialogConfirmListener);

        SDCardDeleteCancelListener dialogCancelListener = new SDCardDeleteCancelListener();
        builder.setNegativeButton("cancel", dialogCancelListener);

        builder.create()
                .show();
    }

    class SDCardDeleteConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The item's name is used as the path of the folder to delete, and both adapter fields
            // are set before the task starts.
            SDCardDeleteClickListener.this.adapter.backupFolder = new File(SDCardDeleteClickListener.this.adapter.backups.get(position).name);
            SDCardDeleteClickListener.this.adapter.selectedPosition = position;
            SDCardDeleteClickListener.this.adapter.new DeleteBackupTask().execute();
        }
    }


    class SDCardDeleteCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
