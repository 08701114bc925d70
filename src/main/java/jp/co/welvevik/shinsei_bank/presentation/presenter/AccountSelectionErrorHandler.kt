/*
 * Error callback that onSelectedAccount passes for non-JPY currencies: it hides the loading
 * indicator that method showed, then hands the error type and optional error body to the view.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class AccountSelectionErrorHandler(private val presenter: HomePresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {
    override fun invoke(errorType: CommonResponse.ErrorType, errorResponse: ErrorResponse?) {
        presenter.targetView.hideLoadingIndicator()
        presenter.targetView.showApiError(errorType, errorResponse)
    }
}
