/*
 * Shows the asset transition card on the home screen: the total credit, a formatted base date, and
 * a stacked bar chart with one bar per monthly balance. The constructor sets up the chart once: a
 * fixed seven-entry legend, axes, offsets and no touch. Each bind() then rebuilds the chart data,
 * labels and colours from the adapter's shared homeData. The card's update flag is read and
 * cleared during bind, so the bar animation plays once per data refresh and not on every rebind.
 */
package app.dashboard.adapter.item;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.shinseibank.powerdirect.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.api.request.AnimatorUtils;
import app.util.ListAxisFormatter;
import app.util.widget.EmptyZeroAxisFormatter;
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.domain.value.define.DepositType;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeBodyViewHolder;
import jp.co.welvevik.shinsei_bank.util.extension.DrawableExtensionKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every bind reads its data from adapter.homeData, not from the per-item data argument, which is
 * only passed on to the base class.
 */
public final class AssetTransitionViewHolder extends HomeBodyViewHolder {

    @Override
    public void bind(@NotNull HomeAdapter adapter, @NotNull HomeAdapter.HomeItemData data) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(data, "data");
        HomeData.AssetTransitionCard assetTransitionCard = adapter.homeData.getAssetTransitionCard();
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textDepositTotal = itemView.findViewById(R.id.text_deposit_total);
        Intrinsics.checkExpressionValueIsNotNull(textDepositTotal, "itemView.text_deposit_total");
        textDepositTotal.setText(assetTransitionCard.getTotalCredit().toYenCommaString());
        View itemView1 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
        String baseDateOutputFormat = itemView1.getContext().getString(R.string.home_assets_on_deposit_base_date);
        Intrinsics.checkExpressionValueIsNotNull(baseDateOutputFormat, "itemView.context.getStri…ets_on_deposit_base_date)");
        View itemView2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
        TextView textBaseDate = itemView2.findViewById(R.id.text_base_date);
        Intrinsics.checkExpressionValueIsNotNull(textBaseDate, "itemView.text_base_date");
        // The base date arrives as text such as "2024/03/31" and is re-rendered with the localized
        // format string; if parsing or formatting yields null, the field is blanked instead of
        // left with stale text.
        Date baseDate = AnimatorUtils.parseDate(assetTransitionCard.getBaseDate(), "yyyy/MM/dd", null, 2);
        String baseDateText;
        if (baseDate == null || (baseDateText = AnimatorUtils.formatDate(baseDate, baseDateOutputFormat, null, 2)) == null) {
            baseDateText = "";
        }
        textBaseDate.setText(baseDateText);
        View itemView3 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
        BarChart barChart = itemView3.findViewById(R.id.bar_chart);
        Intrinsics.checkExpressionValueIsNotNull(barChart, "itemView.bar_chart");
        Intrinsics.checkParameterIsNotNull(barChart, "$this$updateGraph");
        Intrinsics.checkParameterIsNotNull(assetTransitionCard, "assetTransitionCard");
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        String startEndLabelFormat = barChart.getContext().getString(R.string.home_asset_transition_label_start_end);
        Intrinsics.checkExpressionValueIsNotNull(startEndLabelFormat, "context.getString(R.stri…ansition_label_start_end)");
        String labelFormat = barChart.getContext().getString(R.string.home_asset_transition_label);
        Intrinsics.checkExpressionValueIsNotNull(labelFormat, "context.getString(R.stri…e_asset_transition_label)");
        // Count the months with a positive total and no negative balance
        int positiveCount = 0;
        for (HomeData.AssetTransitionCard.MonthlyBalance balance : assetTransitionCard.getMonthlyBalance()) {
            float total = DrawableExtensionKt.toFloat(balance.getYenCasaBalance());
            total += DrawableExtensionKt.toFloat(balance.getYen2wtdBalance());
            total += DrawableExtensionKt.toFloat(balance.getYentdBalance());
            total += DrawableExtensionKt.toFloat(balance.getFxCasaBalance());
            total += DrawableExtensionKt.toFloat(balance.getFcytdBalance());
            total += DrawableExtensionKt.toFloat(balance.getSdBalance());
            total += DrawableExtensionKt.toFloat(balance.getMfBalance());
            // A month counts only if its seven balances sum above zero and it is not flagged as
            // having a minus value, so a month summing to 0, or one summing to 500 but flagged, is
            // not counted.
            if (!(total <= 0.0F || balance.getHasMinusValue())) {
                positiveCount++;
            }
        }
        // True also when the monthly list is empty, which later switches the data set to the
        // single "zero" colour.
        boolean noPositiveBalance = positiveCount == 0;
        int index = 0;
        for (HomeData.AssetTransitionCard.MonthlyBalance balance : assetTransitionCard.getMonthlyBalance()) {
            // Without any positive month every bar is drawn as a single placeholder value
            float[] values = noPositiveBalance ? new float[]{1.0F}
                    : balance.getHasMinusValue() ? new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}
                    : new float[]{DrawableExtensionKt.toFloat(balance.getYenCasaBalance()),
                    DrawableExtensionKt.toFloat(balance.getYen2wtdBalance()),
                    DrawableExtensionKt.toFloat(balance.getYentdBalance()),
                    DrawableExtensionKt.toFloat(balance.getFxCasaBalance()),
                    DrawableExtensionKt.toFloat(balance.getFcytdBalance()),
                    DrawableExtensionKt.toFloat(balance.getSdBalance()),
                    DrawableExtensionKt.toFloat(balance.getMfBalance())};
            // The x position is the list index, so bars sit at 0, 1, 2, …; a seven-value array
            // makes a stacked bar, and a flagged month in an otherwise positive series becomes a
            // zero-height stack.
            entries.add(new BarEntry(index, values));
            String label;
            // Only every third month gets a label
            if (index % 3 == 0) {
                // The yearMonth text must parse with "yyyyMM"; checkNotNull throws otherwise. With
                // 13 months, indexes 0, 3, 6, 9 and 12 are labelled: 0 and 12 (the last index) use
                // the start/end format and 3, 6, 9 use the plain one. With 12 months, the last
                // index 11 is not a multiple of 3, so it stays blank.
                Date month = AnimatorUtils.parseDate(balance.getYearMonth(), "yyyyMM", null, 2);
                Intrinsics.checkNotNull(month);
                label = AnimatorUtils.formatDate(month,
                        index != 0 && index != CollectionsKt.getLastIndex(assetTransitionCard.getMonthlyBalance())
                                ? labelFormat : startEndLabelFormat, null, 2);
                Intrinsics.checkNotNull(label);
            } else {
                label = "";
            }
            labels.add(label);
            index++;
        }
        AxisBase axis = barChart.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(axis, "this.xAxis");
        // The formatter looks up each x value in this label list, so labels must stay
        // index-aligned with the entries added above.
        axis.setValueFormatter(new ListAxisFormatter(CollectionsKt.toList(labels)));
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawIcons(false);
        // Placeholder bars of height 1 get one neutral colour; otherwise the colour list from
        // DepositType is applied by stack position, matching the seven-value order of each entry.
        if (noPositiveBalance) {
            dataSet.setColor(barChart.getResources().getColor(R.color.c_graph_chart_zero, null));
        } else {
            DepositType.Companion companion = DepositType.Companion;
            Resources resources = barChart.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            dataSet.setColors(companion.getColors(resources));
        }
        dataSet.setDrawValues(false);
        // A thin border keeps adjacent stack segments visually separated.
        dataSet.setBarBorderColor(barChart.getContext().getColor(R.color.c_bar_chart_border));
        dataSet.setBarBorderWidth(0.5F);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData barData = new BarData(dataSets);
        int color = barChart.getContext().getColor(R.color.c_text_chart_label);
        barData.setValueTextColor(color);
        barChart.setData(barData);
        // The flag is cleared right after starting the animation so that scrolling the card back
        // into view redraws it without replaying the 300 ms grow-in.
        if (assetTransitionCard.isUpdate()) {
            barChart.animateY(300);
            assetTransitionCard.setUpdate(false);
        }
        barChart.invalidate();
        View itemView4 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView4, "itemView");
        TextView textNoPortfolio = itemView4.findViewById(R.id.text_no_portfolio);
        Intrinsics.checkExpressionValueIsNotNull(textNoPortfolio, "itemView.text_no_portfolio");
        // The "no portfolio" message needs both an empty list and a received response, so it stays
        // hidden while data is still pending.
        textNoPortfolio.setVisibility(assetTransitionCard.getMonthlyBalance().isEmpty() && assetTransitionCard.getHasResponse() ? View.VISIBLE : View.GONE);
        super.bind(adapter, data);
    }

    public AssetTransitionViewHolder(@NotNull View view) {
        super(view);
        // The chart is configured once per holder here, while bind only swaps data; empty no-data
        // text keeps an unbound chart blank.
        BarChart barChart = view.findViewById(R.id.bar_chart);
        Intrinsics.checkExpressionValueIsNotNull(barChart, "view.bar_chart");
        Intrinsics.checkParameterIsNotNull(barChart, "$this$initGraph");
        barChart.setNoDataText("");
        // One legend entry per deposit type
        ArrayList<LegendEntry> legendEntries = new ArrayList<>();
        DepositType[] types = DepositType.values();
        // Builds a custom legend from the first seven DepositType values, each with a line form,
        // its string-resource label and its resource colour, independent of what the data
        // contains.
        for (int i = 0; i < 7; i++) {
            DepositType type = types[i];
            LegendEntry entry = new LegendEntry();
            entry.form = Legend.LegendForm.LINE;
            entry.label = barChart.getContext().getString(type.getStringId());
            Resources resources = barChart.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            entry.formColor = type.getColor(resources);
            legendEntries.add(entry);
        }
        Legend legend = barChart.getLegend();
        Objects.requireNonNull(legend);
        legend.setCustom(legendEntries.toArray(new LegendEntry[legendEntries.size()]));
        // Word wrap lets the seven legend entries flow onto several rows at the bottom.
        legend.setWordWrapEnabled(true);
        legend.setTextColor(barChart.getContext().getColor(R.color.c_text_chart_label));
        legend.setTextSize(11.0F);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setXEntrySpace(8.0F);
        legend.setYEntrySpace(4.0F);
        legend.setXOffset(5.0F);
        legend.setYOffset(5.0F);
        legend.setEnabled(true);
        ComponentBase description = barChart.getDescription();
        Intrinsics.checkExpressionValueIsNotNull(description, "this.description");
        description.setEnabled(false);
        // Zero minimum offset plus small extra top and bottom offsets keeps the chart tight to the
        // card while leaving room for labels and legend.
        barChart.setMinOffset(0.0F);
        barChart.setExtraTopOffset(5.0F);
        barChart.setExtraBottomOffset(5.0F);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11.0F);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(barChart.getContext().getColor(R.color.c_text_chart_label));
        // Forcing 13 evenly spaced x labels works with the every-third-month labelling in bind;
        // indexes with an empty string simply show nothing.
        xAxis.setLabelCount(13, true);
        // A 0.2 padding on each side keeps the first and last bars from touching the chart edges.
        xAxis.setSpaceMin(0.2F);
        xAxis.setSpaceMax(0.2F);
        xAxis.setAxisLineColor(barChart.getContext().getColor(R.color.c_chart_axis_line));
        ComponentBase axisRight = barChart.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "axisRight");
        axisRight.setEnabled(false);
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawTopYLabelEntry(false);
        // The left axis is hidden, but its minimum of 0 and its spacing still fix the vertical
        // scale so bars grow from zero.
        axisLeft.setEnabled(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextColor(barChart.getContext().getColor(R.color.c_text_chart_label));
        axisLeft.setLabelCount(1);
        axisLeft.setSpaceTop(2.0F);
        axisLeft.setSpaceBottom(2.0F);
        axisLeft.setAxisMinimum(0.0F);
        axisLeft.setAxisLineColor(barChart.getContext().getColor(R.color.c_chart_axis_line));
        axisLeft.setValueFormatter(new EmptyZeroAxisFormatter());
        // The chart is display-only: touch is disabled, and bars fit the x range without shadows.
        barChart.setTouchEnabled(false);
        barChart.setFitBars(true);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.invalidate();
    }
}
