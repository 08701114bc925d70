/*
 * Implements the account service by handing most requests to inherited helpers, each started in a
 * GlobalScope coroutine on the main dispatcher so that its callbacks are delivered there. Every
 * fetch method returns at once, and its result arrives later through the success or error
 * callback. Two methods do their own work instead. fetchAccountByCurrency reads stored application
 * data, requests balances on the IO dispatcher, classifies the response and builds an AccountData.
 * retryAfterError requests the balance trend and reports only whether it succeeded. The stored
 * data comes from storageRepository and is cast to StoredApplicationData.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import android.content.Context
import app.domain.service.AccountService
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalancesResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.entity.data.StageData
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Use case for account status: account data, balances, transactions, chart data,
 * stage data and balance trend. Each call runs on the main dispatcher and performs
 * its request off the main thread.
 */
class AccountStatusUseCaseImpl(context: Context) : PublicApiUseCaseImpl(context), AccountService {

    /**
     * Retrieves the transactions of the last week for the given account data.
     */
    override fun fetchTransactions(
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        // The Job from launch is discarded, so callers cannot cancel the request. The coroutine is
        // not tied to any lifecycle and may call back after the caller has gone.
        GlobalScope.launch(Dispatchers.Main) {
            getTransactionsWithinWeek(accountData, success, error)
        }
    }

    /**
     * Retrieves transactions within a specific date range.
     */
    override fun fetchTransactionsForTerm(
        dates: TermData,
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            getTransactionsWithinRange(dates, accountData, success, error)
        }
    }

    /**
     * Retrieves chart data for the given account.
     */
    override fun fetchRateChart(
        accountData: AccountData,
        success: (RateChart) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            loadChartData(accountData, success, error)
        }
    }

    /**
     * Fetches JPY account data; [noPowerAccount] is called when there is no second account.
     */
    override fun fetchAccountDetails(
        success: (AccountData?, AccountData?) -> Unit,
        noPowerAccount: (AccountData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The helper takes the callbacks in the order error, noPowerAccount, success, which is
            // the reverse of this method's parameters, so any change here must keep each name
            // matched.
            getJPYAccountData(error, noPowerAccount, success)
        }
    }

    /**
     * Fetches recent transaction history.
     */
    override fun fetchRecentTransactions(
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            getTransactions(accountData, success, error)
        }
    }

    /**
     * Fetches stage data.
     */
    override fun fetchStage(
        success: (StageData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            getStageData(success, error)
        }
    }

    /**
     * Fetches account data by currency type.
     */
    override fun fetchAccountByCurrency(
        currencyType: CurrencyType,
        success: (AccountData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The unchecked cast throws if storage yields another type, and that failure happens
            // inside the coroutine rather than reaching the error callback.
            val data: StoredApplicationData =
                storageRepository.load(StoredApplicationData::class) as StoredApplicationData
            val accountsResponse = data.accountsResponse
            // An empty account number is requested when no account of this currency is stored.
            var internalAccountNumber = AccountNumberFormat()
            accountsResponse.getAccount(currencyType)?.let {
                internalAccountNumber = it.internalAccountNumber
            }
            // withContext suspends this main-dispatcher coroutine while requestBalances runs on
            // the IO dispatcher, then resumes on Main, so both callbacks below run on the main
            // thread.
            val balancesResponse = withContext(Dispatchers.IO) {
                requestBalances(internalAccountNumber)
            }
            // The response may be null, as the safe calls show. Any classification other than
            // SUCCESS goes to error, with a null ErrorResponse when there is no response at all.
            when (val errorType = CommonResponse.classify(balancesResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    // If the response is classified as SUCCESS but has no successResponse, the
                    // coroutine ends without calling either callback, and the caller is never
                    // notified.
                    val body = balancesResponse?.successResponse ?: return@launch
                    // A new AccountData is built rather than reusing any stored one. Only
                    // currencyType is always set. For example, if the stored accounts have no
                    // entry for this currency, the result carries the currency and whatever
                    // balance was returned, but keeps its default account number and customer
                    // name.
                    val ret = AccountData()
                    ret.currencyType = currencyType
                    val balances = body.getBalances(currencyType)
                    if (balances != null) {
                        ret.accountBalance = Amount(balances.currentAmount)
                    }
                    // This repeats the lookup from before the request. The account number it
                    // copies is the same one that was sent with the balances request.
                    val account = accountsResponse.getAccount(currencyType)
                    if (account != null) {
                        ret.internalAccountNumber = account.internalAccountNumber
                        ret.customerName = account.accountKanjiName
                    }
                    success.invoke(ret)
                }
                else -> error.invoke(errorType, balancesResponse?.errorResponse)
            }
        }
    }

    /**
     * Fetches transaction history for the current month.
     */
    override fun fetchTransactionHistory(
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            getTransactionsWithinMonth(accountData, success, error)
        }
    }

    /**
     * Fetches foreign exchange rates for an account.
     */
    override fun fetchAccountBalance(
        accountData: AccountData,
        completion: (AccountData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The completion callback takes a nullable AccountData, so callers must handle null
            // even when there is no error.
            loadForeignExchangeRate(accountData, completion, error)
        }
    }

    /**
     * Requests the balance trend and calls [success] when the request succeeds.
     */
    override fun retryAfterError(
        success: () -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val balanceTrendResponse = withContext(Dispatchers.IO) {
                // The balance trend response is used only to decide between success and error, and
                // its body is discarded here.
                requestBalanceTrend()
            }
            when (val errorType = CommonResponse.classify(balanceTrendResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    success.invoke()
                }
                else -> error.invoke(errorType, balanceTrendResponse?.errorResponse)
            }
        }
    }

    /**
     * Returns the user status of the stored accounts response.
     */
    override fun hasCachedAccounts(): Boolean {
        // Unlike the other methods, this runs synchronously on the calling thread, including the
        // storage load and the same unchecked cast. It returns the stored userStatus flag and does
        // not inspect the accounts themselves.
        val data = storageRepository.load(StoredApplicationData::class) as StoredApplicationData
        return data.accountsResponse.userStatus
    }
}
