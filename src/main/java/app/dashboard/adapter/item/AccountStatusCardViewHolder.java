/*
 * Fills the home screen's account-status card with the current balance and up to three recent
 * transactions, read from the adapter's shared homeData. Three fixed slots are visited in order: a
 * slot with a matching transaction is filled and shown, and every later slot is hidden. A slot
 * that already holds text from an earlier bind is re-inflated before it is filled. A
 * no-transactions message appears only when the list is empty and a response has arrived.
 */
package app.dashboard.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeBodyViewHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @brief ホーム画面の口座状況カードViewHolder
 *
 * @param view View
 */
public final class AccountStatusCardViewHolder extends HomeBodyViewHolder {

    /**
     * Called on each bind, so the card always reflects the adapter's current homeData.
     */
    @Override
    public void bind(@NotNull HomeAdapter adapter, @NotNull HomeAdapter.HomeItemData data) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(data, "data");
        HomeData.AccountStatusCard accountStatusCard = adapter.homeData.getAccountStatusCard();
        // カードデータをバインド
        TextView textCurrentAmount = this.itemView.findViewById(R.id.text_current_amount);
        Intrinsics.checkNotNullExpressionValue(textCurrentAmount, "itemView.text_current_amount");
        textCurrentAmount.setText(accountStatusCard.getCurrentAmount().toYenCommaString());

        // Holds the current slot's layout; it is reassigned on every loop pass.
        View layout1;
        // 取引履歴設定
        for (int i = 0; i <= 2; ++i) {

            // Slot i shows transaction i; the card has exactly three slots, so any transactions
            // beyond the third are not shown.
            if (i == 0) {
                // 取引履歴１の場合
                layout1 = (this.itemView).findViewById(R.id.layout_transaction_1);
            } else if (i == 1) {
                // 取引履歴２の場合
                layout1 = (this.itemView).findViewById(R.id.layout_transaction_2);
            } else {
                // 取引履歴３の場合
                layout1 = (this.itemView).findViewById(R.id.layout_transaction_3);
            }
            // Decides the slot's visibility after the if-else; for example, with one transaction
            // slot 1 is VISIBLE and slots 2 and 3 are GONE.
            boolean condition;
            Intrinsics.checkNotNullExpressionValue(layout1, "transactionLayout");
            // 取引履歴をセットする
            if (i < accountStatusCard.getTransactions().size()) {
                condition = true;

                HomeData.AccountStatusCard.Transaction transaction = accountStatusCard.getTransactions().get(i);
                TextView textTransactionType = layout1.findViewById(R.id.text_transaction_type);
                Intrinsics.checkNotNullExpressionValue(textTransactionType, "transactionLayout.text_transaction_type");
                // Only checks that the text is non-null; the text is read again on the next line.
                Intrinsics.checkNotNullExpressionValue(textTransactionType.getText(), "transactionLayout.text_transaction_type.text");

                // 既に内容がある場合はレイアウトを再生成
                boolean hasText = textTransactionType.getText().length() > 0;
                // Non-empty text means the slot was filled by an earlier bind, so its children are
                // thrown away and inflated again from the transaction-history layout before new
                // values are set. Layouts that are not ViewGroups skip this step.
                if (hasText && layout1 instanceof ViewGroup) {
                    ViewGroup layout = (ViewGroup)layout1;
                    layout.removeAllViews();
                    LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.list_item_transaction_history, layout);
                }
                // 各取引履歴値をセット
                textTransactionType = layout1.findViewById(R.id.text_transaction_type);
                Intrinsics.checkNotNullExpressionValue(textTransactionType, "transactionLayout.text_transaction_type");
                textTransactionType.setText(transaction.getDescription());
                TextView textTransactionDate = layout1.findViewById(R.id.text_transaction_date);
                Intrinsics.checkNotNullExpressionValue(textTransactionDate, "transactionLayout.text_transaction_date");
                textTransactionDate.setText(transaction.getTransactionDate());
                TextView amountView = layout1.findViewById(R.id.text_transaction_amount);
                Intrinsics.checkNotNullExpressionValue(amountView, "this");
                amountView.setText(transaction.getAmount().toYenCommaString());
                // getAmountColor gives a color resource id, resolved here through the view's
                // context.
                amountView.setTextColor(amountView.getContext().getColor(transaction.getAmountColor()));
            } else {
                condition = false;
            }
            // 取引履歴個数に合わせる
            layout1.setVisibility(condition ? View.VISIBLE : View.GONE);
        }

        // 取引履歴が空で応答がある場合は取引履歴なしを表示
        TextView textNoTransactions = this.itemView.findViewById(R.id.text_no_transactions);
        Intrinsics.checkNotNullExpressionValue(textNoTransactions, "itemView.text_no_transactions");
        // Shown only when there are no transactions and getHasResponse is true; empty with no
        // response yet leaves it GONE.
        textNoTransactions.setVisibility(!accountStatusCard.getTransactions().isEmpty() || !accountStatusCard.getHasResponse() ? View.GONE : View.VISIBLE);
        // The base bind runs after the whole card is filled.
        super.bind(adapter, data);
    }

    /**
     * @brief コンストラクタ
     *
     * @param view View
     */
    public AccountStatusCardViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
