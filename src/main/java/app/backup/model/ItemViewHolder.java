/*
 * Caches the checkbox, title, size, item count and image views of one item row and forwards taps
 * on the whole row to an ItemClickListener. setListener is not defined here, so the caller assigns
 * the public listener field before the first tap. Taps on the checkbox itself go to the checkbox
 * and do not reach this handler.
 */
package app.backup.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView, sizeView, itemCountView;
    public ImageView itemImage;
    public CheckBox selectCheckBox;

    public ItemClickListener listener;

    public ItemViewHolder(View itemView) {
        super(itemView);

        try {
            selectCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_select_single);
            titleView = (TextView) itemView.findViewById(R.id.textview_title);
            sizeView = (TextView) itemView.findViewById(R.id.textview_size);
            itemCountView = (TextView) itemView.findViewById(R.id.textview_items);
            itemImage = (ImageView) itemView.findViewById(R.id.imageview_item);

            // The holder is the row's click handler, so one object serves both view lookup and tap
            // forwarding.
            itemView.setOnClickListener(this);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, not at bind time, so rows that have moved since
        // binding still report where they are now.
        listener.onItemClick(view, getAdapterPosition());
    }
}
