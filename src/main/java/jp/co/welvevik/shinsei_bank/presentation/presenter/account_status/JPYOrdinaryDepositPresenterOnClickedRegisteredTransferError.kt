/*
 * Acts as an (ErrorType, ErrorResponse?) function for a failed request and keeps no state of its
 * own.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.presenter.screen.account.AccountTransferPresenter
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

/**
 * Only the presenter is held, and targetView is read on each call, so the error reaches whichever
 * view the presenter holds when the request fails.
 */
class JPYOrdinaryDepositPresenterOnClickedRegisteredTransferError(private val presenter: AccountTransferPresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {

    /**
     * Failure callback: hides the indicator, then passes the possibly null error through
     * unchanged.
     */
    override fun invoke(errorType: CommonResponse.ErrorType, error: ErrorResponse?) {
        presenter.targetView.hideLoadingIndicator()
        presenter.targetView.showApiError(errorType, error)
    }
}
