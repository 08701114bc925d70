/*
 * Requests chart data asynchronously and answers through a (Boolean, CommonResponse) callback. It
 * passes TRUE with the response ErrorHandlingCallback produced whenever any HTTP reply arrives,
 * and FALSE with null when the call fails without one. Each request gets the same
 * ErrorHandlingData, created once per repository instance.
 */
package main.app.base.core.data.repository;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.value.data.ErrorHandlingData;
import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType;

import app.api.request.ChartRequest;
import app.config.ApiConfig;
import app.network.ErrorHandlingCallback;
import app.network.ServiceFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ChartApi over ChartService, against the first API base URL.
 */
public final class ChartApiRepositoryImpl implements app.domain.api.ChartApi {
    public final ErrorHandlingData errorHandling = new ErrorHandlingData(ApiClientType.CHART_API, false);
    public app.network.ChartApi apiClient;

    @Override
    public void fetchChart(ChartRequest chartRequest, final Function2<? super Boolean, ? super CommonResponse<ChartResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(chartRequest, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Both arguments are checked first, and then a missing apiClient throws before any request
        // is made.
        if (this.apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        ServiceFactory.instance.createService(ApiConfig.apiBaseUrls.get(0), app.network.ChartApi.ChartService.class).fetchChartData(chartRequest).enqueue(new ErrorHandlingCallback<ChartResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<ChartResponse> call, Throwable t) {
                // No response exists here, so callers must expect a null response whenever the
                // flag is FALSE.
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<ChartResponse> call, Response<ChartResponse> response) {
                // The parent class handles the reply before commonResponse is read, so the
                // callback sees what that handling produced.
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }
}
