/*
 * Error callback for the login presenter that hides the loading indicator, then passes the error
 * type and possibly null error response to the view.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.login

import app.presenter.screen.login.LoginPresenter
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

class LoginPresenterOnGetOAuthCodeError (private val presenter: LoginPresenter) : (CommonResponse.ErrorType, ErrorResponse?) -> Unit {
    override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
        presenter.targetView.hideLoadingIndicator()
        // The indicator is hidden before the error is shown.
        presenter.targetView.showApiError(errorType, response)
    }
}
