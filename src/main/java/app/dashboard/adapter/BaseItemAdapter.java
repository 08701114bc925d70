/*
 * Provides the shared base for item adapters, which bind through BaseViewHolder. Because
 * BaseViewHolder is a non-static inner class, each holder is tied to an enclosing adapter instance
 * and must be created from inside that adapter.
 */
package app.dashboard.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * @brief 各ItemAdapterのベースクラス
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<BaseItemAdapter.BaseViewHolder> {

    /**
     * @brief ベースとなるViewHolder
     *
     * @param itemView itemView
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * @brief ベースコンストラクタ
         *
         * @param itemView itemView
         */
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            // The Kotlin-style null check runs after super, so a null itemView fails in the
            // RecyclerView.ViewHolder constructor before this check is reached.
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
