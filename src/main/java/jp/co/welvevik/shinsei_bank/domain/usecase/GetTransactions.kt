/*
 * Requests the transaction history for one account's internal number on the IO dispatcher and maps
 * each returned entry into a Transactions value for the success callback. Failures reach the error
 * callback with the classified type and any error body.
 */
package jp.co.welvevik.shinsei_bank.domain.usecase

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.AccountTransactionsResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取引履歴を取得
 */
suspend fun AccountStatusUseCaseImpl.getTransactions(
    accountData: AccountData,
    success: (list: List<Transactions>) -> Unit,
    error: (errorType: CommonResponse.ErrorType, ErrorResponse?) -> Unit
) {
    val response = withContext(Dispatchers.IO) {
        requestAccountTransactions(
            accountData.internalAccountNumber
        )
    }
    when (val errorType = CommonResponse.classify(response)) {
        CommonResponse.ErrorType.SUCCESS -> {
            // When SUCCESS comes with a null response or a null body, neither callback is invoked.
            if (response != null) {
                val accountTransactionsResponse: AccountTransactionsResponse? =
                    response.successResponse

                if (accountTransactionsResponse != null) {
                    val list = mutableListOf<Transactions>()
                    // The order follows transactionsList, and an empty list still reaches success
                    // as an empty list.
                    for (transactionsResponse in accountTransactionsResponse.transactionsList) {
                        val transactions = Transactions()
                        transactions.apply {
                            description = transactionsResponse.description
                            transactionDate = transactionsResponse.transactionDate
                            // The withdrawal and deposit amounts are both wrapped, so each entry
                            // carries two Amount values.
                            withdrawalAmount = Amount(transactionsResponse.withdrawalAmount)
                            depositAmount = Amount(transactionsResponse.depositAmount)
                        }
                        list.add(transactions)
                    }
                    // toList hands the callback a read-only List instead of the mutable builder.
                    success(list.toList())
                }
            }
        }
        else -> error(
            errorType,
            response?.errorResponse
        )
    }
}
