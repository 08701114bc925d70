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

import n.Unit;
import n.r.a.Function2;
import n.r.b.Intrinsics;

import r.w;

/**
 * Implements StatusCheckApi. The three fetches take no request and no token, so no headers are
 * built. Each one creates its service per call against a fixed base address different from the one
 * the banking service uses.
 */
public final class StatusCheckService implements StatusCheckApi {
    /**
     * This is shared by every callback this instance creates, and it is built with
     * ApiClientType.VERSION_CHECK rather than PUBLIC_API.
     */
    public final ErrorHandlingData errorHandling = new ErrorHandlingData(ApiClientType.VERSION_CHECK, false, 2, null);
    public StatusApiClient apiClient;

    @Override
    public void fetchInformation(final Function2<? super Boolean, ? super CommonResponse<List<InformationResponse>>, Unit> callback) {
        Intrinsics.e(callback, "callback");
        // A null apiClient stops the fetch here, before any service is created.
        if (this.apiClient == null) {
            Intrinsics.n("apiClient");
            throw null;
        }
        StatusApiClient.StatusApi api = ServiceFactory.instance.createService("https://www.provider.example", StatusApiClient.StatusApi.class);
        // The callback is created raw and cast to the list-typed callback the call expects
        api.getInformation().l((r.f<List<InformationResponse>>) (r.f) new ErrorHandlingCallback(this.errorHandling) {
            // With the raw callback, call and response are untyped, so nothing checks
            // commonResponse against List<InformationResponse> at compile time.
            @Override
            public void a(r.d call, Throwable t) {
                Intrinsics.e(call, "call");
                Intrinsics.e(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void b(r.d call, w response) {
                // Same order as in the typed fetches: super.b runs before commonResponse is read.
                super.b(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * The callback here is typed, so no cast is needed, unlike in fetchInformation.
     */
    @Override
    public void fetchMaintenance(final Function2<? super Boolean, ? super CommonResponse<MaintenanceResponse>, Unit> callback) {
        Intrinsics.e(callback, "callback");
        if (this.apiClient == null) {
            Intrinsics.n("apiClient");
            throw null;
        }
        StatusApiClient.StatusApi api = ServiceFactory.instance.createService("https://www.provider.example", StatusApiClient.StatusApi.class);
        api.getMaintenance().l(new ErrorHandlingCallback<MaintenanceResponse>(this.errorHandling) {
            @Override
            public void a(r.d<MaintenanceResponse> call, Throwable t) {
                Intrinsics.e(call, "call");
                Intrinsics.e(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void b(r.d<MaintenanceResponse> call, w<MaintenanceResponse> response) {
                super.b(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * This follows the same steps as fetchMaintenance. FALSE comes with null, and TRUE comes with
     * commonResponse read after super.b.
     */
    @Override
    public void fetchVersionCheck(final Function2<? super Boolean, ? super CommonResponse<VersionCheckResponse>, Unit> callback) {
        Intrinsics.e(callback, "callback");
        if (this.apiClient == null) {
            Intrinsics.n("apiClient");
            throw null;
        }
        StatusApiClient.StatusApi api = ServiceFactory.instance.createService("https://www.provider.example", StatusApiClient.StatusApi.class);
        api.getVersionCheck().l(new ErrorHandlingCallback<VersionCheckResponse>(this.errorHandling) {
            @Override
            public void a(r.d<VersionCheckResponse> call, Throwable t) {
                Intrinsics.e(call, "call");
                Intrinsics.e(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void b(r.d<VersionCheckResponse> call, w<VersionCheckResponse> response) {
                super.b(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }
}
