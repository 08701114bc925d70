/*
 * Fetches an account's transactions for the current month, a caller-given range or a caller-given
 * week, and reports the outcome through callbacks. Each public function settles a start and end
 * date, runs the request on Dispatchers.Default, then classifies the response. A non-SUCCESS type
 * goes to error with any error body. Otherwise the success payload is converted to a list of
 * Transactions and passed to success. The private helpers differ only in how they prepare the two
 * date strings before calling requestAccountTransactions.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountTransactionsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions
import jp.co.welvevik.shinsei_bank.util.extension.formatDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountStatusUseCaseImpl.getTransactionsWithinMonth(
    accountData: AccountData,
    success: (List<Transactions>) -> Unit,
    error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
) {
    // First and last day of the current month
    val cal = Calendar.getInstance()
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.clear(Calendar.MINUTE)
    cal.clear(Calendar.SECOND)
    cal.clear(Calendar.MILLISECOND)
    // The calendar stays in the current year and month, so in a 30-day month this gives day 01 and
    // the next step gives day 30, formatted as yyyyMM01 and yyyyMM30.
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH))
    // If formatting yields null, an empty string is sent in place of the date.
    val firstDay = cal.time.formatDate("yyyyMMdd") ?: ""
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
    val lastDay = cal.time.formatDate("yyyyMMdd") ?: ""
    val daysOfMonth = TermData(firstDay, lastDay)
    // Only the request runs on the Default dispatcher; after withContext returns, the callbacks
    // run in the caller's coroutine context.
    val commonResponse = withContext(Dispatchers.Default) {
        fetchMonthTransactions(accountData, daysOfMonth)
    }
    val errorType = CommonResponse.classify(commonResponse)
    // Ordinal 5 is the error type of a successful response
    if (errorType != CommonResponse.ErrorType.SUCCESS) {
        error(errorType, commonResponse?.errorResponse)
        return
    }
    // When the type is SUCCESS but no success payload is present, neither callback is invoked.
    commonResponse?.successResponse
        ?.extractTransactions()
        ?.run { success(this) }
}

/**
 * Unlike the month variant, the dates come from the caller and are normalised by
 * fetchRangeTransactions before sending.
 */
suspend fun AccountStatusUseCaseImpl.getTransactionsWithinRange(
    dates: TermData,
    accountData: AccountData,
    success: (List<Transactions>) -> Unit,
    error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
) {
    val commonResponse = withContext(Dispatchers.Default) {
        fetchRangeTransactions(accountData, dates)
    }
    val errorType = CommonResponse.classify(commonResponse)
    // Ordinal 5 is the error type of a successful response
    if (errorType != CommonResponse.ErrorType.SUCCESS) {
        error(errorType, commonResponse?.errorResponse)
        return
    }
    commonResponse?.successResponse
        ?.extractTransactions()
        ?.run { success(this) }
}

/**
 * The week dates are sent unchanged, so the caller must already supply them in the form the
 * request expects.
 */
suspend fun AccountStatusUseCaseImpl.getTransactionsWithinWeek(
    accountData: AccountData,
    daysOfWeek: TermData,
    success: (List<Transactions>) -> Unit,
    error: (CommonResponse.ErrorType, ErrorResponse?) -> Unit
) {
    val commonResponse = withContext(Dispatchers.Default) {
        fetchWeekTransactions(accountData, daysOfWeek)
    }
    val errorType = CommonResponse.classify(commonResponse)
    // Ordinal 5 is the error type of a successful response
    if (errorType != CommonResponse.ErrorType.SUCCESS) {
        error(errorType, commonResponse?.errorResponse)
        return
    }
    commonResponse?.successResponse
        ?.extractTransactions()
        ?.run { success(this) }
}

private suspend inline fun PublicApiUseCaseImpl.fetchMonthTransactions(
    accountData: AccountData,
    termData: TermData
) = requestAccountTransactions(
    accountData.internalAccountNumber,
    termData.firstDay,
    termData.lastDay
)

private suspend inline fun PublicApiUseCaseImpl.fetchRangeTransactions(
    accountData: AccountData,
    termData: TermData
) = with(termData) {
    // An empty end date means today
    val endDay = lastDay.ifEmpty { Date().formatDate("yyyyMMdd") ?: "" }
    requestAccountTransactions(
        accountData.internalAccountNumber,
        firstDay.replace("/", ""),
        endDay.replace("/", "")
    )
}

internal suspend inline fun PublicApiUseCaseImpl.fetchWeekTransactions(
    accountData: AccountData,
    daysOfWeek: TermData
) = requestAccountTransactions(
    accountData.internalAccountNumber,
    daysOfWeek.firstDay,
    daysOfWeek.lastDay
)

/**
 * Copies each response entry into a new Transactions in the same order, wrapping both amounts in
 * Amount. An empty response list yields an empty result, and success is still called with it.
 */
private fun AccountTransactionsResponse.extractTransactions(): List<Transactions> {
    val list = ArrayList<Transactions>()
    for (transactions in transactionsList) {
        list.add(Transactions().apply {
            description = transactions.description
            transactionDate = transactions.transactionDate
            withdrawalAmount = Amount(transactions.withdrawalAmount)
            depositAmount = Amount(transactions.depositAmount)
        })
    }
    // toList hands back a read-only List rather than the mutable ArrayList used while building.
    return list.toList()
}
