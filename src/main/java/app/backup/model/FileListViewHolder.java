/*
 * Caches the file-name text and divider view of one file-list row so an adapter can fill them
 * without looking them up again.
 */
package app.backup.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;

public class FileListViewHolder extends RecyclerView.ViewHolder {

    public TextView fileNameView;
    public View divider;

    public FileListViewHolder(View itemView) {
        super(itemView);

        try {
            fileNameView = (TextView) itemView.findViewById(R.id.textview_filelist);
            // The layout's divider has the id view.
            divider = (View) itemView.findViewById(R.id.view);
        } catch (Exception e) {
            e.toString();
        }
    }
}
