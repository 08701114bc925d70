/*
 * Implements BankingApi by turning each fetch call into one asynchronous Retrofit request against
 * a fixed gateway base URL. Every method follows the same path: it requires apiClient to be set,
 * asks it only for headers built from the token, creates a BankingService through ServiceFactory,
 * and enqueues the call with an ErrorHandlingCallback that shares this instance's errorHandling.
 * The methods return void, so results come back only through the caller's callback: FALSE with
 * null when Retrofit reports a failure, TRUE with commonResponse once a response has passed
 * through ErrorHandlingCallback. apiClient must be assigned before any fetch runs.
 */
package app.remote;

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
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceResponse;
import jp.co.welvevik.shinsei_bank.domain.value.data.ErrorHandlingData;
import jp.co.welvevik.shinsei_bank.domain.value.define.ApiClientType;

import app.api.request.AccountTransactionsRequest;
import app.api.request.AccountsRequest;
import app.api.request.AuthenticatePushRequest;
import app.api.request.AuthenticatePushStatusRequest;
import app.api.request.BalanceTrendRequest;
import app.api.request.BalancesRequest;
import app.api.request.BankRequest;
import app.api.request.BranchRequest;
import app.api.request.DefaultRequest;
import app.api.request.ExchangeChargeRequest;
import app.api.request.ExchangeRequest;
import app.api.request.ForeignExchangeRatesRequest;
import app.api.request.RemittanceChargeRequest;
import app.api.request.RemittanceRequest;
import app.api.request.RequestMapper;
import app.domain.api.BankingApi;
import app.network.BankingApiClient;
import app.network.ErrorHandlingCallback;
import app.network.ServiceFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

/**
 * No method here writes either field, so apiClient has to be assigned from outside through the
 * public field before the first fetch.
 */
public final class ShinseiBankService implements BankingApi {
    /**
     * One ErrorHandlingData is handed to every callback this instance creates, so all banking
     * requests share the PUBLIC_API client type and the false flag; changing it here changes error
     * handling for every fetch at once.
     */
    public final ErrorHandlingData errorHandling = new ErrorHandlingData(ApiClientType.PUBLIC_API, false);
    /**
     * Read at the start of each fetch; while it is null the fetch throws through
     * throwUninitializedPropertyAccessException before any request is built, and the callback is
     * never invoked. Only its buildHeaders(token) is used; the Retrofit service itself comes from
     * ServiceFactory.
     */
    public BankingApiClient apiClient;

    /**
     * Bank search: the BankRequest is flattened into a query map by RequestMapper and sent with
     * the token headers to searchBank. The method returns as soon as the call is enqueued; the
     * result arrives later through callback.
     */
    @Override
    public void fetchBanks(BankRequest bankRequest, String token, final Function2<? super Boolean, ? super CommonResponse<BankResponse>, Unit> callback) {
        // These checks throw at call time, before anything is enqueued, so a null callback fails
        // here rather than when a response comes back.
        Intrinsics.checkNotNullParameter(bankRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Copied into a local so the null check and the buildHeaders call use the same value, even
        // if the public field is reassigned between the two reads.
        BankingApiClient bankingApi = this.apiClient;
        // throw null raises a NullPointerException if Intrinsics.throwUninitializedPropertyAccessException returns normally, so no path
        // continues with a null client.
        if (bankingApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        Intrinsics.checkNotNullParameter(bankRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        // The header map depends on the token passed in; each fetch builds a fresh map for its own
        // request.
        Map<String, String> headers = bankingApi.buildHeaders(token);
        // createService runs on every fetch, so this class keeps no service instance. enqueue
        // makes the call asynchronous, and Retrofit delivers exactly one of the two overrides
        // below for it.
        ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).searchBank(headers, RequestMapper.INSTANCE.toQueryMap(bankRequest)).enqueue(new ErrorHandlingCallback<BankResponse>(this.errorHandling) {
            // Retrofit calls this for transport-level problems such as no connection or a timeout;
            // the callback then gets FALSE and a null response, so callers must accept a null
            // second argument.
            @Override
            public void onFailure(Call<BankResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            // Retrofit calls this for any HTTP response, error status codes included, so TRUE only
            // means a response arrived; whether it holds usable data depends on what
            // super.onResponse stored in commonResponse.
            @Override
            public void onResponse(Call<BankResponse> call, Response<BankResponse> response) {
                // commonResponse is read only after super.onResponse returns. Invoking the callback before
                // this call would pass the value as it stood before super.onResponse ran.
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * Same flow as fetchBanks with the null check inverted. The call is made inside the non-null
     * branch, and the method returns before reaching the Intrinsics.throwUninitializedPropertyAccessException and throw null at the end.
     */
    @Override
    public void fetchExchangeCharge(ExchangeChargeRequest exchangeChargeRequest, String token, final Function2<? super Boolean, ? super CommonResponse<ExchangeChargeResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(exchangeChargeRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        // Exchange charge: the request object is passed to exchangeCharge as it is, not flattened
        // by RequestMapper as the query-based fetches such as fetchBanks do.
        if (bankingApi != null) {
            Intrinsics.checkNotNullParameter(exchangeChargeRequest, "request");
            Intrinsics.checkNotNullParameter(token, "token");
            Map<String, String> headers = bankingApi.buildHeaders(token);
            // The same fixed base URL and headers as the other banking fetches; only the endpoint
            // and the way the request is passed differ.
            ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).exchangeCharge(headers, exchangeChargeRequest).enqueue(new ErrorHandlingCallback<ExchangeChargeResponse>(this.errorHandling) {
                @Override
                public void onFailure(Call<ExchangeChargeResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    // FALSE always pairs with null here; no partial result is ever passed on
                    // failure.
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<ExchangeChargeResponse> call, Response<ExchangeChargeResponse> response) {
                    super.onResponse(call, response);
                    callback.invoke(Boolean.TRUE, this.commonResponse);
                }
            });
            // Returning here keeps control from reaching the throw below, which serves only the
            // null-client case.
            return;
        }
        // Reached only when apiClient is null; nothing has been enqueued and callback is never
        // called.
        Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        throw null;
    }

    /**
     * Balance trend: the request is flattened by RequestMapper.toQueryMap and sent to
     * getBalanceTrend with the token headers.
     */
    @Override
    public void fetchBalanceTrend(BalanceTrendRequest balanceTrendRequest, String token, final Function2<? super Boolean, ? super CommonResponse<BalanceTrendResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(balanceTrendRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        // All the work happens inside this branch, which then returns; a null client falls through
        // to the throw at the end, with the same effect as the early check in fetchBanks.
        if (bankingApi != null) {
            Intrinsics.checkNotNullParameter(balanceTrendRequest, "request");
            Intrinsics.checkNotNullParameter(token, "token");
            Map<String, String> headers = bankingApi.buildHeaders(token);
            ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getBalanceTrend(headers, RequestMapper.INSTANCE.toQueryMap(balanceTrendRequest)).enqueue(new ErrorHandlingCallback<BalanceTrendResponse>(this.errorHandling) {
                @Override
                public void onFailure(Call<BalanceTrendResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<BalanceTrendResponse> call, Response<BalanceTrendResponse> response) {
                    super.onResponse(call, response);
                    // commonResponse is the inherited field of this anonymous callback, so each
                    // request reads its own value, not one shared with other fetches.
                    callback.invoke(Boolean.TRUE, this.commonResponse);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        throw null;
    }

    /**
     * Beneficiaries: takes a DefaultRequest instead of a dedicated request type; its query map
     * goes to getBeneficiaries.
     */
    @Override
    public void fetchBeneficiaries(DefaultRequest defaultRequest, String token, final Function2<? super Boolean, ? super CommonResponse<BeneficiariesResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(defaultRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi != null) {
            Intrinsics.checkNotNullParameter(defaultRequest, "request");
            Intrinsics.checkNotNullParameter(token, "token");
            Map<String, String> headers = bankingApi.buildHeaders(token);
            // Only the endpoint and response type differ from fetchBalanceTrend; header building,
            // service creation and callback handling match.
            ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getBeneficiaries(headers, RequestMapper.INSTANCE.toQueryMap(defaultRequest)).enqueue(new ErrorHandlingCallback<BeneficiariesResponse>(this.errorHandling) {
                @Override
                public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                    super.onResponse(call, response);
                    callback.invoke(Boolean.TRUE, this.commonResponse);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        throw null;
    }

    /**
     * Push-authentication status: the request is flattened to a query map for
     * getAuthenticatePushStatus. Each call sends one request, so checking the status again takes
     * another call.
     */
    @Override
    public void fetchPushStatus(AuthenticatePushStatusRequest authenticatePushStatusRequest, String token, final Function2<? super Boolean, ? super CommonResponse<AuthenticatePushStatusResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(authenticatePushStatusRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi != null) {
            Intrinsics.checkNotNullParameter(authenticatePushStatusRequest, "request");
            Intrinsics.checkNotNullParameter(token, "token");
            Map<String, String> headers = bankingApi.buildHeaders(token);
            // The response type is AuthenticatePushStatusResponse, so the callback's second
            // argument is a CommonResponse of that type, or null on failure.
            ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getAuthenticatePushStatus(headers, RequestMapper.INSTANCE.toQueryMap(authenticatePushStatusRequest)).enqueue(new ErrorHandlingCallback<AuthenticatePushStatusResponse>(this.errorHandling) {
                @Override
                public void onFailure(Call<AuthenticatePushStatusResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<AuthenticatePushStatusResponse> call, Response<AuthenticatePushStatusResponse> response) {
                    super.onResponse(call, response);
                    callback.invoke(Boolean.TRUE, this.commonResponse);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        throw null;
    }

    /**
     * Push authentication: the AuthenticatePushRequest is passed to pushAuthenticate as an object,
     * not as a query map.
     */
    @Override
    public void fetchPush(AuthenticatePushRequest authenticatePushRequest, String token, final Function2<? super Boolean, ? super CommonResponse<AuthenticatePushResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(authenticatePushRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi != null) {
            Intrinsics.checkNotNullParameter(authenticatePushRequest, "request");
            Intrinsics.checkNotNullParameter(token, "token");
            Map<String, String> headers = bankingApi.buildHeaders(token);
            // Same callback pattern as the other fetches; results reach the caller only through
            // callback.
            ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).pushAuthenticate(headers, authenticatePushRequest).enqueue(new ErrorHandlingCallback<AuthenticatePushResponse>(this.errorHandling) {
                @Override
                public void onFailure(Call<AuthenticatePushResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<AuthenticatePushResponse> call, Response<AuthenticatePushResponse> response) {
                    super.onResponse(call, response);
                    callback.invoke(Boolean.TRUE, this.commonResponse);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        throw null;
    }

    /**
     * Account transactions: the only fetch with an extra argument. accountNumber is read straight
     * from the request and passed to getAccountTransactions on its own, beside the query map built
     * from the same request, so the request must carry the account number before this call.
     */
    @Override
    public void fetchAccountTransactions(AccountTransactionsRequest accountTransactionsRequest, String token, final Function2<? super Boolean, ? super CommonResponse<AccountTransactionsResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(accountTransactionsRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi != null) {
            Intrinsics.checkNotNullParameter(accountTransactionsRequest, "requestAccount");
            Intrinsics.checkNotNullParameter(token, "token");
            Map<String, String> headers = bankingApi.buildHeaders(token);
            // The request feeds two arguments here, its accountNumber field and its full query map
            // from RequestMapper.
            ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getAccountTransactions(headers, accountTransactionsRequest.accountNumber, RequestMapper.INSTANCE.toQueryMap(accountTransactionsRequest)).enqueue(new ErrorHandlingCallback<AccountTransactionsResponse>(this.errorHandling) {
                @Override
                public void onFailure(Call<AccountTransactionsResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<AccountTransactionsResponse> call, Response<AccountTransactionsResponse> response) {
                    super.onResponse(call, response);
                    callback.invoke(Boolean.TRUE, this.commonResponse);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        throw null;
    }

    /**
     * Branch search: the request is flattened by RequestMapper and sent to searchBranch.
     */
    @Override
    public void fetchBranches(BranchRequest branchRequest, String token, final Function2<? super Boolean, ? super CommonResponse<BranchResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(branchRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        // Early-exit form of the apiClient check, as in fetchBanks; the code after the if runs
        // only with a non-null client.
        if (bankingApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        Intrinsics.checkNotNullParameter(branchRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Map<String, String> headers = bankingApi.buildHeaders(token);
        // Only the endpoint and response type differ from fetchBanks.
        ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).searchBranch(headers, RequestMapper.INSTANCE.toQueryMap(branchRequest)).enqueue(new ErrorHandlingCallback<BranchResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<BranchResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // On failure the caller gets no BranchResponse at all, only FALSE and null.
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<BranchResponse> call, Response<BranchResponse> response) {
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * Remittance charge: the request object is passed to getRemittanceCharges as it is, not
     * converted with RequestMapper.
     */
    @Override
    public void fetchRemittanceCharge(RemittanceChargeRequest remittanceChargeRequest, String token, final Function2<? super Boolean, ? super CommonResponse<RemittanceChargeResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(remittanceChargeRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi != null) {
            Intrinsics.checkNotNullParameter(remittanceChargeRequest, "request");
            Intrinsics.checkNotNullParameter(token, "token");
            Map<String, String> headers = bankingApi.buildHeaders(token);
            // The same headers and base URL as the other banking fetches.
            ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getRemittanceCharges(headers, remittanceChargeRequest).enqueue(new ErrorHandlingCallback<RemittanceChargeResponse>(this.errorHandling) {
                @Override
                public void onFailure(Call<RemittanceChargeResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    callback.invoke(Boolean.FALSE, null);
                }

                @Override
                public void onResponse(Call<RemittanceChargeResponse> call, Response<RemittanceChargeResponse> response) {
                    super.onResponse(call, response);
                    // TRUE with commonResponse, read after super.onResponse has handled the
                    // response.
                    callback.invoke(Boolean.TRUE, this.commonResponse);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiClient");
        throw null;
    }

    /**
     * Balances: the request becomes a query map for getBalance, sent with the token headers.
     */
    @Override
    public void fetchBalances(BalancesRequest balancesRequest, String token, final Function2<? super Boolean, ? super CommonResponse<BalancesResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(balancesRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        Intrinsics.checkNotNullParameter(balancesRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        // Headers are built only after the null check, so a missing client throws before the token
        // is used.
        Map<String, String> headers = bankingApi.buildHeaders(token);
        ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getBalance(headers, RequestMapper.INSTANCE.toQueryMap(balancesRequest)).enqueue(new ErrorHandlingCallback<BalancesResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<BalancesResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<BalancesResponse> call, Response<BalancesResponse> response) {
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * Exchange: the ExchangeRequest is passed as an object to the exchange endpoint; no
     * RequestMapper step.
     */
    @Override
    public void fetchExchange(ExchangeRequest exchangeRequest, String token, final Function2<? super Boolean, ? super CommonResponse<ExchangeResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(exchangeRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        Intrinsics.checkNotNullParameter(exchangeRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Map<String, String> headers = bankingApi.buildHeaders(token);
        ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).exchange(headers, exchangeRequest).enqueue(new ErrorHandlingCallback<ExchangeResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<ExchangeResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // FALSE with null, as in every other fetch of this class.
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<ExchangeResponse> call, Response<ExchangeResponse> response) {
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * Remittance: the RemittanceRequest is passed as an object to remit; no RequestMapper step.
     */
    @Override
    public void fetchRemittance(RemittanceRequest remittanceRequest, String token, final Function2<? super Boolean, ? super CommonResponse<RemittanceResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(remittanceRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        Intrinsics.checkNotNullParameter(remittanceRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Map<String, String> headers = bankingApi.buildHeaders(token);
        // Enqueued asynchronously, so the method returns before any response is known.
        ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).remit(headers, remittanceRequest).enqueue(new ErrorHandlingCallback<RemittanceResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<RemittanceResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<RemittanceResponse> call, Response<RemittanceResponse> response) {
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * Accounts: the request is flattened by RequestMapper and sent to getAccounts.
     */
    @Override
    public void fetchAccounts(AccountsRequest accountsRequest, String token, final Function2<? super Boolean, ? super CommonResponse<AccountsResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(accountsRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        Intrinsics.checkNotNullParameter(accountsRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Map<String, String> headers = bankingApi.buildHeaders(token);
        ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getAccounts(headers, RequestMapper.INSTANCE.toQueryMap(accountsRequest)).enqueue(new ErrorHandlingCallback<AccountsResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<AccountsResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // The callback receives null with FALSE, never an empty AccountsResponse.
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<AccountsResponse> call, Response<AccountsResponse> response) {
                super.onResponse(call, response);
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }

    /**
     * Foreign exchange rates: the request becomes a query map for getForeignExchangeRates.
     */
    @Override
    public void fetchForeignExchangeRates(ForeignExchangeRatesRequest foreignExchangeRatesRequest, String token, final Function2<? super Boolean, ? super CommonResponse<ForeignExchangeRatesResponse>, Unit> callback) {
        Intrinsics.checkNotNullParameter(foreignExchangeRatesRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BankingApiClient bankingApi = this.apiClient;
        if (bankingApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
            throw null;
        }
        Intrinsics.checkNotNullParameter(foreignExchangeRatesRequest, "request");
        Intrinsics.checkNotNullParameter(token, "token");
        Map<String, String> headers = bankingApi.buildHeaders(token);
        ServiceFactory.instance.createService("https://apigw.provider.example", BankingApiClient.BankingService.class).getForeignExchangeRates(headers, RequestMapper.INSTANCE.toQueryMap(foreignExchangeRatesRequest)).enqueue(new ErrorHandlingCallback<ForeignExchangeRatesResponse>(this.errorHandling) {
            @Override
            public void onFailure(Call<ForeignExchangeRatesResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // Failure path: FALSE with null, with no result from this request.
                callback.invoke(Boolean.FALSE, null);
            }

            @Override
            public void onResponse(Call<ForeignExchangeRatesResponse> call, Response<ForeignExchangeRatesResponse> response) {
                super.onResponse(call, response);
                // TRUE follows any response Retrofit delivers, so callers still inspect
                // commonResponse to tell success from an error reply.
                callback.invoke(Boolean.TRUE, this.commonResponse);
            }
        });
    }
}
