/*
 * Retrofit declarations for the bank's open API. A caller builds a headers map with buildHeaders
 * from an access token, then passes it to a BankingService method with either a JSON body or a
 * query map, and Retrofit turns the method into a Call for its response type. The default headers
 * are the only state the class shares; buildHeaders copies them and leaves them unchanged. Query
 * maps for the GET calls can come from RequestMapper.toQueryMap.
 */
package app.network;

import java.util.Map;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountTransactionsResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushStatusResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse;

import kotlin.Pair;

import app.api.request.AuthenticatePushRequest;
import app.api.request.ExchangeChargeRequest;
import app.api.request.ExchangeRequest;
import app.api.request.RemittanceChargeRequest;
import app.api.request.RemittanceRequest;

import kotlin.collections.MapsKt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Header helper and service definitions for the banking endpoints.
 */
public final class BankingApiClient {
    /**
     * Entries keep their insertion order and are shared by every caller, so buildHeaders works on
     * a copy.
     */
    public static final Map<String, String> defaultHeaders = MapsKt.mapOf(
            new Pair<>("accept", "application/json"),
            new Pair<>("authorization", ""),
            new Pair<>("x-ibm-client-id", "YOUR_CLIENT_ID")
    );

    /**
     * Sets authorization to "Bearer " plus the token, so "abc" gives "Bearer abc", an empty token
     * gives "Bearer ", and null gives "Bearer null". The other default entries are kept.
     */
    public final Map<String, String> buildHeaders(String accessToken) {
        // A copy, so the shared defaults are not changed.
        Map headers = MapsKt.toMutableMap(defaultHeaders);
        // Map keys are unique, so this replaces the default authorization entry rather than adding
        // a second one.
        headers.put("authorization", "Bearer " + accessToken);
        // Copied again, so later changes to the working map cannot reach the caller.
        return MapsKt.toMap(headers);
    }

    /**
     * Every call takes a headers map, usually from buildHeaders. Calls with a request body also
     * declare a fixed JSON UTF-8 content type; the others pass parameters in a map.
     */
    public interface BankingService {
        /**
         * The body is serialized to JSON by the converter the service was built with.
         */
        @POST("/ssbk/open/v1/exchange/charge")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<ExchangeChargeResponse> exchangeCharge(@HeaderMap Map<String, String> headers, @Body ExchangeChargeRequest request);

        /**
         * Same shape as exchangeCharge, on the exchange path.
         */
        @POST("/ssbk/open/v1/exchange")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<ExchangeResponse> exchange(@HeaderMap Map<String, String> headers, @Body ExchangeRequest request);

        /**
         * accountNumber fills the {accountNumber} path segment.
         */
        @GET("/ssbk/open/v1/retail/accounts/{accountNumber}/transactions")
        Call<AccountTransactionsResponse> getAccountTransactions(@HeaderMap Map<String, String> headers, @Path("accountNumber") String accountNumber, @QueryMap Map<String, String> queryParams);

        /**
         * Parameters go in the URL query; an empty map sends none.
         */
        @GET("/ssbk/open/v1/retail/accounts/balance")
        Call<BalancesResponse> getBalance(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        @GET("/ssbk/open/v1/authenticate/push/status")
        Call<AuthenticatePushStatusResponse> getAuthenticatePushStatus(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        /**
         * JSON POST, shaped like exchange.
         */
        @POST("/ssbk/open/v1/authenticate/push")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<AuthenticatePushResponse> pushAuthenticate(@HeaderMap Map<String, String> headers, @Body AuthenticatePushRequest request);

        /**
         * Charges are requested by POST with a body, while the searches and lookups below use GET.
         */
        @POST("/ssbk/open/v1/remittance/charges")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<RemittanceChargeResponse> getRemittanceCharges(@HeaderMap Map<String, String> headers, @Body RemittanceChargeRequest request);

        /**
         * Search terms go in as query parameters; searchBranch does the same.
         */
        @GET("/ssbk/open/v1/remittance/search/bank")
        Call<BankResponse> searchBank(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        @GET("/ssbk/open/v1/remittance/search/branch")
        Call<BranchResponse> searchBranch(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        /**
         * Rates are read with query parameters only.
         */
        @GET("/ssbk/open/v1/foreign_exchange_rates")
        Call<ForeignExchangeRatesResponse> getForeignExchangeRates(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        @GET("/ssbk/open/v1/balance_trend")
        Call<BalanceTrendResponse> getBalanceTrend(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        /**
         * AccountsRequest carries no fields, so its query map is empty.
         */
        @GET("/ssbk/open/v1/accounts")
        Call<AccountsResponse> getAccounts(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        @GET("/ssbk/open/v1/remittance/beneficiaries")
        Call<BeneficiariesResponse> getBeneficiaries(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

        /**
         * The remittance itself, a JSON POST like the charge request.
         */
        @POST("/ssbk/open/v1/remittance")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<RemittanceResponse> remit(@HeaderMap Map<String, String> headers, @Body RemittanceRequest request);
    }
}
