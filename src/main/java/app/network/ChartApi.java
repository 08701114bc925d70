/*
 * Declares the Retrofit service that POSTs a ChartRequest as JSON to /api/ChartData and yields a
 * Call for ChartResponse; the outer class only holds the interface.
 */
package app.network;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;

import app.api.request.ChartRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public final class ChartApi {

    public interface ChartService {
        @Headers({"Accept: application/json", "Content-type: application/json"})
        @POST("/api/ChartData")
        Call<ChartResponse> fetchChartData(@Body ChartRequest request);
    }
}
