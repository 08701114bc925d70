/*
 * Error callback for the presenter's recent-transactions request: it shows an empty transaction
 * list on the view, then reports the API error type and the error response, which may be null.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class OrdinaryDepositPresenterOnCreateError(private val presenter: OrdinaryDepositPresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {

    override fun invoke(errorType: CommonResponse.ErrorType, error: ErrorResponse?) {
        presenter.targetView.showTransactions(listOf())
        presenter.targetView.showApiError(errorType, error)
    }
}
