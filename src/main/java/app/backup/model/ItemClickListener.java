package app.backup.model;

import android.view.View;

/**
 * Callback through which the view holders report the tapped view and its adapter position.
 */
public interface ItemClickListener {

    public void onItemClick(View view, int position);
}
