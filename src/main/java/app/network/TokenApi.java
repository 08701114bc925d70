package app.network;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.TokenResponse;

import app.api.request.TokenRequest;

import r.Call;
import r.e0.Body;
import r.e0.Headers;
import r.e0.o_2;

public final class TokenApi {

    /**
     * Sends TokenRequest as a JSON body to the token path.
     */
    public interface TokenService {
        @Headers({"Accept: application/json", "Content-type: application/json"})
        @o_2("/token")
        Call<TokenResponse> fetchToken(@Body TokenRequest request);
    }
}
