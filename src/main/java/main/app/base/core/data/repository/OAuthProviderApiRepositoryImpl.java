/*
 * Fetches an OAuth token asynchronously and reports back through a (Boolean, CommonResponse)
 * callback. A TRUE flag means an HTTP reply came back, whatever its status, and the response built
 * by ErrorHandlingCallback is passed along. A FALSE flag means the call failed outright and the
 * response is null.
 */
package main.app.base.core.data.repository;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.TokenResponse;
import jp.co.welvevik.shinsei_bank.domain.value.data.ErrorHandlingData;
import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType;

import app.api.request.TokenRequest;
import app.config.ApiConfig;
import app.network.ErrorHandlingCallback;
import app.network.ServiceFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements TokenApi over TokenService, against the first API base URL. This is the token
 * request, so a 401 from it is classified as a token error.
 */
public final class OAuthProviderApiRepositoryImpl implements app.domain.api.TokenApi {
    public final ErrorHandlingData errorHandling = new ErrorHandlingData(ApiClientType.OAUTH_PROVIDER_API, true);
    public app.network.TokenApi apiClient;

    @Override
    public void fetchToken(TokenRequest tokenRequest, final Function2<? super Boolean, ? super CommonResponse<TokenResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(tokenRequest, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A null apiClient throws UninitializedPropertyAccessException, and only after the two
        // parameter checks have passed.
        if (this.apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        // A fresh service is made from ServiceFactory on every call rather than kept between
        // requests.
        ServiceFactory.instance.createService(ApiConfig.apiBaseUrls.get(0), app.network.TokenApi.TokenService.class).fetchToken(tokenRequest).enqueue(new ErrorHandlingCallback<TokenResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // Retrofit reaches this only when no reply arrives, such as on a network error;
                // replies with an error status go to onResponse instead.
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                super.onResponse(call, response);
                // TRUE here does not mean the token was granted, because error replies take this
                // path too.
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }
}
