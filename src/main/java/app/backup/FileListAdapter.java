/*
 * RecyclerView adapter that shows one row per string in names, with a divider only on the first
 * row. The list is held by reference, so its size at each call decides the item count.
 */
package app.backup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;

import java.util.ArrayList;

import app.backup.model.FileListViewHolder;

public class FileListAdapter extends RecyclerView.Adapter
{
    public ArrayList<String> names;

    public FileListAdapter(Context context, ArrayList<String> names)
    {
        this.names = names;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The cast relies on onCreateViewHolder below, which always builds a FileListViewHolder.
        FileListViewHolder fileHolder = (FileListViewHolder) viewHolder;
        fileHolder.fileNameView.setText(names.get(position));

        // Only the first row shows the divider; a recycled view is hidden again at other rows.
        if(position==0){
            fileHolder.divider.setVisibility(View.VISIBLE);
        } else {
            fileHolder.divider.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with a null parent, so the row is not attached here; RecyclerView attaches it
        // later.
        return new FileListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, null));
    }

    @Override
    public int getItemCount()
    {
        return this.names.size();
    }
}
