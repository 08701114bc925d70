/*
 * Base holder for home-screen rows: the first bind on each holder passes the adapter's edit mode
 * to animateChart with zero delay and then sets bound, so later binds skip that step.
 * onBindRecyclerViewType and onVisibilityChanged are hooks that do nothing here beyond null
 * checks.
 */
package app.dashboard.adapter.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.welvevik.shinsei_bank.domain.value.define.HomeRecyclerViewType;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Base ViewHolder
 */
public abstract class BaseHomeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set once the first bind has applied edit mode and never cleared here, so a recycled holder
     * keeps it.
     */
    public boolean bound;

    public BaseHomeViewHolder(@NonNull @NotNull View view) {
        super(view);
    }


    public void bind(@NotNull HomeAdapter adapter, @NotNull HomeAdapter.HomeItemData data) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(data, "data");

        // Apply the adapter's edit mode once, without delay, on the first bind
        if (!bound) {
            animateChart(adapter.editMode, 0L);
            bound = true;
        }
    }


    public void onBindRecyclerViewType(@NotNull HomeAdapter adapter, @NotNull HomeRecyclerViewType recyclerViewType) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(recyclerViewType, "recyclerViewType");
    }


    public void onVisibilityChanged(boolean isVisible) {
    }

    public abstract void animateChart(boolean toEditMode, Long delay);

}
