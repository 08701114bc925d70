/*
 * Shows the loan card: the total loan balance, a formatted base date, and amounts for three loan
 * kinds (overdraft, housing loan and the power pocket service). Each kind uses the same included
 * row layout, so lookups are scoped to that row's container. The constructor writes the fixed type
 * labels once. bind() writes the amounts from the last entry of the card's monthly balance list in
 * the adapter's shared homeData.
 */
package app.dashboard.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.shinseibank.powerdirect.R;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

import app.api.request.AnimatorUtils;
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeBodyViewHolder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoanViewHolder extends HomeBodyViewHolder {

    @Override
    public void bind(@NotNull HomeAdapter adapter, @NotNull HomeAdapter.HomeItemData data) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(data, "data");
        HomeData.LoanCard loanCard = adapter.homeData.getLoanCard();
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textLoanTotal = itemView.findViewById(R.id.text_loan_total);
        Intrinsics.checkExpressionValueIsNotNull(textLoanTotal, "itemView.text_loan_total");
        textLoanTotal.setText(loanCard.getLoanBalance().toYenCommaString());
        View itemView1 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
        String baseDateOutputFormat = itemView1.getContext().getString(R.string.home_assets_on_deposit_base_date);
        Intrinsics.checkExpressionValueIsNotNull(baseDateOutputFormat, "itemView.context.getStri…ets_on_deposit_base_date)");
        View itemView2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
        TextView textBaseDate = itemView2.findViewById(R.id.text_base_date);
        Intrinsics.checkExpressionValueIsNotNull(textBaseDate, "itemView.text_base_date");
        // The base date text such as "2024/03/31" is re-rendered with the localized format; a null
        // parse or format result blanks the field.
        Date baseDate = AnimatorUtils.parseDate(loanCard.getBaseDate(), "yyyy/MM/dd", null, 2);
        String baseDateText;
        if (baseDate == null || (baseDateText = AnimatorUtils.formatDate(baseDate, baseDateOutputFormat, null, 2)) == null) {
            baseDateText = "";
        }
        textBaseDate.setText(baseDateText);
        // Only the final list entry feeds the three amounts. With an empty list this is null and
        // the whole block is skipped, leaving the amount fields unchanged.
        HomeData.LoanCard.MonthlyBalance lastOrNull = CollectionsKt.lastOrNull(loanCard.getMonthlyBalance());
        if (lastOrNull != null) {
            View itemView3 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
            // Each row layout contains its own text_loan_amount, so the search must start from the
            // row container; searching from itemView would find the same child for all three.
            View layoutOverdraft = itemView3.findViewById(R.id.layout_loan_overdraft);
            Intrinsics.checkExpressionValueIsNotNull(layoutOverdraft, "itemView.layout_loan_overdraft");
            TextView textLoanAmount = layoutOverdraft.findViewById(R.id.text_loan_amount);
            Intrinsics.checkExpressionValueIsNotNull(textLoanAmount, "itemView.layout_loan_overdraft.text_loan_amount");
            // The overdraft row shows the entry's overdraft limit, while the other two rows show
            // balances.
            textLoanAmount.setText(lastOrNull.getOdLimit().toYenCommaString());
            View itemView4 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView4, "itemView");
            View layoutHousingLoan = itemView4.findViewById(R.id.layout_loan_housing_loan);
            Intrinsics.checkExpressionValueIsNotNull(layoutHousingLoan, "itemView.layout_loan_housing_loan");
            TextView textLoanAmount2 = layoutHousingLoan.findViewById(R.id.text_loan_amount);
            Intrinsics.checkExpressionValueIsNotNull(textLoanAmount2, "itemView.layout_loan_housing_loan.text_loan_amount");
            textLoanAmount2.setText(lastOrNull.getHlBalance().toYenCommaString());
            View itemView5 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView5, "itemView");
            View layoutPowerPocketService = itemView5.findViewById(R.id.layout_loan_power_pocket_service);
            Intrinsics.checkExpressionValueIsNotNull(layoutPowerPocketService, "itemView.layout_loan_power_pocket_service");
            TextView textLoanAmount3 = layoutPowerPocketService.findViewById(R.id.text_loan_amount);
            Intrinsics.checkExpressionValueIsNotNull(textLoanAmount3, "itemView.layout_loan_pow…_service.text_loan_amount");
            textLoanAmount3.setText(lastOrNull.getPpsBalance().toYenCommaString());
        }
        View itemView6 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView6, "itemView");
        TextView textNoPortfolio = itemView6.findViewById(R.id.text_no_portfolio);
        Intrinsics.checkExpressionValueIsNotNull(textNoPortfolio, "itemView.text_no_portfolio");
        // The "no portfolio" message requires both an empty monthly list and a received response,
        // so it stays hidden while loading.
        textNoPortfolio.setVisibility(loanCard.getMonthlyBalance().isEmpty() && loanCard.getHasResponse() ? View.VISIBLE : View.GONE);
        super.bind(adapter, data);
    }

    public LoanViewHolder(@NotNull View view) {
        // The type labels never depend on bound data, so they are set once here and survive every
        // rebind.
        super(view);
        View layoutOverdraft = view.findViewById(R.id.layout_loan_overdraft);
        Intrinsics.checkExpressionValueIsNotNull(layoutOverdraft, "view.layout_loan_overdraft");
        // The shared text_loan_type id is resolved inside each row container so each row gets its
        // own label.
        TextView textLoanType = layoutOverdraft.findViewById(R.id.text_loan_type);
        Intrinsics.checkExpressionValueIsNotNull(textLoanType, "view.layout_loan_overdraft.text_loan_type");
        textLoanType.setText(AnimatorUtils.getString(this, R.string.loan_overdraft));
        View layoutHousingLoan = view.findViewById(R.id.layout_loan_housing_loan);
        Intrinsics.checkExpressionValueIsNotNull(layoutHousingLoan, "view.layout_loan_housing_loan");
        TextView textLoanType2 = layoutHousingLoan.findViewById(R.id.text_loan_type);
        Intrinsics.checkExpressionValueIsNotNull(textLoanType2, "view.layout_loan_housing_loan.text_loan_type");
        textLoanType2.setText(AnimatorUtils.getString(this, R.string.loan_housing_loan));
        View layoutPowerPocketService = view.findViewById(R.id.layout_loan_power_pocket_service);
        Intrinsics.checkExpressionValueIsNotNull(layoutPowerPocketService, "view.layout_loan_power_pocket_service");
        TextView textLoanType3 = layoutPowerPocketService.findViewById(R.id.text_loan_type);
        Intrinsics.checkExpressionValueIsNotNull(textLoanType3, "view.layout_loan_power_p…et_service.text_loan_type");
        textLoanType3.setText(AnimatorUtils.getString(this, R.string.loan_power_pocket_service));
    }
}
