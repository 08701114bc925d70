/*
 * Declares a single chart fetch that, unlike BankingApi calls, takes no bearer token; its result
 * arrives only through a Boolean-plus-CommonResponse callback.
 */
package app.domain.api;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;

import app.api.request.ChartRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ChartApi {
    void fetchChart(ChartRequest request, Function2<? super Boolean, ? super CommonResponse<ChartResponse>, Unit> completion);
}
