/*
 * Declares a chart fetch that delivers charts in a String-keyed map, or an ErrorType and
 * ErrorResponse on failure, plus a synchronous long timestamp getter.
 */
package app.domain.service;

import java.util.Map;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ChartService {
    void fetchChartMap(
            Function1<? super Map<String, ChartResponse>, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure
    );
    long getTimestamp();
}
