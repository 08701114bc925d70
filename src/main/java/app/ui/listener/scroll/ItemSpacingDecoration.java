/*
 * Item decoration that spaces RecyclerView items along the scroll axis, doubling the gap before
 * the first item and after the last. Orientation is read from the recyclerView passed to the
 * constructor, not from the parent given to getItemOffsets.
 */
package app.ui.listener.scroll;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public final int spacing;

    public ItemSpacingDecoration(RecyclerView recyclerView, int spacing) {
        this.recyclerView = recyclerView;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) == 0) {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                // A missing layout manager, or one that cannot scroll horizontally, falls back to
                // top and bottom offsets.
                if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                    outRect.left = this.spacing * 2;
                } else {
                    outRect.top = this.spacing * 2;
                }
            } else {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                    outRect.left = this.spacing;
                } else {
                    outRect.top = this.spacing;
                }
            }

            // Example with spacing 8 on a horizontal list: the first item gets left 16, middle
            // items left 8, and the last item left 8 and right 16. A single item gets 16 on both
            // sides.
            if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                    outRect.right = this.spacing * 2;
                } else {
                    outRect.bottom = this.spacing * 2;
                }
            }
        }

    }
}
