/*
 * Shows one deposit account's balance, buy and sell rates, rate chart and most recent
 * transactions, acting as the view that an OrdinaryDepositPresenter drives. onActivityCreated
 * builds the presenter and its two use cases from the repositories that initApplicationPresenter
 * hands over. It gives the presenter the account from the fragment arguments and only then calls
 * onCreate, after which the presenter calls back into the show, animation and enable/disable
 * methods. The trade-selection button toggles the buy and sell buttons through two animators, and
 * tapping buy or sell hides them again and asks the presenter to open that transaction once the
 * animation ends. The inherited backHandlingEnabled flag blocks taps and back presses while that
 * runs.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.account_status

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.buildFragment
import jp.co.welvevik.shinsei_bank.domain.common.util.extension.helper.buildResultIntent as createResultIntent
import jp.co.welvevik.shinsei_bank.domain.api.request.extension.launchIntent
import app.client.android.core.common.ui.widget.support.extensions.playForward
import app.client.android.core.common.ui.widget.support.extensions.playReverse
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallback as setVisibilityListener
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.usecase.AccountStatusUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.usecase.ForeignDepositUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.RateChart
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import app.dashboard.adapter.TransactionListAdapter as DepositWithdrawalRecyclerAdapter
import jp.co.welvevik.shinsei_bank.presentation.presenter.account_status.OrdinaryDepositPresenter
import app.ui.views.account.AccountDetailView
import jp.co.welvevik.shinsei_bank.util.extension.initLineGraph
import jp.co.welvevik.shinsei_bank.util.extension.updateLineGraph
import app.util.widget.ClampedInterpolator

class OrdinaryDepositFragment : ApplicationFragment<OrdinaryDepositPresenter>(), AccountDetailView {

    private lateinit var buyButtonAnimator: Animator
    private lateinit var sellButtonAnimator: Animator
    /**
     * True while the buy and sell buttons are shown. Only enableButtons and disableButtons change
     * it, and the trade-selection click reads it to choose which of the two to call.
     */
    private var buttonsEnabled: Boolean = false
    private lateinit var blinkAnim: Animation
    private lateinit var fadeInAnim: Animation
    private lateinit var bounceAnim: Animation
    private lateinit var rotateAnim: Animation
    /**
     * Holds the chartSystemDateTime of the previous showRateChart call, so the next chart can be
     * compared against it.
     */
    private var lastChartDateTime: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument, or one that is not an AccountData, falls back to a default
        // AccountData, so the presenter always receives an account.
        val accountData = (arguments?.getSerializable("accountData") as? AccountData) ?: AccountData()
        presenter = OrdinaryDepositPresenter()
        // The lambda receives four repositories. The account status use case gets all four, while
        // the foreign deposit use case gets every one except the chart repository.
        initApplicationPresenter(
            presenter,
            { storageRepository, publicApiRepository, oAuthProviderApiRepository, chartApiRepository ->
                presenter.accountStatusUseCase = AccountStatusUseCaseImpl(requireContext()).also {
                    it.storageRepository = storageRepository
                    it.publicApiRepository = publicApiRepository
                    it.oAuthProviderApiRepository = oAuthProviderApiRepository
                    it.chartApiRepository = chartApiRepository
                }
                presenter.foreignDepositUseCase = ForeignDepositUseCaseImpl(requireContext()).apply {
                    this.oAuthProviderApiRepository = oAuthProviderApiRepository
                    this.storageRepository = storageRepository
                    this.publicApiRepository = publicApiRepository
                }
            }
        )
        // Account and view are assigned before onCreate is called, so both are in place by the
        // time the presenter starts.
        presenter.accountData = accountData
        presenter.targetView = this
        presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_ordinary_deposit, container, false)
    }

    override fun onInitializeViews() {
        // Each animator targets its own button. The callback passed in sets the button VISIBLE or
        // INVISIBLE from the flag it receives, and INVISIBLE keeps the button's layout space. The
        // view is looked up through the nullable view property, so a callback arriving after the
        // view is gone does nothing.
        buyButtonAnimator = AnimatorInflater.loadAnimator(context, R.animator.button_upward_animator).also {
            it.setTarget(requireView().findViewById<Button>(R.id.btn_buy))
            it.interpolator = ClampedInterpolator(true)
            it.setVisibilityListener { visible ->
                view?.findViewById<Button>(R.id.btn_buy)?.visibility =
                    if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
        sellButtonAnimator = AnimatorInflater.loadAnimator(context, R.animator.button_to_left_animator).also {
            it.setTarget(requireView().findViewById<Button>(R.id.btn_sell))
            it.interpolator = ClampedInterpolator(true)
            it.setVisibilityListener { visible ->
                view?.findViewById<Button>(R.id.btn_sell)?.visibility =
                    if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
        // These animations are loaded once and reused. The same bounce and fade-in instances are
        // started on more than one view.
        blinkAnim = AnimationUtils.loadAnimation(context, R.anim.anim_button_blink)
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
        bounceAnim = AnimationUtils.loadAnimation(context, R.anim.anim_bounce_and_fade_in)
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_right)
        // The three ActionClickListener instances below differ only in the action code that
        // onClick switches on.
        bindBackButton(requireView().findViewById(R.id.btn_ordinary_deposits_back))
        requireView().findViewById<ImageButton>(R.id.btn_item_list).setOnClickListener(
            ActionClickListener(BTN_TRANSACTIONS, this)
        )
        requireView().findViewById<Button>(R.id.btn_transaction_selection).setOnClickListener(
            ActionClickListener(BTN_OPEN_FOREIGN_TRADE_FRAGMENT, this)
        )
        requireView().findViewById<ImageButton>(R.id.btn_refresh_rates).setOnClickListener(
            ActionClickListener(BTN_REFRESH_RATES, this)
        )
        // The tap is ignored while the flag is false. Otherwise the flag is cleared, a one-shot
        // end listener is attached, and disableButtons(300) plays the buy animator in reverse,
        // whose end then opens the BUY transaction.
        requireView().findViewById<Button>(R.id.btn_buy).setOnClickListener(View.OnClickListener {
            if (!backHandlingEnabled) {
                return@OnClickListener
            }
            backHandlingEnabled = false
            buyButtonAnimator.apply {
                val buyEndListener : AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        presenter.openForeignTransaction(TransactionType.BUY)
                        // The listener removes itself so that a later end of this animator, such
                        // as the one from enableButtons, does not open a transaction a second
                        // time.
                        buyButtonAnimator.removeListener(this)
                        // Taps and back presses are allowed again 70 ms after the animation ends,
                        // posted on the main looper.
                        Handler(Looper.getMainLooper()).postDelayed({
                            backHandlingEnabled = true
                        }, 70)
                    }
                }
                addListener(buyEndListener)
            }
            disableButtons(300L)

        })
        // Mirrors the buy handler, but uses the sell animator and opens a SELL transaction.
        requireView().findViewById<Button>(R.id.btn_sell).setOnClickListener(View.OnClickListener {
            if (!backHandlingEnabled) {
                return@OnClickListener
            }
            backHandlingEnabled = false
            sellButtonAnimator.apply {
                val sellEndListener : AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        presenter.openForeignTransaction(TransactionType.SELL)
                        sellButtonAnimator.removeListener(this)
                        Handler(Looper.getMainLooper()).postDelayed({ backHandlingEnabled = true }, 70)
                    }
                }
                addListener(sellEndListener)
            }
            disableButtons(300L)

        })
        initLineGraph(view?.findViewById(R.id.line_graph))
        // No adapter is set here. The cast in showTransactions relies on setCurrencyType having
        // installed one first.
        requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).let {
            it.layoutManager = LinearLayoutManager(context)
        }

        // The divider drawable is only set when a context is present. The decoration is added to
        // the list either way.
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
            context?.let { ctx ->
                it.setDrawable(ContextCompat.getDrawable(ctx, R.drawable.layout_linear_divider)!!)
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).addItemDecoration(it)
        }
    }

    /**
     * When the list is not empty, only its last five entries are passed on; with 8 transactions,
     * entries 4 through 8 are shown. When it is empty, the list is hidden (its space kept) and the
     * no-transactions text is shown. Nothing happens if the view is already gone.
     */
    override fun showTransactions(transactions: List<Transactions>) {
        view?.findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details)?.let {
            if (transactions.isNotEmpty()) {
                (
                    requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).adapter
                        as DepositWithdrawalRecyclerAdapter
                    ).apply {
                    setTransactions(transactions.takeLast(5))
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).apply {
                    visibility = View.INVISIBLE
                }
                requireView().findViewById<TextView>(R.id.text_no_transactions)?.apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each rate is shown through its plain toString form, with no formatting applied here.
     */
    override fun showRates(accountData: AccountData) {
        view?.findViewById<TextView>(R.id.text_buy_rate)?.let {
            (
                requireView().findViewById(R.id.text_buy_rate) as TextView
                ).text = accountData.buyRate.toString()
        }
        view?.findViewById<TextView>(R.id.text_sell_rate)?.let {
            (
                requireView().findViewById(R.id.text_sell_rate) as TextView
                ).text = accountData.sellRate.toString()
        }
    }

    /**
     * The currency code resource fills both the code label and the unit label. The sell button is
     * enabled only for a positive balance; a balance of 0 disables it, while 12.5 enables it.
     */
    override fun showAccountData(accountData: AccountData) {
        view?.findViewById<ImageView>(R.id.image_country_flag)?.setImageResource(accountData.currencyType.countryFlag)
        view?.findViewById<TextView>(R.id.text_currency_code)?.text = getString(accountData.currencyType.currencyCode)
        view?.findViewById<TextView>(R.id.text_account_balance)?.text = accountData.accountBalance.toCommaString()
        view?.findViewById<TextView>(R.id.text_currency_unit)?.text = getString(accountData.currencyType.currencyCode)
        view?.findViewById<Button>(R.id.btn_sell)?.let {
            it.isEnabled = accountData.accountBalance.toFloat() > 0f
        }
    }

    /**
     * Both views are given the same fadeInAnim instance. The 800 ms start offset set through the
     * layout's animation therefore applies to that shared object, and so to the button as well.
     */
    override fun startAccountInfoAnimation() {
        view?.findViewById<LinearLayout>(R.id.layout_account_info)?.let {
            it.animation = fadeInAnim
        }
        view?.findViewById<Button>(R.id.btn_transaction_selection)?.let {
            it.animation = fadeInAnim
        }
        view?.findViewById<LinearLayout>(R.id.layout_account_info)?.let {
            it.animation?.startOffset = 800L
        }
    }

    /**
     * The last argument is true only when this chart's system time differs from the previous
     * call's. lastChartDateTime is updated even when the chart view is absent.
     */
    override fun showRateChart(rateChartData: RateChart) {
        view?.findViewById<LineChart>(R.id.line_graph)?.let {
            updateLineGraph(it, rateChartData.scale, rateChartData.chartDataList, lastChartDateTime != rateChartData.chartSystemDateTime)
        }
        lastChartDateTime = rateChartData.chartSystemDateTime
    }

    /**
     * The view tags serve as shared-element names. A missing view or tag turns into the string
     * "null" through Kotlin's nullable toString.
     */
    override fun sharedElementNames(): List<String> {
        return arrayOf(
            view?.findViewById<ImageView>(R.id.image_country_flag)?.tag.toString(),
            view?.findViewById<TextView>(R.id.text_account_balance)?.tag.toString(),
            view?.findViewById<TextView>(R.id.text_currency_unit)?.tag.toString()
        ).toList()
    }

    /**
     * Each call installs a fresh adapter built for the currency, discarding whatever the previous
     * adapter held.
     */
    override fun setCurrencyType(currencyType: CurrencyType) {
        requireView().findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).let {
            it.adapter = DepositWithdrawalRecyclerAdapter(currencyType)
        }
    }

    override fun bounceRates() {
        view?.findViewById<TextView>(R.id.text_buy_rate)?.let {
            it.startAnimation(bounceAnim)
        }
        view?.findViewById<TextView>(R.id.text_sell_rate)?.let {
            it.startAnimation(bounceAnim)
        }
    }

    /**
     * Disables the refresh button and spins its icon. The button re-enables itself after 5 seconds
     * whether or not hideLoading has been called.
     */
    override fun showLoadingIndicator() = startRateRefresh()

    fun startRateRefresh() {
        view?.findViewById<ImageButton>(R.id.btn_refresh_rates)?.let {
            it.isEnabled = false
        }
        view?.findViewById<ImageButton>(R.id.btn_refresh_rates)?.let {
            it.startAnimation(rotateAnim)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            view?.findViewById<ImageButton>(R.id.btn_refresh_rates)?.let {
                it.isEnabled = true
            }
        }, 5000L)
    }

    /**
     * Only stops the spin; re-enabling the button is left to the delayed post in startRateRefresh.
     */
    override fun hideLoading() = clearRateRefreshAnimation()

    fun clearRateRefreshAnimation() {
        view?.findViewById<ImageButton>(R.id.btn_refresh_rates)?.let {
            it.clearAnimation()
        }
    }

    /**
     * Always returns true, so the back press is consumed here. While a buy or sell animation or a
     * progress display is active it does nothing more. Otherwise it sends a Result carrying the
     * presenter's current rate chart through launchIntent.
     */
    override fun handleBackPressed(fragmentCount: Int) : Boolean {
        if (!backHandlingEnabled) {
            return true
        }
        if (isProgressShown()) {
            return true
        }
        presenter.targetView.launchIntent(
            Result().apply {
                this.rateChart = presenter.rateChart
            }.toIntent()
        )
        return true
    }

    /**
     * enableButtons plays both animators forward, marks the buttons shown and clickable, and gives
     * the trade-selection button its close background. disableButtons below does the reverse, with
     * the trade background. The buttonsEnabled state these two set is what the toggle reads.
     */
    override fun enableButtons(duration: Long?) {
        buyButtonAnimator.playForward(duration)
        sellButtonAnimator.playForward(duration)
        buttonsEnabled = true
        view?.findViewById<Button>(R.id.btn_buy)?.setClickable(true)
        view?.findViewById<Button>(R.id.btn_sell)?.setClickable(true)
        view?.findViewById<Button>(R.id.btn_transaction_selection)?.setBackgroundResource(R.drawable.btnfl_close)
    }

    override fun disableButtons(duration: Long?) {

        buyButtonAnimator.playReverse(duration)
        sellButtonAnimator.playReverse(duration)

        buttonsEnabled = false
        view?.findViewById<Button>(R.id.btn_buy)?.setClickable(false)
        view?.findViewById<Button>(R.id.btn_sell)?.setClickable(false)
        view?.findViewById<Button>(R.id.btn_transaction_selection)?.setBackgroundResource(R.drawable.btnfl_trade)
    }

    /**
     * Holds the fragment and an action code. The transactions and trade-selection actions do
     * nothing while backHandlingEnabled is false, but the rate refresh is not gated by that flag.
     */
    private class ActionClickListener(
        private val action: Int,
        private val fragment: OrdinaryDepositFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (action) {
                BTN_TRANSACTIONS -> {
                    if (fragment.backHandlingEnabled) {
                        fragment.presenter.targetView.replaceFragment(
                            DepositWithdrawalFragment
                                .Builder()
                                .apply {
                                    this.accountData = fragment.presenter.accountData
                                }
                                .buildFragment(),
                            FragmentAnim.TRANSACTIONS_BUTTON.fragmentAnimData
                        )
                    }
                }

                BTN_OPEN_FOREIGN_TRADE_FRAGMENT -> {
                    if (fragment.backHandlingEnabled) {
                        // The blink plays on the tapped button before the buy and sell buttons are
                        // toggled to the opposite of their current state.
                        view.startAnimation(fragment.blinkAnim)
                        if (!fragment.buttonsEnabled) {
                            fragment.presenter.targetView.enableButtons(300L)
                        } else {
                            fragment.presenter.targetView.disableButtons(300L)
                        }
                    }
                }

                BTN_REFRESH_RATES -> {
                    fragment.presenter.requestChartAndRate()
                }
            }
        }
    }

    /**
     * Setting accountData writes straight into the Bundle that build later attaches as the
     * arguments, so it must be assigned before build. Every fragment built from the same Builder
     * receives that same Bundle.
     */
    class Builder(private val bundle: Bundle = Bundle()) :
        FragmentBuilder<OrdinaryDepositFragment> {

        var accountData: AccountData? = null
            set(value) {
                field = value
                bundle.putSerializable("accountData", value)
            }

        override fun build(fragment: Fragment?): OrdinaryDepositFragment {
            return OrdinaryDepositFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Carries the rate chart back to the caller when the user leaves through the back press.
     */
    class Result : FragmentResult {
        var rateChart: RateChart? = null
        override fun toIntent(): Intent {
            return createResultIntent(this)
        }
    }

    /**
     * The three private codes select the branch in ActionClickListener.onClick, so each code must
     * stay distinct.
     */
    companion object {
        const val ZERO = 0
        private const val BTN_TRANSACTIONS = 0
        private const val BTN_OPEN_FOREIGN_TRADE_FRAGMENT = 1
        private const val BTN_REFRESH_RATES = 2
    }
}
