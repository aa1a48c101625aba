package app.backup.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of an N-column grid evenly by giving each child left and right insets from its
 * column, plus top and bottom insets from its row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int childPosition, spanCount, spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {

        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // childPosition is a field that each call overwrites, so it only holds the last measured
        // child.
        childPosition = parent.getChildAdapterPosition(view); // item position
        int column = childPosition % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right insets of
            // 30/10, 20/20 and 10/30, so the outer edges and every gap are 30. Integer division
            // can shift this by a pixel when spacing is not a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (childPosition < spanCount)
                outRect.top = spacing;

            outRect.bottom = spacing;
        }
        else
        {
            // With the same numbers, columns get 0/20, 10/10 and 20/0, so the inner gaps stay 30
            // and the outer edges get none.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (childPosition >= spanCount)
                outRect.top = spacing;
        }

    }
}
