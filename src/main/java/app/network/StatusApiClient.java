/*
 * Declares three GET status checks. Their paths have no leading slash, so Retrofit resolves them
 * against the base URL and keeps its path, while the banking paths start with a slash and replace
 * that path.
 */
package app.network;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.MaintenanceResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.VersionCheckResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public final class StatusApiClient {

    /**
     * Status checks, relative to the status base URL; they take no parameters.
     */
    public interface StatusApi {
        @GET("versionCheck")
        Call<VersionCheckResponse> getVersionCheck();

        @GET("maintenance")
        Call<MaintenanceResponse> getMaintenance();

        /**
         * The response is decoded as a JSON array into a list.
         */
        @GET("information")
        Call<List<InformationResponse>> getInformation();
    }
}
