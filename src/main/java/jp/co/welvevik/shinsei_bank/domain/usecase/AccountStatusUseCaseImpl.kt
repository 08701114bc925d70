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
 * its request on the IO dispatcher.
 */
class AccountStatusUseCaseImpl(context: Context) : PublicApiUseCaseImpl(context), AccountService {

    /**
     * Retrieves the transactions of the last week for the given account data.
     */
    override fun getTransactionsWithinWeek(
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        // Every callback runs on the main thread. Because the coroutine is launched in
        // GlobalScope, it is never cancelled with the caller and can call back after the caller is
        // gone.
        GlobalScope.launch(Dispatchers.Main) {
            // The request blocks, so it runs on the IO dispatcher and only its result returns to
            // the main thread.
            val transactionsResponse = withContext(Dispatchers.IO) {
                requestTransactionsWithinWeek(accountData)
            }
            when (val errorType = CommonResponse.checkErrorType(transactionsResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    // A successful response without a body ends the coroutine without calling
                    // either callback.
                    val body = transactionsResponse?.getSuccessResponse<List<Transactions>?>() ?: return@launch
                    success.invoke(body)
                }
                else -> error.invoke(errorType, transactionsResponse?.errorResponse)
            }
        }
    }

    /**
     * Retrieves transactions within a specific date range.
     */
    override fun getTransactionsWithinRange(
        dates: TermData,
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val transactionsResponse = withContext(Dispatchers.IO) {
                requestTransactionsWithinRange(dates, accountData)
            }
            when (val errorType = CommonResponse.checkErrorType(transactionsResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    val body = transactionsResponse?.getSuccessResponse<List<Transactions>?>() ?: return@launch
                    success.invoke(body)
                }
                else -> error.invoke(errorType, transactionsResponse?.errorResponse)
            }
        }
    }

    /**
     * Retrieves chart data for the given account.
     */
    override fun getChartData(
        accountData: AccountData,
        success: (RateChart) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val chartResponse = withContext(Dispatchers.IO) {
                requestChartData(accountData)
            }
            when (val errorType = CommonResponse.checkErrorType(chartResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    val body = chartResponse?.getSuccessResponse<RateChart?>() ?: return@launch
                    success.invoke(body)
                }
                else -> error.invoke(errorType, chartResponse?.errorResponse)
            }
        }
    }

    /**
     * Fetches JPY account data; [noPowerAccount] is called when there is no second account.
     */
    override fun getJPYAccountData(
        success: (AccountData?, AccountData?) -> Unit,
        noPowerAccount: (AccountData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val accountDataResponse = withContext(Dispatchers.IO) {
                requestJPYAccountData()
            }
            val errorType = CommonResponse.checkErrorType(accountDataResponse)
            // Any non-success type ends here, before the body is read. The error response may be
            // null.
            if (errorType != CommonResponse.ErrorType.SUCCESS) {
                error.invoke(errorType, accountDataResponse?.errorResponse)
                return@launch
            }
            val accounts =
                accountDataResponse?.getSuccessResponse<Pair<AccountData?, AccountData?>?>() ?: return@launch
            // Only the second account decides the branch. The first may be null in either case.
            if (accounts.second == null) {
                noPowerAccount.invoke(accounts.first)
            } else {
                success.invoke(accounts.first, accounts.second)
            }
        }
    }

    /**
     * Fetches recent transaction history.
     */
    override fun getTransactions(
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val transactionsResponse = withContext(Dispatchers.IO) {
                requestTransactions(accountData)
            }
            when (val errorType = CommonResponse.checkErrorType(transactionsResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    val body = transactionsResponse?.getSuccessResponse<List<Transactions>?>() ?: return@launch
                    success.invoke(body)
                }
                else -> error.invoke(errorType, transactionsResponse?.errorResponse)
            }
        }
    }

    /**
     * Fetches stage data. Unlike the other calls, success is called even when the body is null.
     */
    override fun getStageData(
        success: (StageData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val stageResponse = withContext(Dispatchers.IO) {
                requestStageData()
            }
            when (val errorType = CommonResponse.checkErrorType(stageResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    // The body is passed on as it is, so success may receive null.
                    success.invoke(stageResponse?.getSuccessResponse<StageData?>())
                }
                else -> error.invoke(errorType, stageResponse?.errorResponse)
            }
        }
    }

    /**
     * Fetches account data by currency type.
     */
    override fun getAccountData(
        currencyType: CurrencyType,
        success: (AccountData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The stored data is read on the main thread, before any request. The cast throws if
            // storage holds no StoredApplicationData.
            val data: StoredApplicationData =
                storage.load(StoredApplicationData::class) as StoredApplicationData
            val accountsResponse = data.accountsResponse
            // An empty account number is requested when no account of this currency is stored.
            var internalAccountNumber = AccountNumberFormat()
            accountsResponse.getAccount(currencyType)?.let {
                internalAccountNumber = it.internalAccountNumber
            }
            // The request goes out even when the account number stayed empty.
            val balancesResponse = withContext(Dispatchers.IO) {
                requestBalances(internalAccountNumber)
            }
            when (val errorType = CommonResponse.checkErrorType(balancesResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    val body = balancesResponse?.getSuccessResponse<BalancesResponse?>() ?: return@launch
                    // Fields with no matching data keep the defaults of AccountData(). The
                    // currency type is always set.
                    val ret = AccountData()
                    ret.currencyType = currencyType
                    val balances = body.getBalances(currencyType)
                    // Without balances for this currency, the account balance keeps its default.
                    if (balances != null) {
                        ret.accountBalance = Amount(balances.currentAmount)
                    }
                    // The account is looked up again in the same stored response, so it matches
                    // the one whose number was requested.
                    val account = accountsResponse.getAccount(currencyType)
                    if (account != null) {
                        ret.internalAccountNumber = account.internalAccountNumber
                        // The kanji name of the account becomes the customer name.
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
    override fun getTransactionsWithinMonth(
        accountData: AccountData,
        success: (List<Transactions>) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val transactionsResponse = withContext(Dispatchers.IO) {
                requestTransactionsWithinMonth(accountData)
            }
            when (val errorType = CommonResponse.checkErrorType(transactionsResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    val body = transactionsResponse?.getSuccessResponse<List<Transactions>?>() ?: return@launch
                    success.invoke(body)
                }
                else -> error.invoke(errorType, transactionsResponse?.errorResponse)
            }
        }
    }

    /**
     * Fetches foreign exchange rates for an account.
     */
    override fun getForeignExchangeRate(
        accountData: AccountData,
        completion: (AccountData?) -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val rateResponse = withContext(Dispatchers.IO) {
                requestForeignExchangeRate(accountData)
            }
            when (val errorType = CommonResponse.checkErrorType(rateResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    // The body is delivered through completion. A null body calls neither
                    // callback.
                    val body = rateResponse?.getSuccessResponse<AccountData?>() ?: return@launch
                    completion.invoke(body)
                }
                else -> error.invoke(errorType, rateResponse?.errorResponse)
            }
        }
    }

    /**
     * Requests the balance trend and calls [success] when the request succeeds.
     */
    override fun getBalanceTrend(
        success: () -> Unit,
        error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val balanceTrendResponse = withContext(Dispatchers.IO) {
                requestBalanceTrend()
            }
            when (val errorType = CommonResponse.checkErrorType(balanceTrendResponse)) {
                CommonResponse.ErrorType.SUCCESS -> {
                    // The response body is never read, so success carries no data.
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
        // This reads only local storage and sends no request.
        val data = storage.load(StoredApplicationData::class) as StoredApplicationData
        // The result is what getUserStatus reports for the stored response, not a check that any
        // account is stored.
        return data.accountsResponse.getUserStatus()
    }
}
