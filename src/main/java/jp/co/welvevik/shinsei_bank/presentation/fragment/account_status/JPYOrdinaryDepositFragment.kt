/*
 * Shows the yen deposit account screen as a ViewPager whose first page holds the ordinary account
 * and whose second page, added only when the power account data reports an account, holds the
 * power account, each with a balance, limits and up to five transactions. Builder writes both
 * accounts into the fragment arguments. onActivityCreated reads them back and hands them to the
 * presenter, which then drives the view through the AccountListView callbacks.
 * showLoadingIndicator must run before enableTransferButtons, disableTransferButtons, playFadeIn
 * or any arrow blink, because it initialises the lateinit animators, animations and click
 * listeners those use. A main-looper handler repeats an arrow blink every ten seconds once
 * scheduled, and onDestroyView cancels it.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.account_status

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.shinseibank.powerdirect.R

import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData
import jp.co.welvevik.shinsei_bank.domain.usecase.AccountStatusUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.usecase.TransferUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SimpleMessageDialogFragment

import app.client.android.core.common.ui.widget.support.extensions.playForward as animateIn
import app.client.android.core.common.ui.widget.support.extensions.playReverse as animateOut
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.playAnimation
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallback as setVisibilityCallback
import app.dashboard.adapter.TransactionListAdapter as DepositWithdrawalRecyclerAdapter
import app.dashboard.adapter.ViewPagerAdapter
import app.presenter.screen.account.AccountTransferPresenter as JPYOrdinaryDepositPresenter
import app.ui.views.account.AccountListView
import app.util.widget.AnimatorFactoryKt.createAnimator

import kotlinx.android.synthetic.main.fragment_jpy_ordinary_deposit.*
import kotlinx.android.synthetic.main.pager_layout_jpy.view.*

class JPYOrdinaryDepositFragment : ApplicationFragment<JPYOrdinaryDepositPresenter>(), AccountListView {

    // Each animator is built in showLoadingIndicator for one button, and its callback switches
    // that button between VISIBLE and INVISIBLE, so the button keeps its layout space while
    // hidden.
    private lateinit var newButtonAnimator: Animator
    private lateinit var registeredButtonAnimator: Animator
    private lateinit var transferButtonAnimator: Animator
    private lateinit var rightButtonAnimator: Animator
    private lateinit var leftButtonAnimator: Animator
    // blinkAnimation is played on the page arrows by blinkRunnable, buttonBlinkAnim on the
    // transfer selection button when it is tapped, and fadeInAnim on the pager container in
    // playFadeIn.
    private lateinit var blinkAnimation: Animation
    private lateinit var buttonBlinkAnim: Animation
    private lateinit var fadeInAnim: Animation

    // One shared handler lets resetBlinkTimer, clearBackgroundAnimation and onDestroyView cancel
    // the same pending blinkRunnable before rescheduling it or tearing down.
    private val handler = Handler(Looper.getMainLooper())

    // Blinks the visible page arrows, then schedules itself again after 10 seconds
    private val blinkRunnable = object : Runnable {
        override fun run() {
            // The safe calls turn into a null comparison when the synthetic view is gone, so the
            // check fails and no animation starts.
            if (btn_left?.visibility == View.VISIBLE) btn_left?.startAnimation(blinkAnimation)
            if (btn_right?.visibility == View.VISIBLE) btn_right?.startAnimation(blinkAnimation)
            // The runnable reposts itself, so the blink repeats every 10 seconds until
            // removeCallbacks is called on this handler.
            handler.postDelayed(this, 10_000)
        }
    }

    // A new adapter is created on every showAccountData call and replaces the previous one on the
    // pager.
    private lateinit var adapter: ViewPagerAdapter

    // Both pages are inflated from the same layout without being attached, so they share view ids
    // and are reached through page1 or page2. showAccountData adds them to the pager.
    private lateinit var page1: View
    private lateinit var page2: View

    // Set to true only by enableTransferButtons and to false by disableTransferButtons or a switch
    // to page 1. It is passed to the presenter whenever the transfer selection button is tapped.
    private var buttonsEnabled: Boolean = false

    // <editor-fold desc="Lifecycle">
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        page1 = inflater.inflate(R.layout.pager_layout_jpy, container, false)
        page2 = inflater.inflate(R.layout.pager_layout_jpy, container, false)
        return inflater.inflate(R.layout.fragment_jpy_ordinary_deposit, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing argument, or one of another type, falls back to a default AccountData, so the
        // presenter never receives null.
        val ordinaryAccountData = ((arguments?.getSerializable(ARGS_ORDINARY) as? AccountData) ?: AccountData())

        val powerAccountData = ((arguments?.getSerializable(ARGS_POWER) as? AccountData) ?: AccountData())

        // Presenter
        presenter = JPYOrdinaryDepositPresenter()
        // Both use cases receive the same four repositories from the callback.
        initApplicationPresenter(presenter) { storageRepository, publicApiRepository, oAuthProviderApiRepository, chartApiRepository ->
            presenter.accountStatusUseCase = AccountStatusUseCaseImpl(requireContext()).apply {
                this.storageRepository = storageRepository
                this.oAuthProviderApiRepository = oAuthProviderApiRepository
                this.publicApiRepository = publicApiRepository
                this.chartApiRepository = chartApiRepository
            }
            presenter.transferUseCase = TransferUseCaseImpl(requireContext()).apply {
                this.storageRepository = storageRepository
                this.oAuthProviderApiRepository = oAuthProviderApiRepository
                this.publicApiRepository = publicApiRepository
                this.chartApiRepository = chartApiRepository
            }
        }
        // The account data is assigned before attachView and onCreate, so it is already set when
        // the presenter starts.
        presenter.ordinaryAccountData = ordinaryAccountData
        presenter.powerAccountData = powerAccountData

        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun onDestroyView() {
        // Cancelling before super.onDestroyView stops a pending blink from running after the view
        // has been torn down.
        handler.removeCallbacks(blinkRunnable)
        super.onDestroyView()
    }
    // </editor-fold>

    override fun deliverResult(tag: String, result: FragmentResult) {
        when (tag) {
            DIALOG_TAG_USER_STATUS_ERROR -> {
                // This assumes the dialog under this tag always returns a
                // SimpleMessageDialogFragment.Result. Only button index 1 notifies the presenter,
                // and any other index just closes the dialog.
                if ((result as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
                    presenter.onUserStatusErrorDialogDismissed()
                }
            }

            else -> super.deliverResult(tag, result)
        }
        // The dialog is removed for every tag, including the ones handed to super.
        removeDialog(tag)
    }

    // <editor-fold desc="View">

    override fun showLoadingIndicator() {
        // Despite its name, this method wires the views: recycler views, animators, animations,
        // click listeners and the page-change listener.
        bindBackButton(btn_jpy_pager_back)

        // The same decoration instance is added to both pages' recycler views.
        val decor = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)

        // Setup RecyclerView
        page1.recycler_jpy_deposit_withdrawal_details.layoutManager = LinearLayoutManager(context)
        page2.recycler_jpy_deposit_withdrawal_details.layoutManager = LinearLayoutManager(context)

        // Row divider
        if (context != null) {
            // The preceding null check makes the !! assertion hold at this point.
            decor.setDrawable(AppCompatResources.getDrawable(context!!, R.drawable.layout_linear_divider) as Drawable)
        }
        page1.recycler_jpy_deposit_withdrawal_details.addItemDecoration(decor)
        page2.recycler_jpy_deposit_withdrawal_details.addItemDecoration(decor)

        // Setup Adapter
        page1.recycler_jpy_deposit_withdrawal_details.adapter = DepositWithdrawalRecyclerAdapter(CurrencyType.JPY)
        page2.recycler_jpy_deposit_withdrawal_details.adapter = DepositWithdrawalRecyclerAdapter(CurrencyType.JPY)

        // All five animators are built alike, from the context, an animator resource and the
        // target button, and only the resource and target differ.
        newButtonAnimator = createAnimator(context, true, R.animator.button_to_left_animator, btn_new_transfer).apply {
            setVisibilityCallback { visible ->
                btn_new_transfer?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
        registeredButtonAnimator = createAnimator(context, true, R.animator.button_upward_animator, btn_registered_transfer).apply {
            setVisibilityCallback { visible ->
                btn_registered_transfer?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
        transferButtonAnimator = createAnimator(context, true, R.animator.out_transfer_button, btn_transfer_selection).apply {
            setVisibilityCallback { visible ->
                btn_transfer_selection?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
        rightButtonAnimator = createAnimator(context, true, R.animator.out_transfer_button, btn_right).apply {
            setVisibilityCallback { visible ->
                btn_right?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
        leftButtonAnimator = createAnimator(context, true, R.animator.out_transfer_button, btn_left).apply {
            setVisibilityCallback { visible ->
                btn_left?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }

        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_blink)
        buttonBlinkAnim = AnimationUtils.loadAnimation(context, R.anim.anim_button_blink)
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)

        // Click Button
        btn_transfer_selection.setOnClickListener {
            // Taps are ignored while backHandlingEnabled is false, for example during and 70 ms
            // after a transfer option animation.
            if (backHandlingEnabled) {
                it.startAnimation(buttonBlinkAnim)
                presenter.onTransferButtonClicked(buttonsEnabled)
            }
        }

        page1.btn_jpy_item_list.setOnClickListener {
            if (backHandlingEnabled) {
                presenter.onOrdinaryAccountTransactionListButtonClicked()
            }
        }

        page1.text_product_name.text = getString(R.string.ordinary_deposits)

        page2.btn_jpy_item_list.setOnClickListener {
            if (backHandlingEnabled) {
                presenter.onPowerAccountTransactionListButtonClicked()
            }
        }

        page2.text_product_name.text = getString(R.string.power_deposits)

        // Click Transfer Option Button
        btn_registered_transfer.setOnClickListener {
            if (backHandlingEnabled) {
                // Clearing the flag blocks further taps. The listener runs the presenter action
                // only when the out animation ends, then removes itself so that later runs of the
                // same animator do not repeat the action, and then re-enables taps after 70 ms.
                backHandlingEnabled = false
                registeredButtonAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        presenter.onClickedRegisteredTransfer()
                        registeredButtonAnimator.removeListener(this)
                        Handler(Looper.getMainLooper()).postDelayed({ backHandlingEnabled = true }, 70)
                    }
                })
                // This plays registeredButtonAnimator out over 300 ms, and the end of that run
                // fires the listener added just above.
                disableTransferButtons(TRANSFER_BUTTON_ANIMATION_TIME)
            }
        }
        btn_new_transfer.setOnClickListener {
            if (backHandlingEnabled) {
                backHandlingEnabled = false
                // This mirrors the registered transfer flow, but runs on newButtonAnimator and
                // ends in onClickedNewTransfer.
                newButtonAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        presenter.onClickedNewTransfer()
                        newButtonAnimator.removeListener(this)
                        Handler(Looper.getMainLooper()).postDelayed({ backHandlingEnabled = true }, 70)
                    }
                })
                disableTransferButtons(TRANSFER_BUTTON_ANIMATION_TIME)
            }
        }

        // Only positions 0 and 1 are handled, matching the at most two pages added in
        // showAccountData.
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // Returning to page 0 brings back the transfer selection button and the
                        // right arrow and hides the left arrow.
                        transferButtonAnimator.animateIn(250L)

                        leftButtonAnimator.animateOut(150L)
                        rightButtonAnimator.animateIn(150L)
                    }

                    1 -> {
                        // Leaving for page 1 hides the transfer selection button and puts the
                        // option buttons into the same state disableTransferButtons produces, but
                        // fades them with a view animation instead of their animators.
                        transferButtonAnimator.animateOut(250L)

                        // A new fade-out is loaded on each switch, and the one instance is shared
                        // by both option buttons at 250 ms.
                        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out)
                        animation.duration = 250L

                        btn_new_transfer.playAnimation(animation)
                        btn_registered_transfer.playAnimation(animation)

                        buttonsEnabled = false

                        btn_new_transfer.isClickable = false
                        btn_registered_transfer.isClickable = false
                        btn_transfer_selection.setBackgroundResource(R.drawable.btnfl_remit)

                        leftButtonAnimator.animateIn(150L)
                        rightButtonAnimator.animateOut(150L)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        btn_left.setOnClickListener {
            if (backHandlingEnabled) {
                // The pager moves only when the target is page 0, so this acts only from page 1.
                if (view_pager.currentItem - 1 == 0) {
                    view_pager.setCurrentItem(view_pager.currentItem - 1, true)
                }
            }
        }

        btn_right.setOnClickListener {
            if (backHandlingEnabled) {
                // The pager moves only when the target is page 1, so this acts only from page 0.
                if (view_pager.currentItem + 1 == 1) {
                    view_pager.setCurrentItem(view_pager.currentItem + 1, true)
                }
            }
        }
    }

    override fun adjustButtonPositions() {
        val pagerHeight = view_pager.layoutParams.height
        val historyHeight = page1.layout_transaction_history.layoutParams.height
        // Arrow offset from the declared layout heights. For example, history 500 and pager 600
        // give 250 + (500 - 600) = 150. MATCH_PARENT or WRAP_CONTENT heights enter the sum as
        // their negative constants.
        val y = Math.abs((historyHeight / 2) + (historyHeight - pagerHeight))
        btn_right.y = y.toFloat()
        btn_left.y = y.toFloat()
    }

    override fun playFadeIn() {
        // startOffset holds the fade back 800 ms after the animation starts.
        layout_view_pager.animation = fadeInAnim
        layout_view_pager.animation.startOffset = 800
    }

    // This is the counterpart of disableTransferButtons, and it also swaps the selection button to
    // its close drawable.
    override fun enableTransferButtons(time: Long?) {
        newButtonAnimator.animateIn(time)
        registeredButtonAnimator.animateIn(time)
        buttonsEnabled = true
        btn_new_transfer.isClickable = true
        btn_registered_transfer.isClickable = true
        btn_transfer_selection.setBackgroundResource(R.drawable.btnfl_close)
    }

    // It is also called from the option button taps with TRANSFER_BUTTON_ANIMATION_TIME, so its
    // out animation triggers the pending click listener.
    override fun disableTransferButtons(time: Long?) {
        newButtonAnimator.animateOut(time)
        registeredButtonAnimator.animateOut(time)
        buttonsEnabled = false
        btn_new_transfer.isClickable = false
        btn_registered_transfer.isClickable = false
        btn_transfer_selection.setBackgroundResource(R.drawable.btnfl_remit)
    }

    override fun showTransactions(transactions: List<Transactions>) {
        // A non-empty list hands at most its first five entries to the adapter. An empty list
        // hides the recycler view and shows the no-transactions text instead.
        if (transactions.isNotEmpty()) {
            (page1.recycler_jpy_deposit_withdrawal_details.adapter as DepositWithdrawalRecyclerAdapter).transactions =
                    transactions.take(5)
        } else {
            page1.text_no_transactions.visibility = View.VISIBLE
            page1.recycler_jpy_deposit_withdrawal_details.visibility = View.INVISIBLE
        }
    }

    // This is the same handling as showTransactions, applied to page 2's recycler view and text.
    override fun showRecentTransactions(transactions: List<Transactions>) {
        if (transactions.isNotEmpty()) {
            (page2.recycler_jpy_deposit_withdrawal_details.adapter as DepositWithdrawalRecyclerAdapter).transactions =
                    transactions.take(5)
        } else {
            page2.text_no_transactions.visibility = View.VISIBLE
            page2.recycler_jpy_deposit_withdrawal_details.visibility = View.INVISIBLE
        }
    }

    override fun sharedElementNames() = transitionNames

    // The tags of three views serve as shared element names. If text_customer_name is null, its
    // entry becomes the string "null".
    val transitionNames: List<String>
        get() {
            return arrayOf(
                    page1.text_jpy_account_balance.tag.toString(),
                    text_customer_name?.tag.toString(),
                    page1.layout_info.tag.toString()
            ).toList()
        }

    override fun showAccountData(ordinaryAccountData: AccountData, powerAccountData: AccountData) {
        // The header and all of page 1 are filled from the ordinary account.
        text_customer_name.text = getString(R.string.home_header_customer_name, ordinaryAccountData.customerName)
        page1.text_transfer_limit.text = ordinaryAccountData.transferLimit.toYenCommaString()
        page1.text_commission_free_times.text = getString(R.string.commission, ordinaryAccountData.commissionFreeTimes)
        page1.text_jpy_account_balance.text = ordinaryAccountData.accountBalance.toYenCommaString()

        // Page 2's text is filled, and the right arrow shown, only when the power account data
        // reports an account.
        val hasPowerAccount = powerAccountData.hasAccount()
        if (hasPowerAccount) {
            // Page 2 takes its transfer limit and commission count from ordinaryAccountData and
            // only its balance from powerAccountData.
            page2.text_transfer_limit.text = ordinaryAccountData.transferLimit.toYenCommaString()
            page2.text_commission_free_times.text = getString(R.string.commission, ordinaryAccountData.commissionFreeTimes)
            page2.text_jpy_account_balance.text = powerAccountData.accountBalance.toYenCommaString()
            btn_right.visibility = View.VISIBLE
        } else {
            btn_right.visibility = View.INVISIBLE
        }

        // Pages are added in order, so position 0 is always the ordinary account and position 1,
        // when present, the power account.
        adapter = ViewPagerAdapter().apply {
            items.add(page1)
            notifyDataSetChanged()
            if (hasPowerAccount) {
                items.add(page2)
                notifyDataSetChanged()
            }
        }

        view_pager.adapter = adapter
        // The indicator is linked after the adapter is set, so it reflects one or two pages.
        view_pager_indicator.setupWithViewPager(view_pager)
    }

    override fun showUserStatusError() {
        // The dialog has two buttons, and deliverResult acts only on button index 1 under
        // DIALOG_TAG_USER_STATUS_ERROR.
        showDialog(SimpleMessageDialogFragment.Builder().apply {
            title = getString(R.string.user_status_error_title)
            message = getString(R.string.user_status_error_message)
            positiveButtonCaption = getString(R.string.common_ok)
            negativeButtonCaption = getString(R.string.common_cancel)
        }.build(), DIALOG_TAG_USER_STATUS_ERROR)
    }

    override fun clearBackgroundAnimation() {
        // Cancelling before posting leaves a single pending blink, 10 seconds from now.
        handler.removeCallbacks(blinkRunnable)
        handler.postDelayed(blinkRunnable, 10_000)
        super.clearBackgroundAnimation()
    }

    override fun resetBlinkTimer() {
        // This restarts the same 10-second countdown as clearBackgroundAnimation, without calling
        // super.
        handler.removeCallbacks(blinkRunnable)
        handler.postDelayed(blinkRunnable, 10_000)
    }
    // </editor-fold>

    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<JPYOrdinaryDepositFragment> {

        /**
         * The fragment receives the builder's own Bundle as its arguments, and parent is not used.
         */
        override fun build(parent: Fragment?): JPYOrdinaryDepositFragment {
            return JPYOrdinaryDepositFragment().apply {
                arguments = bundle
            }
        }

        /**
         * The setter stores the value under the key that onActivityCreated reads. Leaving it null
         * makes the fragment fall back to a default AccountData.
         */
        var ordinaryAccountData: AccountData? = null
            set(value) {
                field = value
                bundle.putSerializable(ARGS_ORDINARY, value)
            }

        var powerAccountData: AccountData? = null
            set(value) {
                field = value
                bundle.putSerializable(ARGS_POWER, value)
            }
    }

    // Result declares no members and only marks this fragment's result type.
    class Result : FragmentResult

    companion object {
        private const val ARGS_ORDINARY = "ordinary"
        private const val ARGS_POWER = "power"
        private const val DIALOG_TAG_USER_STATUS_ERROR = "dialog_tag_user_status_error"
        /**
         * This is the duration in milliseconds that disableTransferButtons receives after an
         * option button tap, and it sets when the presenter action fires.
         */
        private const val TRANSFER_BUTTON_ANIMATION_TIME = 300L
    }
}
