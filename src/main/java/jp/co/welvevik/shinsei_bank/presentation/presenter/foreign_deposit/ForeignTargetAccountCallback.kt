/*
 * Receives the conversion fetched for the chosen account. It hides the loading indicator, stores
 * the data in the presenter and shows the target account and account info. It then opens amount
 * input with the presenter's current setting and amount. When the destination is JPY, it also
 * shows the rate (flag false) and the yen notice.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

internal class ForeignTargetAccountCallback(
  private val presenter: ForeignTransactionPresenter,
  private val destinationCurrency: CurrencyType
) : Function1<ForeignTransactionData, Unit> {

  override fun invoke(data: ForeignTransactionData) {
    presenter.targetView.hideLoadingIndicator()

    presenter.transactionData = data
    presenter.targetView.showTargetAccount(presenter.transactionData)
    presenter.targetView.showAccountInfo()
    presenter.targetView.setAmountInput(presenter.inputSetting, presenter.inputAmount)

    // 購入対象が日本円ならレートを表示する
    if (destinationCurrency == CurrencyType.JPY) {
      presenter.targetView.showRateInfo(presenter.transactionData, false)
      presenter.targetView.showJpyNotice()
    }
  }
}
