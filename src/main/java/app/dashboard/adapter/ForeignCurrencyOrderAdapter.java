/*
 * Shows foreign currencies as rows that the user can reorder by dragging a handle. Binding sets
 * each row's title and wires its handle to a DragTouchListener, which starts a drag on the shared
 * touchHelper. The helper's callback then moves entries in currencies as the row passes others,
 * and it restores the row when it is dropped. Swiping is turned off, so order is the only change
 * made here.
 */
package app.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.shinseibank.powerdirect.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData;

import kotlin.jvm.internal.Intrinsics;

import app.api.request.AnimatorUtils;

public final class ForeignCurrencyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onMove rewrites this list in place, so after a drag it holds the new order.
     */
    public final List<StoredSettingData.ForeignCurrencyData> currencies = new ArrayList();
    /**
     * In ItemTouchHelper terms, the flags 3 and 4 mean UP|DOWN drag and LEFT swipe; getSwipeDirs
     * below returns 0, which overrides the swipe flag. The helper has to be attached to the
     * RecyclerView before startDrag has any effect.
     */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(3, 4) {
        // Moves the dragged entry to the target position
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            // Example: with [A, B, C], dragging A from 0 onto 2 removes A to give [B, C] and then
            // inserts it at 2 to give [B, C, A]; notifyItemMoved(0, 2) animates only that move.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            StoredSettingData.ForeignCurrencyData data = currencies.remove(from);
            currencies.add(to, data);
            notifyItemMoved(from, to);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press cannot start a drag, so drags begin only from the handle through
            // DragTouchListener.
            return false;
        }

        // Lifts the row while it is selected
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The helper also calls this with a null holder when a drag ends, hence the null
            // checks before the row is lifted.
            View itemView;
            if (viewHolder != null) {
                itemView = viewHolder.itemView;
            } else {
                itemView = null;
            }
            if (itemView != null) {
                itemView.setElevation(7.0F);
            }

            if (viewHolder != null) {
                itemView = viewHolder.itemView;
            } else {
                itemView = null;
            }
            if (itemView != null) {
                itemView.setTranslationZ(7.0F);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            viewHolder.itemView.setElevation(0.0F);
            viewHolder.itemView.setTranslationZ(0.0F);
            // Rebinds every row after the drop so each view is redrawn from the reordered list.
            ForeignCurrencyOrderAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            return 0;
        }

        // Reports the swiped row as removed
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            int position = viewHolder.getAdapterPosition();
            notifyItemRangeRemoved(position, 1);
        }
    });

    @Override
    public int getItemCount() {
        return this.currencies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.text_currency_title);
        Intrinsics.checkNotNullExpressionValue(textView, "text_currency_title");
        textView.setText(AnimatorUtils.AnimatorStateUtils.getString(holder, this.currencies.get(i).getCurrencyType().getCurrencyCode()));
        ((ImageButton) view.findViewById(R.id.img_order)).setOnTouchListener(new DragTouchListener(view, this, holder, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_foreign_currency_order, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CurrencyViewHolder(view);
    }

    public final class CurrencyViewHolder extends RecyclerView.ViewHolder {
        public CurrencyViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
