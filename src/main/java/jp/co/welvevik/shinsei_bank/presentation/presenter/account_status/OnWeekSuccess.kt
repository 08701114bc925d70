/*
 * Success callback for the weekly query: it hides the loading indicator, then passes the received
 * transactions, possibly empty, straight to the view.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.client.shared.core.presentation.presenter.account_status.DepositWithdrawalPresenter
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions

class OnWeekSuccess(private val presenter: DepositWithdrawalPresenter) : (List<Transactions>) -> Unit {
    override fun invoke(it: List<Transactions>) {
        presenter.targetView.hideLoadingIndicator()
        presenter.targetView.showTransactions(it)
    }
}
