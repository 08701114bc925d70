/*
 * Handles a failed conversion fetch for the chosen account. It marks ErrorState.ACCOUNT so that
 * applyInputState later resets the account selection, then hides the loading indicator and shows
 * the API error.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

internal class ForeignTargetAccountErrorCallback(
  private val presenter: ForeignTransactionPresenter
) : Function2<CommonResponse.ErrorType, ErrorResponse?, Unit> {

  override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
    presenter.errorState = ForeignTransactionPresenter.ErrorState.ACCOUNT

    presenter.targetView.hideLoadingIndicator()
    presenter.targetView.showApiError(errorType, response)
  }
}
