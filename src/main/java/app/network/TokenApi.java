/*
 * Declares the Retrofit service that POSTs a TokenRequest as JSON to /token and yields a Call for
 * TokenResponse; the enclosing class only holds the interface.
 */
package app.network;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.TokenResponse;

import app.api.request.TokenRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public final class TokenApi {

    public interface TokenService {
        @Headers({"Accept: application/json", "Content-type: application/json"})
        @POST("/token")
        Call<TokenResponse> fetchToken(@Body TokenRequest request);
    }
}
