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

import n.m.h;

import r.Call;
import r.e0.Body;
import r.e0.Headers;
import r.e0.Path;
import r.e0.f;
import r.e0.j;
import r.e0.o_2;
import r.e0.u;

/**
 * Header helper and service definitions for the banking endpoints.
 */
public final class BankingApi {
    public static final Map<String, String> defaultHeaders = h.q(
            new Pair<>("accept", "application/json"),
            new Pair<>("authorization", ""),
            new Pair<>("x-ibm-client-id", "YOUR_CLIENT_ID")
    );

    /**
     * Sets authorization to "Bearer " plus the token, so "abc" gives "Bearer abc", an empty token
     * gives "Bearer ", and null gives "Bearer null". The other default entries are kept.
     */
    public final Map<String, String> buildHeaders(String str) {
        Map headers = h.E(defaultHeaders);
        headers.put("authorization", "Bearer " + str);
        return h.B(headers);
    }

    /**
     * Every call takes a headers map, usually from buildHeaders. Calls with a request body also
     * declare a fixed JSON UTF-8 content type; the others pass parameters in a map.
     */
    public interface BankingService {
        @o_2("/ssbk/open/v1/exchange/charge")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<ExchangeChargeResponse> exchangeCharge(@j Map<String, String> headers, @Body ExchangeChargeRequest request);

        @o_2("/ssbk/open/v1/exchange")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<ExchangeResponse> exchange(@j Map<String, String> headers, @Body ExchangeRequest request);

        /**
         * accountNumber fills the {accountNumber} path segment.
         */
        @f("/ssbk/open/v1/retail/accounts/{accountNumber}/transactions")
        Call<AccountTransactionsResponse> getAccountTransactions(@j Map<String, String> headers, @Path("accountNumber") String accountNumber, @u Map<String, String> queryParams);

        @f("/ssbk/open/v1/retail/accounts/balance")
        Call<BalancesResponse> getBalance(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @f("/ssbk/open/v1/authenticate/push/status")
        Call<AuthenticatePushStatusResponse> getAuthenticatePushStatus(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @o_2("/ssbk/open/v1/authenticate/push")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<AuthenticatePushResponse> pushAuthenticate(@j Map<String, String> headers, @Body AuthenticatePushRequest request);

        @o_2("/ssbk/open/v1/remittance/charges")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<RemittanceChargeResponse> getRemittanceCharges(@j Map<String, String> headers, @Body RemittanceChargeRequest request);

        @f("/ssbk/open/v1/remittance/search/bank")
        Call<BankResponse> searchBank(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @f("/ssbk/open/v1/remittance/search/branch")
        Call<BranchResponse> searchBranch(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @f("/ssbk/open/v1/foreign_exchange_rates")
        Call<ForeignExchangeRatesResponse> getForeignExchangeRates(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @f("/ssbk/open/v1/balance_trend")
        Call<BalanceTrendResponse> getBalanceTrend(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @f("/ssbk/open/v1/accounts")
        Call<AccountsResponse> getAccounts(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @f("/ssbk/open/v1/remittance/beneficiaries")
        Call<BeneficiariesResponse> getBeneficiaries(@j Map<String, String> headers, @u Map<String, String> queryParams);

        @o_2("/ssbk/open/v1/remittance")
        @Headers("content-type: application/json;charset=UTF-8")
        Call<RemittanceResponse> remit(@j Map<String, String> headers, @Body RemittanceRequest request);
    }
}
