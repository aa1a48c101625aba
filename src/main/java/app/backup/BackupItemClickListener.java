/*
 * Row click handler for the backup list. When the clicked backup has at least one file, it places
 * that file list in the static FontConfig.fileNames and opens FileListActivity, passing the
 * backup's location as the ListTitle extra.
 */
package app.backup;

import android.content.Intent;
import android.view.View;

import com.CM.backuprestore.activity.FileListActivity;

import app.backup.model.FontConfig;
import app.backup.model.ItemClickListener;

public class BackupItemClickListener implements ItemClickListener
{
    public final BackupListAdapter adapter;

    public BackupItemClickListener(BackupListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position)
    {

            // A null or empty file list makes the click do nothing.
            if(this.adapter.backups.get(position).files!=null && this.adapter.backups.get(position).files.size()>0){
                FontConfig.fileNames = this.adapter.backups.get(position).files;
                Intent intent = new Intent(this.adapter.context, FileListActivity.class);
                intent.putExtra("ListTitle", this.adapter.backups.get(position).location);
                this.adapter.context.startActivity(intent);
            }
    }
}
