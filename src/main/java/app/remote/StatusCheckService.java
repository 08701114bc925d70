/*
 * Implements StatusCheckApi with three fetches that take no request or token and call a different
 * base URL than the banking fetches. Each method requires apiClient to be set, creates a StatusApi
 * through ServiceFactory, and enqueues the call with an ErrorHandlingCallback built on the shared
 * VERSION_CHECK errorHandling. Results reach the caller only through the callback: FALSE with null
 * on failure, TRUE with commonResponse after a response.
 */
package app.remote;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.MaintenanceResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.VersionCheckResponse;
import jp.co.welvevik.shinsei_bank.domain.value.data.ErrorHandlingData;
import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType;

import app.domain.api.StatusCheckApi;
import app.network.ErrorHandlingCallback;
import app.network.ServiceFactory;
import app.network.StatusApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StatusCheckService implements StatusCheckApi {
    /**
     * Shared by all three status callbacks; the VERSION_CHECK client type keeps these calls under
     * a different error-handling setting than the PUBLIC_API one used for banking calls.
     */
    public final ErrorHandlingData errorHandling = new ErrorHandlingData(ApiClientType.VERSION_CHECK, false);
    /**
     * Must be assigned before any fetch; each method throws through
     * throwUninitializedPropertyAccessException while it is null, before creating the service.
     */
    public StatusApiClient apiClient;

    /**
     * Information: the only status fetch whose payload is a list, so the callback receives a
     * CommonResponse wrapping List<InformationResponse>.
     */
    @Override
    public void fetchInformation(final Function2<? super Boolean, ? super CommonResponse<List<InformationResponse>>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (this.apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        // Created anew on each call with the status base URL; no headers are built, so
        // getInformation takes no arguments.
        StatusApiClient.StatusApi api = ServiceFactory.instance.createService("https://www.provider.example", StatusApiClient.StatusApi.class);
        // The callback is created raw and cast to the list-typed callback the call expects
        api.getInformation().enqueue((Callback<List<InformationResponse>>) (Callback) new ErrorHandlingCallback(this.errorHandling) {
            @Override
            public void onFailure(Call call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // FALSE with null; the caller gets no list, not even an empty one.
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Same order as in the typed fetches: super.onResponse runs before commonResponse is read.
                super.onResponse(call, response);
                // The cast is unchecked because the callback is raw, so a payload of another type
                // would only show up when the caller reads the list's elements.
                callback.invoke(Boolean.TRUE, (CommonResponse<List<InformationResponse>>) this.commonResponse);
            }
        });
    }

    /**
     * Maintenance: a parameterless request whose result arrives as
     * CommonResponse<MaintenanceResponse>.
     */
    @Override
    public void fetchMaintenance(final Function2<? super Boolean, ? super CommonResponse<MaintenanceResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (this.apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        StatusApiClient.StatusApi api = ServiceFactory.instance.createService("https://www.provider.example", StatusApiClient.StatusApi.class);
        // Typed callback, so commonResponse needs no cast here, unlike fetchInformation.
        api.getMaintenance().enqueue(new ErrorHandlingCallback<MaintenanceResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<MaintenanceResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<MaintenanceResponse> call, Response<MaintenanceResponse> response) {
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * This follows the same steps as fetchMaintenance. FALSE comes with null, and TRUE comes with
     * commonResponse read after super.onResponse.
     */
    @Override
    public void fetchVersionCheck(final Function2<? super Boolean, ? super CommonResponse<VersionCheckResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (this.apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        // The same base URL and service creation as the other two status fetches; only the
        // endpoint differs.
        StatusApiClient.StatusApi api = ServiceFactory.instance.createService("https://www.provider.example", StatusApiClient.StatusApi.class);
        api.getVersionCheck().enqueue(new ErrorHandlingCallback<VersionCheckResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<VersionCheckResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<VersionCheckResponse> call, Response<VersionCheckResponse> response) {
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }
}
