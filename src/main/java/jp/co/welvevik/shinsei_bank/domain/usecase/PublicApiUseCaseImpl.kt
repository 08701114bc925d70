/*
 * Supplies the use cases with four lateinit repositories and suspend wrappers around
 * callback-based bank requests. Each request suspends with suspendCoroutine, reads the stored
 * access token through withAccessToken and gives the continuation, with this instance and the
 * request arguments, to a handler object. requestAccountTransactions does the same steps inline,
 * and requestChartData calls the chart API without a token. handleUnauthorizedResponse decides
 * whether a response needs a token refresh before its caller resumes. The repositories must be
 * assigned, as properties or through the assign setters, before any request, because reading an
 * unassigned lateinit property throws UninitializedPropertyAccessException.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.content.Context
import app.api.request.AccountTransactionsRequest
import app.api.request.BranchRequest
import app.api.request.ChartRequest
import app.api.request.TokenRequest
import app.domain.api.BankingApi
import app.domain.api.ChartApi
import app.domain.api.StorageRepository
import app.domain.api.TokenApi
import app.domain.service.BaseService
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountTransactionsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AuthenticatePushStatusResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ExchangeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ForeignExchangeRatesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.RemittanceChargeResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredLoginData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.define.AccessTokenType
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Base of the use cases that call the bank's APIs: holds the repositories and turns each
 * callback-based request into a suspend call.
 */
open class PublicApiUseCaseImpl(context: Context?) : BaseService(context) {
    /**
     * Argument-free form; BaseService then receives a null context.
     */
    constructor() : this(null)

    /**
     * storageRepository is read on every request, by withAccessToken, and again by
     * handleUnauthorizedResponse when a refresh is needed.
     */
    lateinit var storageRepository: StorageRepository
    lateinit var publicApiRepository: BankingApi
    lateinit var oAuthProviderApiRepository: TokenApi
    lateinit var chartApiRepository: ChartApi

    // Callers also set the repositories with setter calls
    @JvmName("assignStorageRepository") fun setStorageRepository(repository: StorageRepository) { storageRepository = repository }
    @JvmName("assignPublicApiRepository") fun setPublicApiRepository(repository: BankingApi) { publicApiRepository = repository }
    @JvmName("assignOAuthProviderApiRepository") fun setOAuthProviderApiRepository(repository: TokenApi) { oAuthProviderApiRepository = repository }
    @JvmName("assignChartApiRepository") fun setChartApiRepository(repository: ChartApi) { chartApiRepository = repository }

    /** Hands the stored access token to [lambda]. */
    fun withAccessToken(lambda: (String) -> Unit) {
        // The token is loaded anew on each call, so a token saved by a refresh is used by the next
        // request. The lambda runs synchronously before withAccessToken returns.
        lambda(storageRepository.load(StoredLoginData::class).accessToken)
    }

    /**
     * A response rejected with HTTP 401 refreshes the tokens first; when the refresh fails the
     * response is marked as a token error. Any other response resumes at once.
     */
    fun <T> handleUnauthorizedResponse(
        resp: CommonResponse<T>?,
        resumeAction: () -> Unit,
        resumeCallback: (CommonResponse<T>?) -> Unit
    ) {
        // Safe calls make a null response or a null error body compare as null, which is not 401,
        // so these resume at once. For example, httpResponseCode 500 goes to resumeAction, and 401
        // goes on to the refresh below.
        if (resp?.errorResponse?.httpResponseCode != 401) return resumeAction()
        val storedLoginData = storageRepository.load(StoredLoginData::class)
        val request = TokenRequest()
        request.setGrantType(AccessTokenType.REFRESH_TOKEN)
        request.refreshToken = storedLoginData.refreshToken
        // resp is non-null inside the callback, since only a 401 read through it reaches here. The
        // original 401 response, not a retried one, goes to resumeCallback. isRequestToken is true
        // when the token reply classifies as anything but SUCCESS, and false when it succeeds.
        oAuthProviderApiRepository.fetchToken(request, RequestTokenCallback(this, storedLoginData) { tokenResponse ->
            resp.isRequestToken = CommonResponse.classify(tokenResponse) != CommonResponse.ErrorType.SUCCESS
            resumeCallback(resp)
        })
    }

    /**
     * suspendCoroutine keeps the caller suspended until the handler resumes the continuation. It
     * must resume exactly once, as a second resume throws IllegalStateException.
     */
    suspend fun requestAccounts() = suspendCoroutine<CommonResponse<AccountsResponse>?> {
        withAccessToken(AccountsTokenHandler(it, this))
    }

    suspend fun requestBalances(accountNumber: AccountNumberFormat) = suspendCoroutine<CommonResponse<BalancesResponse>?> {
        withAccessToken(RequestBalancesLambda(it, this, accountNumber))
    }

    suspend fun requestForexRate(bankCode: String) = suspendCoroutine<CommonResponse<ForeignExchangeRatesResponse>?> {
        withAccessToken(ForexRateLambda(it, this, bankCode))
    }

    suspend fun requestBalanceTrend() = suspendCoroutine<CommonResponse<BalanceTrendResponse>?> {
        withAccessToken(BalanceTrendTokenHandler(it, this))
    }

    /**
     * Empty fromDate and toDate are the defaults and are passed to the request unchanged.
     */
    suspend fun requestAccountTransactions(accountNumber: AccountNumberFormat, fromDate: String = "", toDate: String = "") =
        suspendCoroutine<CommonResponse<AccountTransactionsResponse>?> { continuation ->
            val request = AccountTransactionsRequest()
            request.accountNumber = accountNumber.accountNumber
            request.setFromDate(fromDate)
            request.setToDate(toDate)
            // The first callback argument is ignored. Both paths end in one resume with a
            // response: the plain one for non-401 results, and the flagged 401 response after a
            // refresh attempt.
            withAccessToken { accessToken ->
                publicApiRepository.fetchAccountTransactions(request, accessToken) { _, response ->
                    handleUnauthorizedResponse(response, { continuation.resume(response) }, { continuation.resume(it) })
                }
            }
        }

    /**
     * Chart data needs no access token and gets no 401 handling; ChartResponseCallback receives
     * only the continuation.
     */
    suspend fun requestChartData(currencyType: CurrencyType) = suspendCoroutine<CommonResponse<ChartResponse>?> {
        chartApiRepository.fetchChart(ChartRequest().apply { setCurrencyCode(currencyType) }, ChartResponseCallback(it))
    }

    suspend fun requestBank(bankSearchChar: String) = suspendCoroutine<CommonResponse<BankResponse>?> {
        withAccessToken(RequestBankLambda(it, this, bankSearchChar))
    }

    suspend fun requestBranch(request: BranchRequest) = suspendCoroutine<CommonResponse<BranchResponse>?> {
        withAccessToken(BranchTokenLambda(it, this, request))
    }

    suspend fun requestBeneficiaries() = suspendCoroutine<CommonResponse<BeneficiariesResponse>?> {
        withAccessToken(RequestBeneficiariesLambda(it, this))
    }

    suspend fun requestAuthentication(transferData: TransferData) = suspendCoroutine<CommonResponse<AuthenticatePushResponse>?> {
        withAccessToken(AuthenticationTokenHandler(it, this, transferData))
    }

    suspend fun requestAuthenticationStatus(transactionId: String) = suspendCoroutine<CommonResponse<AuthenticatePushStatusResponse>?> {
        withAccessToken(AuthenticationStatusTokenHandler(it, this, transactionId))
    }

    /**
     * Same request as the String form, keyed by the transaction id held in transferData.
     */
    suspend fun requestAuthenticationStatus(transferData: TransferData) = requestAuthenticationStatus(transferData.transactionId)

    suspend fun requestExchangeCharge(transactionData: ForeignTransactionData) = suspendCoroutine<CommonResponse<ExchangeChargeResponse>?> {
        withAccessToken(ExchangeChargeTokenLambda(it, this, transactionData))
    }

    suspend fun requestExchange(transactionData: ForeignTransactionData) = suspendCoroutine<CommonResponse<ExchangeResponse>?> {
        withAccessToken(ExchangeTokenLambda(it, this, transactionData))
    }

    /**
     * Builds the beneficiaries handler around a continuation the caller manages, instead of going
     * through requestBeneficiaries.
     */
    internal fun requestBeneficiariesCallback(continuation: Continuation<CommonResponse<BeneficiariesResponse>?>) =
        RequestBeneficiariesLambda(continuation, this)

    /**
     * Builds the remittance charge handler around a caller's continuation; this class has no
     * suspend wrapper for that request.
     */
    fun requestRemittanceChargesCallback(continuation: Continuation<CommonResponse<RemittanceChargeResponse>?>, transferData: TransferData) =
        RemittanceChargeLambda(continuation, this, transferData)
}
