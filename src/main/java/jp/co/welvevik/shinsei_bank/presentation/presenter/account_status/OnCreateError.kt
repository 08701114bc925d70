/*
 * Error callback for a deposit and withdrawal presenter: it hides the loading indicator, shows an
 * empty transaction list, then shows the API error, so the list is cleared whenever this request
 * fails.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.client.shared.core.presentation.presenter.account_status.DepositWithdrawalPresenter
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class OnCreateError(private val presenter: DepositWithdrawalPresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {
    override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
        presenter.targetView.hideLoadingIndicator()
        presenter.targetView.showTransactions(emptyList())
        presenter.targetView.showApiError(errorType, response)
    }
}
