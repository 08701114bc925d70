/*
 * Success callback for the transactions request: it shows the returned transactions on the account
 * list. Only when the presenter's power account data has an account does it go on to request that
 * account's recent transactions as a second step.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.presenter.screen.account.AccountTransferPresenter
import app.ui.views.account.AccountListView
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions

class JPYOrdinaryDepositPresenterOnCreateSuccess(private val presenter: AccountTransferPresenter) : (List<Transactions>) -> Unit {

    override fun invoke(data: List<Transactions>) {
        (presenter.targetView as AccountListView).showTransactions(data)
        val target = presenter.powerAccountData
        if(target.hasAccount()) {
            // On success the fetched list is shown as the recent transactions; on failure an empty
            // recent list is shown before the API error is reported.
            presenter.accountStatusUseCase.fetchRecentTransactions(target, {
                (presenter.targetView as AccountListView).showRecentTransactions(it)
            }, { errorType: CommonResponse.ErrorType, error: ErrorResponse? ->
                (presenter.targetView as AccountListView).showRecentTransactions(listOf())
                presenter.targetView.showApiError(errorType, error)
            })
        }
    }
}
