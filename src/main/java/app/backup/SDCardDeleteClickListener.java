package app.backup;

import android.content.DialogInterface;
import android.view.View;

import b.a.a.k;

import com.CM.backuprestore.R;

import java.io.File;

/**
 * Confirms before an SD card backup is deleted. The confirm listener sets the adapter's fields and
 * then starts its delete task.
 */
public class SDCardDeleteClickListener implements View.OnClickListener{
    public final BackupListAdapter2 adapter;

    public SDCardDeleteClickListener(BackupListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        k.a_2 builder = new k.a_2(this.adapter.context, R.style.AlertDialog);
        builder.a(R.string.app_name);
        builder.a.r = false;
        builder.a.h = "Do you want to delete backup?";

        SDCardDeleteConfirmListener dialogConfirmListener = new SDCardDeleteConfirmListener();
        builder.a.i = "delete";
        builder.a.k = dialogConfirmListener;

        SDCardDeleteCancelListener dialogCancelListener = new SDCardDeleteCancelListener();
        builder.a.l = "cancel";
        builder.a.n = dialogCancelListener;

        builder.a()
                .show();
    }

    class SDCardDeleteConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            SDCardDeleteClickListener.this.adapter.backupFolder = new File(SDCardDeleteClickListener.this.adapter.backups.get(which).name);
            SDCardDeleteClickListener.this.adapter.selectedPosition = which;
            // The fields are assigned before execute() so they are in place when the task starts.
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
