/*
 * Success callback that shows the fetched transactions, then starts the rate chart and balance
 * loading by calling back into the presenter.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions

class OrdinaryDepositPresenterOnCreateSuccess(private val presenter: OrdinaryDepositPresenter) : (List<Transactions>) -> Unit {

    override fun invoke(data: List<Transactions>) {
        presenter.targetView.showTransactions(data)
        presenter.requestChartAndRate()
    }
}
