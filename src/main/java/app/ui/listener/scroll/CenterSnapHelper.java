/*
 * Snap helper that aligns the chosen item's leading edge with the padded start of the list instead
 * of centring it. The last item is the exception: it is chosen by how close its trailing edge is
 * to the padded end. findSnapView picks the target, calculateDistanceToFinalSnap turns it into a
 * scroll offset, and scrollToPositionSmoothly reuses the helper's scroller for programmatic
 * scrolls.
 */
package app.ui.listener.scroll;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;

import app.api.request.AnimatorUtils;

public final class CenterSnapHelper extends LinearSnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Returns {dx, dy}, and any axis the layout manager cannot scroll stays 0. For example, a
        // target starting at 40 px with 16 px start padding yields a scroll of 24 px.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = AnimatorUtils.AnimatorStateUtils.getOrientationHelper(layoutManager);
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = AnimatorUtils.AnimatorStateUtils.getOrientationHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = AnimatorUtils.AnimatorStateUtils.getOrientationHelper(layoutManager);
        View closestChild = null;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        int closestDistance = Integer.MAX_VALUE;

        // The reference point is the padded start edge, and each ordinary child is measured by its
        // decorated start.
        int center = helper.getStartAfterPadding();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child);
            int absDistance = Math.abs(childCenter - center);
            boolean isRightEdge = (child != null ? layoutManager.getPosition(child) : -1) == layoutManager.getItemCount() - 1;
            if (isRightEdge) {
                // 最後のアイテムは終端位置との距離で比較する
                childCenter = helper.getDecoratedEnd(child);
                // Example: with the padded end at 1064 and the last item ending at 1000, its
                // distance is 64, so it beats a child starting 100 px from the start edge.
                absDistance = Math.abs(childCenter - helper.getEndAfterPadding());
                if (absDistance < closestDistance) {
                    closestDistance = absDistance;
                    closestChild = child;
                }
                continue;
            }

            if (absDistance < closestDistance) {
                closestDistance = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }


    /**
     * Returns true only when a smooth scroll was started. It returns false when the layout manager
     * cannot supply scroll vectors, when no scroller is created, or when the position is -1.
     */
    public final boolean scrollToPositionSmoothly(RecyclerView.LayoutManager layoutManager, int position) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller smoothScroller = this.createScroller(layoutManager);
        if (smoothScroller != null) {
            if (position == -1) {
                return false;
            } else {
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so any existing listener is cleared first.
        recyclerView.setOnFlingListener(null);
        super.attachToRecyclerView(recyclerView);
    }
}
