/*
 * Handles a failed submission. Only an error whose status is RATE_CHANGE sets errorState. A null
 * response, or any other status, leaves errorState unchanged. The view then hides the loading
 * indicator and shows the error.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

internal class ForeignDecisionErrorCallback(
  private val presenter: ForeignTransactionPresenter
) : Function2<CommonResponse.ErrorType, ErrorResponse?, Unit> {

  override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
    if (response?.errorCodeStatus == ErrorResponse.ErrorCodeStatus.RATE_CHANGE) {
      presenter.errorState = ForeignTransactionPresenter.ErrorState.RATE_CHANGE
    }

    presenter.targetView.hideLoadingIndicator()
    presenter.targetView.showApiError(errorType, response)
  }
}
