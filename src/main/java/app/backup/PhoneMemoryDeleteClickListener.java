/*
 * Handles a backup row's delete button by asking for confirmation in a non-cancelable dialog. On
 * delete it sets the adapter's fileToDelete from the chosen backup's name, sets its
 * deletePosition, and then starts the adapter's DeleteBackupTask. On cancel it only closes the
 * dialog. The position comes from the button tag at click time and is kept in this listener for
 * the confirm handler.
 */
package app.backup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.CM.backuprestore.R;

import java.io.File;

public class PhoneMemoryDeleteClickListener implements View.OnClickListener {
    public final PhoneMemoryBackupAdapter adapter;
    // Position of the backup whose delete button was clicked, read from the button's tag
    private int position;

    public PhoneMemoryDeleteClickListener(PhoneMemoryBackupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        position = (Integer) view.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, R.style.AlertDialog);
        builder.setTitle(R.string.app_name);
        // Back presses and outside touches do not close the dialog, so the user has to pick one of
        // the two buttons.
        builder.setCancelable(false);
        builder.setMessage("Do you want to delete backup?");

        PhoneMemoryDeleteConfirmListener dialogConfirmListener = new PhoneMemoryDeleteConfirmListener();
        builder.setPositiveButton("delete", dialogConfirmListener);

        PhoneMemoryDeleteCancelListener dialogCancelListener = new PhoneMemoryDeleteCancelListener();
        builder.setNegativeButton("cancel", dialogCancelListener);

        builder.create()
                .show();
    }

    class PhoneMemoryDeleteConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Both fields must be set before execute, because the task reads them once it runs.
            PhoneMemoryDeleteClickListener.this.adapter.fileToDelete = new File(PhoneMemoryDeleteClickListener.this.adapter.backups.get(position).name);
            PhoneMemoryDeleteClickListener.this.adapter.deletePosition = position;
            PhoneMemoryDeleteClickListener.this.adapter.new DeleteBackupTask().execute();
        }
    }


    class PhoneMemoryDeleteCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
