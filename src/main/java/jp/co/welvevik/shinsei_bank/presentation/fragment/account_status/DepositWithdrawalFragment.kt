/*
 * Lists the deposits and withdrawals of one account, with a calendar to pick a date range or a
 * month or week view. Builder puts AccountData in the argument bundle, and onActivityCreated reads
 * it back, builds an AccountPresenter with a use case wired to the repositories, and drives the
 * view through it. Order matters: showLoadingIndicator must run first because it loads the
 * animations that showTerm, showEmpty and fadeOutPeriodView use and attaches the list's layout
 * manager, and setCurrencyType must come before any showTransactions, which casts the adapter.
 * Every fetch follows one callback pattern: success hides progress and shows the list, and failure
 * hides progress and calls showEmpty.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.account_status

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.base.core.domain.common.extension.android.startFadeIn
import app.main.base.core.domain.common.extension.android.startFadeOut
import jp.co.welvevik.shinsei_bank.util.extension.formatDate as toDateStringWith
import app.api.request.AnimatorUtils
import app.presenter.screen.account.AccountPresenter
import app.ui.views.account.CurrencyExchangeView
import app.dashboard.adapter.TransactionListAdapter
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.usecase.AccountStatusUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.TermData
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.PeriodDesignationType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.presentation.parts.PeriodDesignationCalendarView
import java.util.Date

class DepositWithdrawalFragment : ApplicationFragment<AccountPresenter>(), CurrencyExchangeView {

    class Result() : FragmentResult {
        override fun toIntent(): Intent {
            return super.toIntent()
        }
    }

    /**
     * The bundle becomes the new fragment's arguments, so accountData should be set before build.
     */
    class Builder(private val bundle: Bundle = Bundle()) :
        FragmentBuilder<DepositWithdrawalFragment> {
        /**
         * Assigning null still writes the key with a null value, which onActivityCreated then
         * treats like a missing value.
         */
        var accountData: AccountData? = null
            set(value) {
                field = value
                bundle.putSerializable("accountDataKey", value)
            }

        override fun build(fragment: Fragment?): DepositWithdrawalFragment {
            return DepositWithdrawalFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * The three animations are lateinit and assigned only in showLoadingIndicator, so reading any
     * of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fadeIn: Animation

    private lateinit var fadeOut: Animation

    private lateinit var halfDrop: Animation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_deposit_withdrawal_statement,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val currentArguments = this.arguments
        // Because of as?, a missing key, a null value or a value of another type all fall back to
        // a default AccountData().
        val account: AccountData =
            (currentArguments?.getSerializable("accountDataKey")) as? AccountData
                ?: AccountData()
        presenter = AccountPresenter()
        presenter.run {
            // The lambda receives the repositories. The use case is built with the host activity
            // and stored on the presenter, and every fetch in this class goes through it.
            initApplicationPresenter(this) { storage, api, auth, chartData ->
                val accountUseCase = AccountStatusUseCaseImpl(requireActivity())
                accountUseCase.run {
                    setStorageRepository(storage)
                    setOAuthProviderApiRepository(auth)
                    setPublicApiRepository(api)
                    setChartApiRepository(chartData)
                }
                presenter.accountStatusUseCase = accountUseCase
            }
            this.accountData = account
            targetView = this@DepositWithdrawalFragment
            // Must precede the other view calls, since it initialises the animations and the
            // RecyclerView layout manager.
            this.targetView.showLoadingIndicator()
            // Creates the TransactionListAdapter for the account's currency. showTransactions
            // depends on this adapter being in place.
            targetView.setCurrencyType(this.accountData.currencyType)
            targetView.showProgress()
            // The failure callback ignores both of its arguments and only shows the empty state.
            this.accountStatusUseCase.fetchRecentTransactions(this.accountData, {
                targetView.hideProgress()
                targetView.showTransactions(it)
            }, { _, _ ->
                targetView.hideProgress()
                targetView.showEmpty()
            })
            targetView.showEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The outer safe lookup makes the whole method do nothing once the view is gone, for example
     * when a fetch finishes after the view was destroyed. A non-empty list replaces the adapter
     * data and scrolls to the top, and an empty list hides the list and shows the "no
     * transactions" text.
     */
    override fun showTransactions(transactions: List<Transactions>) {
        view?.findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details)
            ?.run {
            if (transactions.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).run {
                    (adapter as TransactionListAdapter).setTransactions(transactions)
                }
                scrollToPosition(0)
                requireView().findViewById<ViewGroup>(R.id.recycler_deposit_withdrawal_details).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_no_transactions).visibility = View.GONE
            } else {
                requireView().findViewById<ViewGroup>(R.id.recycler_deposit_withdrawal_details).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.text_no_transactions).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Back first collapses the calendar's input body when it is visible. Otherwise the superclass
     * handler runs. Both paths report the press as handled.
     */
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        return requireView().findViewById<PeriodDesignationCalendarView>(R.id.input_period_designation)
            .let { calendar ->
                calendar.findViewById<ConstraintLayout>(R.id.period_designation_input_body).takeIf {
                    it?.visibility == View.VISIBLE
                }?.let {
                    calendar.hideInputBody()
                    // Because let is inline, this returns from handleBackPressed itself and skips
                    // the superclass call.
                    return true
                }
                super.handleBackPressed(fragmentCount)
                return@let true
            }
    }

    /**
     * Hides the progress indicator and collapses the calendar input body.
     */
    override fun hideProgress() {
        hideLoadingIndicator()
        view?.findViewById<PeriodDesignationCalendarView>(R.id.input_period_designation)?.run {
            hideInputBody()
        }
    }

    override fun showProgress() {
        AnimatorUtils.AnimatorStateUtils.showLoadingIndicator(this)
    }

    override fun popFragment(result: Intent?) {
        startActivityForResult(result, 1, 0)
    }

    override fun showLoadingIndicator() {
        halfDrop = AnimationUtils.loadAnimation(activity, R.anim.anim_half_drop)
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in)
        fadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out)

        // The back button hides progress and then pops with no result intent.
        requireView().findViewById<Button>(R.id.btn_deposit_withdrawal_statement_back)
            .setOnClickListener(View.OnClickListener {
                presenter.run {
                    targetView.hideProgress()
                    targetView.popFragment(null)
                }
            })
        requireView().findViewById<PeriodDesignationCalendarView>(R.id.input_period_designation)
            ?.run {
                // Range selection fetches transactions for that term, and type selection switches
                // between month and week fetches. All of them reuse the presenter's targetView
                // callbacks.
                periodDesignationListener = (object : PeriodDesignationCalendarView.PeriodDesignationListener {
                    override fun onRangeSelected(fromDate: Date?, toDate: Date?) {
                        // Both ends are formatted as "yyyy/MM/dd", and a null date gives an empty
                        // string for that end instead of failing.
                        val term =
                            TermData(firstDay = fromDate?.toDateStringWith("yyyy/MM/dd").orEmpty(), lastDay = toDate?.toDateStringWith("yyyy/MM/dd").orEmpty())
                        presenter.run {
                            targetView.showProgress()
                            accountStatusUseCase.fetchTransactionsForTerm(term, accountData, {
                                targetView.hideProgress()
                                targetView.showTransactions(it)
                                // The term label is updated only on success and after the list, so
                                // a failed range fetch leaves the previous label in place.
                                targetView.showTerm(term)
                            }, { _, _ ->
                                targetView.hideProgress()
                                targetView.showEmpty()
                            })
                        }
                    }

                    override fun onTypeSelected(periodDesignationType: PeriodDesignationType) {
                        // MONTH calls fetchTransactionHistory, WEEK calls fetchTransactions, and
                        // any other type does nothing. Both handled cases first fade out the term
                        // label, since a range no longer applies.
                        return when (periodDesignationType) {
                            PeriodDesignationType.MONTH -> {
                                presenter.run {
                                    fadeOutPeriodView()
                                    targetView.showProgress()
                                    accountStatusUseCase.fetchTransactionHistory(accountData, {
                                        targetView.hideProgress()
                                        targetView.showTransactions(it)
                                    }, { _, _ ->
                                        targetView.hideProgress()
                                        targetView.showEmpty()
                                    })
                                }
                            }
                            PeriodDesignationType.WEEK -> {
                                presenter.run {
                                    fadeOutPeriodView()
                                    targetView.showProgress()
                                    accountStatusUseCase.fetchTransactions(accountData, {
                                        targetView.hideProgress()
                                        targetView.showTransactions(it)
                                    }, { _, _ ->
                                        targetView.hideProgress()
                                        targetView.showEmpty()
                                    })
                                }
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
        // Only the layout manager and a vertical divider are set here. The adapter is assigned
        // separately in setCurrencyType.
        requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details)
            .run {
                layoutManager = LinearLayoutManager(activity)
                addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).apply {
                    // The custom divider drawable is applied only while the fragment is attached
                    // to an activity.
                    activity?.let {
                        setDrawable(AppCompatResources.getDrawable(it, R.drawable.layout_linear_divider) as Drawable)
                    }
                })
            }
    }

    override fun setCurrencyType(currencyType: CurrencyType) {
        requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).adapter =
            TransactionListAdapter(currencyType)
    }

    /**
     * Fades the term label in and then sets its text from the term_dates string, using the term's
     * first and last day.
     */
    override fun showTerm(dates: TermData) {
        requireView().findViewById<TextView>(R.id.text_period_designation)
            .run {
                startFadeIn(fadeIn)
            }
        requireView().findViewById<TextView>(R.id.text_period_designation)
            .run {
                text = getString(R.string.term_dates, dates.firstDay, dates.lastDay)
            }
    }

    /**
     * Attaches the halfDrop animation to the calendar view and sets its start offset to 500 ms.
     * Both lookups are null-safe, so nothing happens without a view.
     */
    override fun showEmpty() {
        view?.findViewById<ViewGroup?>(R.id.input_period_designation)?.run {
            animation = halfDrop
        }
        view?.findViewById<ViewGroup?>(R.id.input_period_designation)?.run {
            animation?.startOffset = 500
        }
    }

    /**
     * Uses the fadeOut animation loaded in showLoadingIndicator.
     */
    private fun fadeOutPeriodView() {
        requireView().findViewById<TextView>(R.id.text_period_designation).startFadeOut(fadeOut)
    }
}
