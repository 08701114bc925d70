/*
 * Success callback for a period query: after hiding the loading indicator it shows the received
 * transactions and then the term given at construction, so the displayed term matches the request
 * this callback was built for.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.client.shared.core.presentation.presenter.account_status.DepositWithdrawalPresenter
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions

class OnPeriodSuccess(
    private val presenter: DepositWithdrawalPresenter,
    private val dates: TermData
) : (List<Transactions>) -> (Unit) {
    override fun invoke(it: List<Transactions>) {
        presenter.targetView.hideLoadingIndicator()
        presenter.targetView.showTransactions(it)
        presenter.targetView.showTerm(dates)
    }
}
