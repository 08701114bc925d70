/*
 * Success callback that shows the received portfolio data on the presenter's target view, then
 * asks the view to refresh.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.portfolio

import app.presenter.screen.fund.FundDetailPresenter as LoanPresenter
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData

class LoanPresenterOnCreateSuccess (private val presenter : LoanPresenter) : (PortfolioData) -> Unit {
    override fun invoke(it: PortfolioData) {
        presenter.targetView.showPortfolioData(it)
        presenter.targetView.refresh()
    }
}
