package app.network;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse;

import app.api.request.ChartRequest;

import r.Call;
import r.e0.Body;
import r.e0.Headers;
import r.e0.o_2;

public final class ChartApi {

    /**
     * Sends ChartRequest as a JSON body to the chart path and expects a ChartResponse.
     */
    public interface ChartService {
        @Headers({"Accept: application/json", "Content-type: application/json"})
        @o_2("/api/ChartData")
        Call<ChartResponse> fetchChartData(@Body ChartRequest request);
    }
}
