/*
 * Handles a tap on a home account card by passing the card's currency and its shared-element base
 * layout to the adapter's onItemSelected callback.
 */
package app.dashboard.adapter.item;

import android.view.View;
import android.widget.FrameLayout;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * @brief アカウント選択のクリックリスナー
 *
 * @param adapter アダプタ
 * @param currencyType 選択されたアカウントタイプ
 * @param holder BaseViewHolder
 */
public final class HomeAccountClickListener implements View.OnClickListener {

    /**
     * The adapter is kept so the callback is read from it on each click.
     */
    public final HomeAccountAdapter adapter;

    /** 選択されたアカウントタイプ */
    public final CurrencyType currencyType;

    /** BaseViewHolder */
    public final HomeAccountAdapter.BaseViewHolder holder;

    @Override
    public final void onClick(View view) {
        Function2<CurrencyType, View, Unit> onItemSelected = adapter.onItemSelected;
        CurrencyType currencyType = this.currencyType;
        // The shared-element view is looked up at click time in the holder's current itemView
        // rather than stored when the listener is created.
        FrameLayout layoutSharedElementBase = holder.itemView.findViewById(R.id.layout_shared_element_base);
        Intrinsics.checkNotNullExpressionValue(layoutSharedElementBase, "holder.itemView.layout_shared_element_base");
        onItemSelected.invoke(currencyType, layoutSharedElementBase);
    }

    /**
     * @brief コンストラクタ
     *
     * @param adapter アダプタ
     * @param currencyType 選択されたアカウントタイプ
     * @param holder BaseViewHolder
     */
    public HomeAccountClickListener(HomeAccountAdapter adapter, CurrencyType currencyType, HomeAccountAdapter.BaseViewHolder holder) {
        // All three values are fixed when the row is bound, and a rebind creates a new listener.
        this.adapter = adapter;
        this.currencyType = currencyType;
        this.holder = holder;
    }
}
