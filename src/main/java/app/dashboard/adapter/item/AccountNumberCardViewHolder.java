/*
 * Fills the home screen's account-number card with branch name, account type, account number, bank
 * code and branch code. The values are read from the adapter's shared homeData, not from the
 * per-item data argument, which is only passed on to the base bind. Each view is looked up by id
 * and checked non-null before its text is set.
 */
package app.dashboard.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.shinseibank.powerdirect.R;

import app.api.request.AnimatorUtils;

import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeBodyViewHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @brief ホーム画面の口座番号カードViewHolder
 *
 * @param view View
 */
public final class AccountNumberCardViewHolder extends HomeBodyViewHolder {

    /**
     * Every bind reads the current account-number card from the adapter, so rebinding after
     * homeData is replaced shows the new values.
     */
    @Override
    public void bind(@NotNull HomeAdapter adapter, @NotNull HomeAdapter.HomeItemData data) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(data, "data");
        // This is the only data source for the card; the data parameter is not read here.
        HomeData.AccountNumberCard accountNumberCard = adapter.homeData.getAccountNumberCard();
        // カードデータをバインド
        TextView textStageBranchValue = this.itemView.findViewById(R.id.text_stage_branch);
        Intrinsics.checkNotNullExpressionValue(textStageBranchValue, "itemView.text_stage_branch");
        textStageBranchValue.setText(accountNumberCard.getBranchName());
        TextView textStageAccountType = this.itemView.findViewById(R.id.text_stage_account_type);
        Intrinsics.checkNotNullExpressionValue(textStageAccountType, "itemView.text_stage_account_type");
        // The account type holds a string resource id, which resolveText turns into text through
        // this holder's context.
        textStageAccountType.setText(AnimatorUtils.AnimatorStateUtils.resolveText(this, accountNumberCard.getAccountType().getTextId()));
        TextView textStageAccountNumber = this.itemView.findViewById(R.id.text_stage_account_number);
        Intrinsics.checkNotNullExpressionValue(textStageAccountNumber, "itemView.text_stage_account_number");
        // The account number comes from the nested PID account object, not directly from the card.
        textStageAccountNumber.setText(accountNumberCard.getPidAccountNumber().getAccountNumber());
        TextView textBankCode = this.itemView.findViewById(R.id.text_bank_code);
        Intrinsics.checkNotNullExpressionValue(textBankCode, "itemView.text_bank_code");
        textBankCode.setText(accountNumberCard.getBankCode());
        TextView textBranchCode = this.itemView.findViewById(R.id.text_branch_code);
        Intrinsics.checkNotNullExpressionValue(textBranchCode, "itemView.text_branch_code");
        textBranchCode.setText(accountNumberCard.getBranchNumber());
        // The base bind runs last, after every text field has been set.
        super.bind(adapter, data);
    }

    /**
     * @brief コンストラクタ
     *
     * @param view View
     */
    public AccountNumberCardViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
