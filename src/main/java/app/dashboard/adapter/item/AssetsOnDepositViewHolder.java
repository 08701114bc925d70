/*
 * Shows the assets-on-deposit card: the deposit total, a formatted base date and a pie chart of
 * the monthly data. The constructor prepares the pie chart through initPieGraph, and bind()
 * refreshes it through updatePieGraph. The card's update flag is passed to updatePieGraph and then
 * always cleared. All values come from the adapter's shared homeData, not from the per-item data
 * argument.
 */
package app.dashboard.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.shinseibank.powerdirect.R;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

import app.api.request.AnimatorUtils;
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeBodyViewHolder;
import jp.co.welvevik.shinsei_bank.util.extension.DrawableExtensionKt;
import kotlin.jvm.internal.Intrinsics;

public final class AssetsOnDepositViewHolder extends HomeBodyViewHolder {

    @Override
    public void bind(@NotNull HomeAdapter adapter, @NotNull HomeAdapter.HomeItemData data) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(data, "data");
        HomeData.AssetsOnDepositCard assetsOnDepositCard = adapter.homeData.getAssetsOnDepositCard();
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textDepositTotal = itemView.findViewById(R.id.text_deposit_total);
        Intrinsics.checkExpressionValueIsNotNull(textDepositTotal, "itemView.text_deposit_total");
        textDepositTotal.setText(assetsOnDepositCard.getMonthlyData().getTotalAmount().toYenCommaString());
        View itemView1 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
        String baseDateOutputFormat = itemView1.getContext().getString(R.string.home_assets_on_deposit_base_date);
        Intrinsics.checkExpressionValueIsNotNull(baseDateOutputFormat, "itemView.context.getStri…ets_on_deposit_base_date)");
        View itemView2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
        TextView textBaseDate = itemView2.findViewById(R.id.text_base_date);
        Intrinsics.checkExpressionValueIsNotNull(textBaseDate, "itemView.text_base_date");
        // The base date text such as "2024/03/31" is re-rendered with the localized format; a
        // failed parse or format leaves the field empty.
        Date baseDate = AnimatorUtils.parseDate(assetsOnDepositCard.getBaseDate(), "yyyy/MM/dd", null, 2);
        String baseDateText;
        if (baseDate == null || (baseDateText = AnimatorUtils.formatDate(baseDate, baseDateOutputFormat, null, 2)) == null) {
            baseDateText = "";
        }
        textBaseDate.setText(baseDateText);
        View itemView3 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
        PieChart pieChart = itemView3.findViewById(R.id.pie_chart);
        Intrinsics.checkExpressionValueIsNotNull(pieChart, "itemView.pie_chart");
        Intrinsics.checkParameterIsNotNull(pieChart, "$this$updateGraph");
        Intrinsics.checkParameterIsNotNull(assetsOnDepositCard, "assetsOnDepositCard");
        // The current update flag is passed in first, and only then reset, so the pie chart sees
        // true once per data refresh and false on later rebinds.
        DrawableExtensionKt.updatePieGraph(pieChart, assetsOnDepositCard.getMonthlyData(), assetsOnDepositCard.isUpdate());
        assetsOnDepositCard.setUpdate(false);
        View itemView4 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView4, "itemView");
        TextView textNoPortfolio = itemView4.findViewById(R.id.text_no_portfolio);
        Intrinsics.checkExpressionValueIsNotNull(textNoPortfolio, "itemView.text_no_portfolio");
        // The message shows only when the total amount's raw value string is empty and a response
        // has arrived, which separates "no assets" from "still loading".
        textNoPortfolio.setVisibility(assetsOnDepositCard.getMonthlyData().getTotalAmount().getValue().length() == 0 && assetsOnDepositCard.getHasResponse() ? View.VISIBLE : View.GONE);
        super.bind(adapter, data);
    }

    public AssetsOnDepositViewHolder(@NotNull View view) {
        super(view);
        PieChart pieChart = view.findViewById(R.id.pie_chart);
        Intrinsics.checkExpressionValueIsNotNull(pieChart, "view.pie_chart");
        // Chart setup happens once per holder; bind only supplies new data.
        DrawableExtensionKt.initPieGraph(pieChart, true);
    }
}
