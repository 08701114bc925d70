/*
 * Declares the authenticated banking calls: beneficiaries, push authentication and its status,
 * account transactions and balance trend, bank and branch lookup, remittance and its charge,
 * balances and accounts, exchange and its charge, and foreign exchange rates. Every method takes a
 * typed request, a bearer token string and a completion callback, and returns nothing. Results
 * therefore arrive only through the callback, as a Boolean flag plus a CommonResponse wrapping the
 * response type that matches the request. The token is passed on each call rather than held by the
 * interface, so each caller must already have it.
 */
package app.domain.api;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/// ===========================================
/// バンキングAPI インターフェース
/// ===========================================
/// 役割: バンキング関連のAPI通信を定義する統一インターフェース
/// サポート機能: 受益者、認証、送金・為替取引、口座管理、為替レートの各機能
public interface BankingApi {
    // 受益者関連
    void fetchBeneficiaries(DefaultRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<BeneficiariesResponse>, Unit> completion);

    // 認証関連
    void fetchPush(AuthenticatePushRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<AuthenticatePushResponse>, Unit> completion);
    /**
     * Push status is a separate call from fetchPush, with its own AuthenticatePushStatusRequest,
     * and it reports AuthenticatePushStatusResponse in the same Boolean-plus-CommonResponse shape.
     */
    void fetchPushStatus(AuthenticatePushStatusRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<AuthenticatePushStatusResponse>, Unit> completion);

    // 入出金明細・残高推移関連
    void fetchAccountTransactions(AccountTransactionsRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<AccountTransactionsResponse>, Unit> completion);
    /**
     * Balance trend has request and response types distinct from account transactions;
     * BalanceTrendResponse is what PortfolioServiceImpl later reads back from stored application
     * data to build monthly portfolio figures.
     */
    void fetchBalanceTrend(BalanceTrendRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<BalanceTrendResponse>, Unit> completion);

    // 銀行・支店関連
    void fetchBanks(BankRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<BankResponse>, Unit> completion);
    /**
     * Branch results come as BranchResponse, whose BranchDetail items
     * TransferService.fetchBranchList hands to its completion, just as BankResponse.BankDetail
     * items feed fetchBankList.
     */
    void fetchBranches(BranchRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<BranchResponse>, Unit> completion);

    // 送金関連
    void fetchRemittance(RemittanceRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<RemittanceResponse>, Unit> completion);
    /**
     * The remittance charge uses its own request and response pair, so looking up a charge and
     * sending a remittance are two independent calls.
     */
    void fetchRemittanceCharge(RemittanceChargeRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<RemittanceChargeResponse>, Unit> completion);

    // 口座・残高関連
    void fetchBalances(BalancesRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<BalancesResponse>, Unit> completion);
    /**
     * Balances and accounts are separate endpoints with separate response types; neither call here
     * takes the other's result as input.
     */
    void fetchAccounts(AccountsRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<AccountsResponse>, Unit> completion);

    // 為替取引・レート関連
    void fetchExchange(ExchangeRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<ExchangeResponse>, Unit> completion);
    /**
     * The exchange charge is requested independently of fetchExchange, mirroring the remittance
     * and remittance-charge pair.
     */
    void fetchExchangeCharge(ExchangeChargeRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<ExchangeChargeResponse>, Unit> completion);
    /**
     * Rates use the same token-and-callback shape as the other exchange calls; unlike
     * ChartApi.fetchChart, this rate call requires a bearer token.
     */
    void fetchForeignExchangeRates(ForeignExchangeRatesRequest request, String bearerToken,
            Function2<? super Boolean, ? super CommonResponse<ForeignExchangeRatesResponse>, Unit> completion);
}
