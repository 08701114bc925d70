/*
 * Error callback for the refresh in onCompletedHomeSetting, passing the error type and optional
 * body straight to the view.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class CompletedHomeSettingErrorHandler(private val presenter: HomePresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {
    override fun invoke(errorType: CommonResponse.ErrorType, errorResponse: ErrorResponse?) {
        // There is no hideLoadingIndicator call here, which matches onCompletedHomeSetting, since
        // that method never shows the indicator.
        presenter.targetView.showApiError(errorType, errorResponse)
    }
}
