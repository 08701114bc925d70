/*
 * Error callback for a transactions request: it clears the account list by showing an empty
 * transaction list, then reports the error through the presenter's view.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.presenter.screen.account.AccountTransferPresenter
import app.ui.views.account.AccountListView
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class JPYOrdinaryDepositPresenterOnCreateError(private val presenter: AccountTransferPresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {

    override fun invoke(errorType: CommonResponse.ErrorType, error: ErrorResponse?) {
        (presenter.targetView as AccountListView).showTransactions(listOf())
        presenter.targetView.showApiError(errorType, error)
    }
}
