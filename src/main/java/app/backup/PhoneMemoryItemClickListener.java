/*
 * Opens RestoreActivity for a clicked phone memory backup. The backup's files go into the static
 * FontConfig.backupFolders. The intent carries RestoreFrom set to PhoneMemory and RestoreDate
 * formatted with the formatter the adapter used for the row label.
 */
package app.backup;

import android.content.Intent;
import android.view.View;

import com.CM.backuprestore.activity.RestoreActivity;

import java.text.SimpleDateFormat;

import app.backup.model.FontConfig;
import app.backup.model.ItemClickListener;

public class PhoneMemoryItemClickListener implements ItemClickListener {
    public final PhoneMemoryBackupAdapter adapter;
    public final SimpleDateFormat dateFormat;

    public PhoneMemoryItemClickListener(PhoneMemoryBackupAdapter adapter, SimpleDateFormat dateFormat) {
        this.adapter = adapter;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onItemClick(View view, int position) {
        FontConfig.backupFolders = this.adapter.backups.get(position).files;
        Intent intent = new Intent(this.adapter.context, RestoreActivity.class);
        intent.putExtra("RestoreFrom", "PhoneMemory");
        // Using the shared formatter keeps this extra identical to the date shown in the row.
        intent.putExtra("RestoreDate", this.dateFormat.format(this.adapter.backups.get(position).date));
        this.adapter.context.startActivity(intent);
    }
}
