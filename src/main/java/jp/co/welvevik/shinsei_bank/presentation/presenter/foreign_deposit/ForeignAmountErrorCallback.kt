/*
 * Handles a failed detail request for the entered amount. It marks ErrorState.AMOUNT so that
 * applyInputState later reopens the amount panel, then hides the loading indicator and shows the
 * API error.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse

internal class ForeignAmountErrorCallback(
  private val presenter: ForeignTransactionPresenter
) : Function2<CommonResponse.ErrorType, ErrorResponse?, Unit> {

  override fun invoke(errorType: CommonResponse.ErrorType, response: ErrorResponse?) {
    presenter.errorState = ForeignTransactionPresenter.ErrorState.AMOUNT

    presenter.targetView.hideLoadingIndicator()
    presenter.targetView.showApiError(errorType, response)
  }
}
