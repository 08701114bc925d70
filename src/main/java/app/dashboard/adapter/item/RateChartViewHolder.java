/*
 * Binds one of three rate chart rows by picking a rate chart card from the adapter's home data
 * according to the item's type. It shows that card's currency flag and its buy and sell rates,
 * redraws the line chart and then calls the parent bind. The chart view is set up once in the
 * constructor and only updated on later binds.
 */
package app.dashboard.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.shinseibank.powerdirect.R;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter;
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeBodyViewHolder;
import jp.co.welvevik.shinsei_bank.util.extension.DrawableExtensionKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Line chart ViewHolder
 */
public final class RateChartViewHolder extends HomeBodyViewHolder {
    /**
     * Chart system time of the card last drawn by this holder, compared on each bind to decide the
     * last argument of updateLineGraph.
     */
    public String lastChartDateTime;

    public RateChartViewHolder(@NonNull @NotNull View view) {
        super(view);
        LineChart chartLayout = view.findViewById(R.id.line_chart);
        DrawableExtensionKt.initLineGraph(chartLayout);
        lastChartDateTime = "";
    }

    @Override
    public void bind(@NotNull HomeAdapter adapter, @NotNull HomeAdapter.HomeItemData data) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(data, "data");
        HomeData.RateChartCard card;
        List<HomeData.RateChartCard> rateChartCardList = adapter.homeData.getRateChartCard();
        // The three rate chart items show the first, second and third rate chart card
        switch (data.getHomeItem()) {
            case RATE_CHART_1:
                // The card list must hold at least as many entries as the index used; a shorter
                // list makes get throw.
                card = rateChartCardList.get(0);
                break;
            case RATE_CHART_2:
                card = rateChartCardList.get(1);
                break;
            case RATE_CHART_3:
                card = rateChartCardList.get(2);
                break;
            default:
                // Any other item type leaves card null, so only the parent bind runs.
                card = null;
        }
        if (card != null) {
            ImageView imgCurrencyFlag = itemView.findViewById(R.id.img_currency_flag);
            imgCurrencyFlag.setImageResource(card.getCurrencyType().getCountryFlag());
            ((TextView) itemView.findViewById(R.id.text_rate_chart_buy_value)).setText(card.getBuyRate().toString());
            ((TextView) itemView.findViewById(R.id.text_rate_chart_sell_value)).setText(card.getSellRate().toString());

            LineChart chartLayout = itemView.findViewById(R.id.line_chart);
            // The last argument is true only when the card's chart time differs from the one this
            // holder drew before, such as a card with a new time or a recycled holder given
            // another card. Rebinding the same card at the same time passes false.
            DrawableExtensionKt.updateLineGraph(chartLayout, card.getScale(), card.getChartDataList(), !Intrinsics.areEqual(lastChartDateTime, card.getChartSystemDateTime()));

            lastChartDateTime = card.getChartSystemDateTime();
        }
        super.bind(adapter, data);
    }
}
