/*
 * Builds a ViewPager of portfolio pages, each showing an optional pie chart and a balance list for
 * one month. addPortfolioPage inflates a page, sets up the chart according to the shared
 * visibility value, attaches a PortfolioValueAdapter with one value per label, appends the page to
 * pages and notifies the pager. The pager callbacks then add and remove those same stored View
 * objects. Pages are only ever appended, so getCount grows by one per addPortfolioPage call.
 */
package app.dashboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.value.data.Amount;
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData;
import jp.co.welvevik.shinsei_bank.util.extension.DrawableExtensionKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @brief ポートフォリオ円グラフPagerAdapter
 *
 * @param context Context
 * @param visibility 表示状態
 */
public final class PortfolioPagerAdapter extends PagerAdapter {

    /** PagerのViewGroupのリスト */
    @NotNull
    public List<View> pages;

    /**
     * Used only to obtain the LayoutInflater for new pages.
     */
    @NotNull
    public final Context context;

    /** 円グラフの表示状態 */
    public final int visibility;

    /**
     * The page count equals the number of views appended through addPortfolioPage.
     */
    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches its key only
        // when it is that same object.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The stored view is attached to the container on demand; destroyItem detaches it again,
        // so each view is in the container at most once at a time.
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in pages so the same instance can be added again when
        // the user pages back.
        container.removeView((View) object);
    }

    /**
     * @brief PagerViewGroupを追加
     *
     * @param typeList 項目文字列のリスト
     * @param monthlyData 月ごとのデータ
     */
    @SuppressLint("InflateParams")
    public final void addPortfolioPage(@NotNull List<String> typeList, @NotNull PortfolioData.MonthlyData monthlyData) {
        // LayoutInflaterからViewGroupを作成
        View viewGroup = LayoutInflater.from(context)
                .inflate(com.shinseibank.powerdirect.R.layout.pager_layout_portfolio_value, null);
        // 円グラフ表示制御
        ConstraintLayout layoutPieChart = viewGroup.findViewById(com.shinseibank.powerdirect.R.id.layout_pie_chart_base);
        // The same visibility value is applied to every page, so all pages either show or hide the
        // chart area together.
        Intrinsics.checkNotNullExpressionValue(layoutPieChart, "layout_pie_chart_base");
        layoutPieChart.setVisibility(visibility);
        // The chart is initialised and filled only when it is shown; for INVISIBLE or GONE the
        // PieChart is left untouched.
        if (visibility == View.VISIBLE) {
            // 円グラフのレイアウト調整
            PieChart pieChart = viewGroup.findViewById(com.shinseibank.powerdirect.R.id.pie_chart);
            Intrinsics.checkNotNullExpressionValue(pieChart, "pie_chart");
            DrawableExtensionKt.initPieGraph(pieChart, true);
            // Looks the same view up a second time; both lookups return the chart already
            // initialised above, and it is then filled with this month's data without animation.
            PieChart pieChart2 = viewGroup.findViewById(com.shinseibank.powerdirect.R.id.pie_chart);
            Intrinsics.checkNotNullExpressionValue(pieChart2, "pie_chart");
            DrawableExtensionKt.updatePieGraph(pieChart2, monthlyData, false);
        }
        // 残高リストのレイアウト調整
        RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(com.shinseibank.powerdirect.R.id.recycler_balance_trend_value);
        PortfolioValueAdapter adapter = new PortfolioValueAdapter();
        // valuesが空の場合は生成
        if (monthlyData.getValues().isEmpty()) {
            // One placeholder Amount is added per label so the list adapter receives as many
            // values as labels; for example, three labels and no values give three placeholder
            // entries.
            ArrayList valueList = new ArrayList();
            Iterator iterator = typeList.iterator();
            while (iterator.hasNext()) {
                String ignore = (String) iterator.next();
                valueList.add(new Amount(""));
            }
            // This writes the placeholders back into the caller's monthlyData, so the object stays
            // changed after this call.
            monthlyData.setValues(CollectionsKt.toList(valueList));
        }
        // Labels and values are paired by index inside PortfolioValueAdapter.
        adapter.setData(typeList, monthlyData.getValues());
        recyclerView.setAdapter(adapter);
        pages.add(viewGroup);
        // Required so the ViewPager reads the new getCount; without it the added page would not
        // appear.
        this.notifyDataSetChanged();
    }

    /**
     * @brief コンストラクタ
     *
     * @param context Context
     * @param visibility 表示状態
     */
    public PortfolioPagerAdapter(@NotNull Context context, int visibility) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.visibility = visibility;
        // pages starts empty, so the pager shows nothing until the first addPortfolioPage call.
        this.pages = (List)(new ArrayList());
    }
}
