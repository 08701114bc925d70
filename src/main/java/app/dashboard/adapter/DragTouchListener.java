/*
 * Handles touches on the reorder handle of a currency row. A press starts a manual drag through
 * the adapter's ItemTouchHelper, and a release is turned into a click on the whole row. It returns
 * true for every event, so the handle consumes the gesture.
 */
package app.dashboard.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class DragTouchListener implements View.OnTouchListener {
    public final View itemView;
    public final ForeignCurrencyOrderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Start dragging the row as soon as its handle is pressed
            ItemTouchHelper touchHelper = adapter.touchHelper;
            RecyclerView.ViewHolder viewHolder = holder;
            touchHelper.startDrag(viewHolder);
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Because onTouch consumes the events, the row's own click listener fires only through
            // this call.
            this.itemView.performClick();
        }
        return true;
    }

    public DragTouchListener(View itemView, ForeignCurrencyOrderAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.itemView = itemView;
        this.adapter = adapter;
        this.holder = holder;
    }
}
