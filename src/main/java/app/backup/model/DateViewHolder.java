/*
 * Caches the date text and delete icon of one date row and forwards taps on the row to an
 * ItemClickListener. Only the row view gets the click handler; the delete icon gets none here.
 * setListener must be called before the first tap, because onClick calls the listener directly.
 */
package app.backup.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;

public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView dateView;
    public ImageView deleteButton;

    public ItemClickListener listener;

    public DateViewHolder(View itemView) {
        super(itemView);

        try {
            dateView = (TextView) itemView.findViewById(R.id.textview_date);
            deleteButton = (ImageView) itemView.findViewById(R.id.imageview_delete);

            itemView.setOnClickListener(this);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position is
        // unknown, so the listener can receive -1.
        listener.onItemClick(v, getAdapterPosition());
    }
}
