/*
 * Presenter for an ordinary deposit account screen that loads data into its view in a chain.
 * onCreate sets the view up and fetches recent transactions, and the success callback then calls
 * requestChartAndRate. That method fetches the rate chart and, only after that succeeds, the
 * account balance. The account data and the latest rate chart are shared state that these steps
 * read and overwrite. openForeignTransaction builds a foreign transaction screen from the current
 * account data and swaps it in.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.account_status

import app.domain.service.AccountService
import app.domain.service.ForeignTransactionService
import app.presenter.screen.ScreenView
import app.view.contract.ApplicationView as IApplicationView
import app.ui.views.account.AccountDetailView
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionType
import jp.co.welvevik.shinsei_bank.presentation.fragment.foreign_deposit.ForeignTransactionFragment
import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.buildFragment

class OrdinaryDepositPresenter : ApplicationPresenter<AccountDetailView>(), ScreenView {

    /**
     * The lateinit services and account data must be assigned before onCreate or any other method
     * runs, or access throws UninitializedPropertyAccessException.
     */
    lateinit var accountStatusUseCase: AccountService
    lateinit var foreignDepositUseCase: ForeignTransactionService
    lateinit var accountData: AccountData
    /**
     * Stays null until a rate chart fetch succeeds.
     */
    var rateChart: RateChart? = null

    /**
     * Sets the views up and the list's currency before any transactions are shown, then loads the
     * recent transactions; their callback goes on to the chart and rates.
     */
    fun onCreate() {
        targetView.onInitializeViews()
        targetView.setCurrencyType(accountData.currencyType)
        targetView.showAccountData(accountData)
        targetView.startAccountInfoAnimation()
        accountStatusUseCase.fetchRecentTransactions(accountData, OrdinaryDepositPresenterOnCreateSuccess(this), OrdinaryDepositPresenterOnCreateError(this))
    }

    /**
     * Creates transaction data from the current account and the given type, then replaces the
     * current fragment using a shared-element transition whose element names come from the view.
     */
    fun openForeignTransaction(state: TransactionType) {
        val useCase =  foreignDepositUseCase
        val data = useCase.createTransaction(accountData, state)
        val target = targetView as IApplicationView

        val transactionState = ForeignTransactionFragment.Builder()
        transactionState.transactionData = data
        val fragment = transactionState.buildFragment()
        val animData = FragmentAnim.SHARED_ELEMENTS.fragmentAnimData
        animData.sharedElementNames = targetView.sharedElementNames()
        target.replaceFragment(fragment, animData)
    }

    /**
     * Either failure hides the loading indicator and reports the error, and a failed chart fetch
     * means the balance is never requested.
     */
    fun requestChartAndRate() {
        targetView.showLoadingIndicator()
        accountStatusUseCase.fetchRateChart(accountData, { rateChart ->
            // the balance is fetched once the rate chart has arrived
            this.rateChart = rateChart
            accountStatusUseCase.fetchAccountBalance(accountData, {
                // The fetched balance data replaces accountData, so the display calls below and
                // later transactions use the refreshed account.
                this.accountData = it
                targetView.showRateChart(rateChart)
                targetView.showAccountData(accountData)
                targetView.showRates(accountData)
                targetView.hideLoading()
            }, { errorType: CommonResponse.ErrorType, error: ErrorResponse? ->
                targetView.hideLoading()
                targetView.showApiError(errorType, error)
            })
        }, { errorType: CommonResponse.ErrorType, error: ErrorResponse? ->
            targetView.hideLoading()
            targetView.showApiError(errorType, error)
        })
    }
}
