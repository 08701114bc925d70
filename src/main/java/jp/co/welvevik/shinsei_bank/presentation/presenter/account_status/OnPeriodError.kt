/*
 * Error callback for a period query: after hiding the loading indicator it still shows the
 * requested term held in dates, then an empty transaction list and the API error. The view keeps
 * showing the period that was asked for even when loading fails.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.client.shared.core.presentation.presenter.account_status.DepositWithdrawalPresenter
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData

class OnPeriodError(private val presenter: DepositWithdrawalPresenter, private val dates: TermData)
    : (CommonResponse.ErrorType, ErrorResponse?) -> (Unit) {
    override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
        presenter.targetView.hideLoadingIndicator()
        presenter.targetView.showTerm(dates)
        presenter.targetView.showTransactions(emptyList())
        presenter.targetView.showApiError(errorType, response)
    }
}
