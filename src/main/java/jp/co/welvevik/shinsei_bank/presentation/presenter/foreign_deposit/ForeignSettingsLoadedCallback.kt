/*
 * Builds the counter-currency choices from the user's ordered settings list and keeps that order.
 * The source currency is always removed. A yen-only source keeps just JPY, and any other source
 * drops every yen-only currency. For example, a yen-only source yields JPY alone, or an empty list
 * if JPY is absent.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit

import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType

internal class ForeignSettingsLoadedCallback(
  private val presenter: ForeignTransactionPresenter
) : Function1<SettingsData, Unit> {

  override fun invoke(settings: SettingsData) {
    var currencyList = settings.currencyOrderedList.filterNot {
      it.currencyType == presenter.transactionData.firstCurrency
    }

    currencyList = if (presenter.transactionData.firstCurrency.canOnlyTradeWithYen) {
      currencyList.filter { it.currencyType == CurrencyType.JPY }
    } else {
      currencyList.filterNot { it.currencyType.canOnlyTradeWithYen }
    }

    presenter.targetView.setCurrencyList(currencyList)
  }
}
