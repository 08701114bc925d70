/*
 * Receives the priced transaction after amount entry and stores it as the presenter's
 * transactionData. It hides the loading indicator and shows the converted amount, the rate and the
 * totals. The yen notice appears only when the second currency is not JPY.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

internal class ForeignAmountInputCallback(
  private val presenter: ForeignTransactionPresenter
) : Function1<ForeignTransactionData, Unit> {

  override fun invoke(data: ForeignTransactionData) {
    presenter.transactionData = data

    presenter.targetView.hideLoadingIndicator()
    presenter.targetView.showConvertedAmount(data)
    presenter.targetView.showRateInfo(data, true)
    presenter.targetView.showCalculatedAmount()

    if (presenter.transactionData.secondCurrency != CurrencyType.JPY) {
      presenter.targetView.showJpyNotice()
    }
  }
}
