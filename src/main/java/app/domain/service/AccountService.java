/*
 * Declares asynchronous account operations: stage data, account details and balance, lookup by
 * currency, transactions, rate charts and retry. Every method except the synchronous
 * hasCachedAccounts takes an onFailure callback receiving a CommonResponse.ErrorType and an
 * ErrorResponse. Methods that work on one account take an AccountData, which fetchAccountDetails,
 * fetchAccountBalance and fetchAccountByCurrency each deliver through their complete callback.
 */
package app.domain.service;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.domain.entity.data.StageData;
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart;
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/// アカウント情報操作サービスインターフェース
public interface AccountService {

    void fetchStage(
            Function1<? super StageData, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    /**
     * Takes two success callbacks, preFetchHandler with a pair of AccountData and complete with a
     * single one, so a caller must supply handling for both.
     */
    void fetchAccountDetails(
            Function2<? super AccountData, ? super AccountData, Unit> preFetchHandler,
            Function1<? super AccountData, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    /**
     * Takes an existing AccountData and hands an AccountData back through complete, so the balance
     * arrives as an account object rather than as a bare amount.
     */
    void fetchAccountBalance(
            AccountData account,
            Function1<? super AccountData, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    void fetchAccountByCurrency(
            CurrencyType currency,
            Function1<? super AccountData, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    void fetchTransactions(
            AccountData account,
            Function1<? super List<Transactions>, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    /**
     * Has the same result shape as fetchTransactions, but the list is narrowed by a TermData that
     * is passed before the account.
     */
    void fetchTransactionsForTerm(
            TermData term,
            AccountData account,
            Function1<? super List<Transactions>, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    void fetchRateChart(
            AccountData account,
            Function1<? super RateChart, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    boolean hasCachedAccounts();

    /**
     * Takes the action to rerun as retryAction instead of a typed result callback; failures still
     * reach onFailure in the usual ErrorType and ErrorResponse form.
     */
    void retryAfterError(
            Function0<Unit> retryAction,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    /**
     * fetchTransactions, fetchRecentTransactions and fetchTransactionHistory share an identical
     * signature, so only the implementation distinguishes which transactions each one returns.
     */
    void fetchRecentTransactions(
            AccountData account,
            Function1<? super List<Transactions>, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);

    void fetchTransactionHistory(
            AccountData account,
            Function1<? super List<Transactions>, Unit> complete,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure);
}
