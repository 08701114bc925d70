/*
 * Declares home screen and home-menu settings logic around HomeData and a list of
 * StoredHomeData.HomeMenuData. Loading, refreshing and updating deliver HomeData through a
 * completion callback. Saving data or the menu, and attaching chart data or a rate chart to a
 * HomeData, are direct calls. observeHomeSettings reports a HomeSettingStatus together with the
 * menu list.
 */
package app.domain.service;

import java.util.List;
import java.util.Map;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData;
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart;
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/// ホーム機能の統合ビジネスロジック管理サービス
///
/// 目的: ホーム画面とホームメニュー設定画面の統合サービス
/// 機能:
/// - ホームデータの管理
/// - ホーム設定データの管理
public interface HomeService {
    void loadHomeData(
            Function1<? super HomeData, Unit> completion
    );
    /**
     * Takes the cached HomeData and the cached menu list along with needSync, and it is the only
     * home call with an onFailure path for ErrorType and ErrorResponse.
     */
    void refreshHome(
            boolean needSync,
            HomeData cachedHomeData,
            List<StoredHomeData.HomeMenuData> cachedHomeMenuDataList,
            Function1<? super HomeData, Unit> completion,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure
    );
    void saveHomeData(final HomeData homeData);
    void updateHomeData(
            HomeData homeData,
            Function1<? super HomeData, Unit> completion
    );
    /**
     * Accepts the same String-to-ChartResponse map that ChartService.fetchChartMap delivers, so
     * that result can be passed straight in.
     */
    void setChartData(
            HomeData homeData,
            Map<String, ChartResponse> rateChartResponse
    );
    void setRateChart(HomeData homeData, RateChart rateChart);
    void saveHomeMenu(List<StoredHomeData.HomeMenuData> homeMenuDataList);
    List<StoredHomeData.HomeMenuData> getHomeMenu();
    void observeHomeSettings(
            Function2<? super HomeSettingStatus, ? super List<StoredHomeData.HomeMenuData>, Unit> completion
    );
}
