/*
 * Computes the current Sunday-to-Saturday week as two yyyyMMdd strings and fetches that week's
 * transactions on the Default dispatcher. The result is classified: anything but SUCCESS goes to
 * onError with the error body, if any. On success, each response row is copied into a Transactions
 * with Amount-wrapped withdrawal and deposit values and passed to onSuccess.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import java.util.Calendar

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jp.co.welvevik.shinsei_bank.util.extension.formatDate

internal suspend fun AccountStatusUseCaseImpl.getTransactionsWithinWeek(
        accountData: AccountData,
        onSuccess: (List<Transactions>) -> Unit,
        onError: (type: CommonResponse.ErrorType, response: ErrorResponse?) -> Unit,
) {
    lateinit var termData: TermData

    // Truncating to midnight first puts both bounds at day start. Setting firstDayOfWeek to Sunday
    // makes DAY_OF_WEEK moves stay within this week; on a Wednesday, for example, the start goes
    // back to Sunday and the end goes forward to Saturday.
    Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        clear(Calendar.MINUTE)
        clear(Calendar.SECOND)
        clear(Calendar.MILLISECOND)

        firstDayOfWeek = Calendar.SUNDAY
        set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        // orEmpty sends an empty string instead of null if formatting yields nothing.
        val startDate = time.formatDate("yyyyMMdd").orEmpty()
        set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
        val endDate = time.formatDate("yyyyMMdd").orEmpty()

        termData = TermData(startDate, endDate)
    }

    val commonResponse = withContext(Dispatchers.Default) {
        fetchWeekTransactions(accountData, termData)
    }

    val errorType = CommonResponse.classify(commonResponse)

    if (errorType != CommonResponse.ErrorType.SUCCESS) {
        onError(errorType, commonResponse?.errorResponse)
    } else {
        // If successResponse is null, neither callback fires.
        commonResponse?.successResponse?.run {
            val result = mutableListOf<Transactions>()

            transactionsList.forEach { responseTransactions ->
                result.add(
                        Transactions().apply {
                            description = responseTransactions.description
                            transactionDate = responseTransactions.transactionDate
                            withdrawalAmount = Amount(responseTransactions.withdrawalAmount)
                            depositAmount = Amount(responseTransactions.depositAmount)
                        }
                )
            }

            // toList hands the caller a read-only copy of the list.
            onSuccess(result.toList())
        }
    }
}
