/*
 * Layout-change listener that forwards each layout pass of a RecyclerView to
 * AnimatorUtils.AnimatorStateUtils.onRecyclerViewLayoutChanged. It passes along the fixed view,
 * anchor view and index given to its constructor.
 */
package app.ui.listener.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.request.AnimatorUtils;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;
    public final View anchorView;
    public final int index;

    public LayoutChangeListener(View view, View anchorView, int index) {
        this.view = view;
        this.anchorView = anchorView;
        this.index = index;
    }

    @Override
    public final void onLayoutChange(View v,
                                     int left,
                                     int top,
                                     int right,
                                     int bottom,
                                     int oldLeft,
                                     int oldTop,
                                     int oldRight,
                                     int oldBottom) {
        View recyclerView;
        // Views that are not RecyclerViews are ignored, so attaching this listener to another view
        // type has no effect. The new and old bounds are never read.
        if (v instanceof RecyclerView) {
            recyclerView = v;
        } else {
            return;
        }
        AnimatorUtils.AnimatorStateUtils.onRecyclerViewLayoutChanged((RecyclerView) recyclerView, this.view, this.anchorView, this.index);
    }
}
