/*
 * RecyclerView adapter for backup categories. Each row shows a location, a size, an item count, an
 * icon picked from the location text and a checkbox. Checkbox state lives in checkedStates, keyed
 * by position, and one shared listener writes it using the position it reads from the checkbox
 * tag. getCheckedNames turns that state back into the checked locations. Each bind also gives the
 * row a BackupItemClickListener.
 */
package app.backup;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;

import java.util.ArrayList;

import app.backup.model.BackupDetail;
import app.backup.model.ItemViewHolder;

public class BackupListAdapter extends RecyclerView.Adapter
{
    public ArrayList<BackupDetail> backups;
    public Context context;
    /**
     * Holds one checked flag per adapter position. A position that was never checked is absent and
     * reads as false, so a fresh adapter shows every box unchecked.
     */
    public SparseBooleanArray checkedStates;
    public CompoundButton.OnCheckedChangeListener checkListener = new BackupCheckChangeListener();
    public StringBuilder itemCountBuilder;

    public BackupListAdapter(Context context, ArrayList<BackupDetail> backups)
    {
        this.backups = backups;
        this.context = context;
        this.checkedStates = new SparseBooleanArray();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        itemHolder.titleView.setText(backups.get(position).location);

        // A size of "-" is shown as it is; any other value gets a "Size: " prefix, so 2 MB becomes
        // "Size: 2 MB".
        if(backups.get(position).size.equals("-")){
            itemHolder.sizeView.setText(backups.get(position).size);
        }else if(!backups.get(position).size.equals("-")){
            itemHolder.sizeView.setText("Size: " + backups.get(position).size);
        }

        // The name field holds the count text. A "-" is shown as it is; otherwise " Items" is
        // appended, so "12" becomes "12 Items".
        if(backups.get(position).name.equals("-")){
            itemHolder.itemCountView.setText(backups.get(position).name);
        }else if(!backups.get(position).name.equals("-")){
            itemCountBuilder = new StringBuilder();
            itemCountBuilder.append(backups.get(position).name);
            itemCountBuilder.append(" " + "Items");
            itemHolder.itemCountView.setText(itemCountBuilder.toString());
        }

        // The first keyword found in the location wins, in this order. A location containing both
        // Videos and Images gets the video icon. With no keyword the image view is left as it was.
        if(backups.get(position).location.contains("Videos")){
            itemHolder.itemImage.setImageResource(R.drawable.video);
        }else if(backups.get(position).location.contains("Images")){
            itemHolder.itemImage.setImageResource(R.drawable.images);
        }else if(backups.get(position).location.contains("Audios")){
            itemHolder.itemImage.setImageResource(R.drawable.audio);
        }else if(backups.get(position).location.contains("Files")){
            itemHolder.itemImage.setImageResource(R.drawable.files);
        }else if(backups.get(position).location.contains("Apps")){
            itemHolder.itemImage.setImageResource(R.drawable.apps);
        }else if(backups.get(position).location.contains("Contacts")){
            itemHolder.itemImage.setImageResource(R.drawable.contact);
        }

        // The tag carries the position for the shared check listener
        itemHolder.selectCheckBox.setTag(position);
        // The tag is set before setChecked. If the recycled box still carries the shared listener,
        // the callback then writes this position's own stored value back and leaves the row's
        // previous position untouched.
        itemHolder.selectCheckBox.setChecked(this.checkedStates.get(position));
        itemHolder.selectCheckBox.setOnCheckedChangeListener(this.checkListener);
        itemHolder.listener = new BackupItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup_list, null));
    }

    @Override
    public int getItemCount()
    {
        return this.backups.size();
    }

    /**
     * Walks positions 0 to size minus one and keeps the location of each checked row, in list
     * order. With nothing checked it returns an empty list.
     */
    public ArrayList<String> getCheckedNames()
    {
        ArrayList<String> names = new ArrayList<>();

        for (int i = 0; i < this.backups.size(); i++)
        {
            if(this.checkedStates.get(i))
            {
                names.add(backups.get(i).location);
            }
        }

        return names;
    }

    class BackupCheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
        {
            // The tag must be the Integer set in onBindViewHolder; the new state is stored under
            // that position.
            checkedStates.put((Integer) compoundButton.getTag(), b);
        }
    }
}
