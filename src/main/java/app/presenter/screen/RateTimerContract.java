/*
 * Contract for presenters that hold a chart service and receive loaded charts keyed by string.
 * Implementers report whether the rate timer runs and can reset navigation.
 */
package app.presenter.screen;

import java.util.Map;

import app.domain.service.ChartService;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;

/**
 * タイマールーターに対応するPresenter用インターフェース
 */
public interface RateTimerContract {
    ChartService getRateTimerUseCase();

    void setRateTimerUseCase(ChartService rateTimerUseCase);

    void onChartsLoaded(Map<String, ChartResponse> chartResponseMap);

    boolean isRateTimerEnabled();

    void resetNavigation();
}
