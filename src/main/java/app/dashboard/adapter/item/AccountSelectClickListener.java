package app.dashboard.adapter.item;

import android.view.View;

import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

/**
 * @brief アカウント選択のクリックリスナー
 *
 * @param adapter アダプタ
 * @param currencyType 選択された通貨
 */
public final class AccountSelectClickListener implements View.OnClickListener {

    public final AccountSelectAdapter adapter;

    /** 選択された通貨 */
    public final CurrencyType currencyType;

    @Override
    public final void onClick(View view) {
        // Reads the callback from the adapter at click time and passes the currency fixed when the
        // listener was made.
        adapter.onItemClick.invoke(currencyType);
    }

    /**
     * @brief コンストラクタ
     *
     * @param adapter アダプタ
     * @param currencyType 選択された通貨
     */
    public AccountSelectClickListener(AccountSelectAdapter adapter, CurrencyType currencyType) {
        this.adapter = adapter;
        this.currencyType = currencyType;
    }
}
