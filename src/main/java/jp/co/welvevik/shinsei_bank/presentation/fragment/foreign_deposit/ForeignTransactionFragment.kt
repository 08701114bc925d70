/*
 * Drives the foreign currency transaction screen as the view half of a presenter pair.
 * onActivityCreated builds the presenter from the serialized transaction data in the arguments,
 * wires in its use cases and calls onCreate. The presenter then calls back through the view
 * methods here to show balances, the amount, rates and the confirmation items. Touch and click
 * handlers send user actions back to the presenter, most of them through ButtonClickListener's
 * index switch. showLoadingIndicator must run while the view exists, because it fills urlStringMap
 * and exchangeRateAnimator, which later methods read.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.foreign_deposit

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import java.util.regex.Pattern
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.usecase.ForeignDepositUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.usecase.SettingsUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.NumericInputSettingData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.InputType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SimpleMessageDialogFragment
import jp.co.welvevik.shinsei_bank.presentation.parts.AccountSelectorView
import jp.co.welvevik.shinsei_bank.presentation.parts.NumericalInputPanelView
import jp.co.welvevik.shinsei_bank.presentation.presenter.foreign_deposit.ForeignTransactionPresenter
import app.api.request.AnimatorUtils
import app.ui.span.LinkSpan
import app.ui.views.foreign.ForeignTransactionView
import app.util.widget.AutoSizeTextRunnable
import app.util.widget.ClampedInterpolator
import com.shinseibank.powerdirect.R

/**
 * Implements ForeignTransactionView so the presenter can drive this screen. Every listener set up
 * below reads presenter, which is assigned in onActivityCreated.
 */
class ForeignTransactionFragment: ApplicationFragment<ForeignTransactionPresenter>(), ForeignTransactionView {
    /**
     * 入力中アイコンのフェードアウトアニメーション中かどうか
     */
    private var isAnimatingInputPanelHide: Boolean = false

    /**
     * Kept so onDestroyView can unregister the listener added in showLoadingIndicator. It stays
     * null if the spacer or the scroll view was not found.
     */
    private var confirmationScrollListener: ConfirmationScrollListener? = null

    /**
     * The scroll view gets a raw touch listener. Its ACTION_UP branch calls performClick so that
     * the click path still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun showLoadingIndicator() {
        val disclaimerExchangeChargeString = getString(R.string.disclaimer_exchange_charge)
        val disclaimerProductDescriptionString = getString(R.string.disclaimer_product_description)
        val disclaimerNotesString = getString(R.string.disclaimer_notes)
        // Keys are disclaimer phrases from string resources, and values are the pages those
        // phrases open. The span loop below compiles each key as a regular expression, so any
        // regex metacharacters in the resource text act as pattern syntax.
        urlStringMap = mapOf(
            disclaimerExchangeChargeString to "https://www.bank.example/exchange-charge.html",
            disclaimerProductDescriptionString to "https://www.bank.example/product-description.html#deposit",
            disclaimerNotesString to "https://www.bank.example/notes.html",
        )

        // Each touch on the scroll view, of any action type, first hides the numeric panel.
        // Returning false lets the scroll view still handle the event, so scrolling keeps working.
        requireView().findViewById<ScrollView>(R.id.scroll_view).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                hideNumericalInputPanel()

                // When the second currency row is visible, only ACTION_UP leads to performClick.
                // Otherwise executeTransaction runs for every event delivered, not only for
                // ACTION_UP.
                if (requireView().findViewById<LinearLayout>(R.id.layout_second_currency)?.visibility == View.VISIBLE) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        requireView().findViewById<ScrollView>(R.id.scroll_view).performClick()
                    }
                } else {
                    presenter.executeTransaction()
                }
                return false
            }
        })

        // If the spacer or the scroll view is missing, no scroll listener is registered and
        // confirmationScrollListener stays null.
        requireView().findViewById<Space>(R.id.space_completion_button_scroll)?.also { space ->
            val scrollView = requireView().findViewById<ScrollView>(R.id.scroll_view) ?: return@also
            val viewTreeObserver = requireView().findViewById<ScrollView>(R.id.scroll_view)?.viewTreeObserver ?: return@also
            // The listener holds references to the scroll view, the spacer and this fragment.
            val listener = ConfirmationScrollListener(scrollView, space, this)
            confirmationScrollListener = listener
            viewTreeObserver.addOnScrollChangedListener(listener)
        }

        // The animator targets the exchange rate frame. Its visibility callback maps visible to
        // VISIBLE and anything else to INVISIBLE rather than GONE, so the frame keeps its layout
        // space while hidden. showExchangeRate and hideExchangeRate play it forward or in reverse.
        exchangeRateAnimator = AnimatorInflater.loadAnimator(requireContext(), R.animator.exchange_rate_animator).apply {
            setTarget(requireView().findViewById<FrameLayout>(R.id.layout_exchange_rate))
            interpolator = ClampedInterpolator(clampedIn = true)
        }.also { animator ->
            AnimatorUtils.AnimatorStateUtils.onVisibilityChanged(animator) { visible ->
                requireView().findViewById<FrameLayout>(R.id.layout_exchange_rate).visibility = if (visible) View.VISIBLE
                else View.INVISIBLE
            }
        }

        requireView().findViewById<AccountSelectorView>(R.id.layout_account_selection)?.apply {
            setSelectCurrencyTypeListener(object: AccountSelectorView.CurrencyTypeListener {
                // Choosing a currency reports it to the presenter and then slides the selector
                // out. The selector is looked up again by id here instead of using the outer apply
                // receiver.
                override fun onSelected(currencyType: CurrencyType) {
                    presenter.onClickedTargetAccount(currencyType)
                    requireView().findViewById<AccountSelectorView>(R.id.layout_account_selection)?.apply {
                        AnimatorUtils.AnimatorStateUtils.slideOut(slideAnimator)
                    }
                }
            })
        }
        // Indices 0 to 3 pick the presenter call in ButtonClickListener.onClick. Any change to an
        // index here has to match the when branches there.
        requireView().findViewById<LinearLayout>(R.id.second_currency).setOnClickListener(ButtonClickListener(0, this))
        requireView().findViewById<TextView>(R.id.text_transaction_amount).setOnClickListener(ButtonClickListener(1, this))
        requireView().findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.apply {
            setNumericalInputListener(object : NumericalInputPanelView.NumericalInputListener {
                override fun onInputChanged(value: String) {
                    presenter.inputTransactionAmount(value)
                }

                override fun onInputResult(result: NumericalInputPanelView.ResultType, value: String) {
                    presenter.onAfterInputTransactionAmount(result, value)
                    hideNumericalInputPanel()
                }
            })
            // Starts the panel hidden, before any tap on the amount.
            hide(0)
        }
        requireView().findViewById<Button>(R.id.btn_foreign_transaction_confirmation_to_completion).setOnClickListener(ButtonClickListener(2, this))
        requireView().findViewById<Button>(R.id.btn_foreign_transaction_back).setOnClickListener(ButtonClickListener(3, this))

        with (requireView().findViewById<TextView>(R.id.text_disclaimer)) {
            // The full text is appended once. Then, for each map entry, only the first regex match
            // gets a LinkSpan.
            val disclaimer = getString(R.string.disclaimer)
            text = SpannableStringBuilder().apply {
                append(disclaimer)
                for (entry in urlStringMap.entries) {
                    val matcher = Pattern.compile(entry.key).matcher(disclaimer)
                    var start = 0
                    var end = 0
                    // If a phrase is not found, start and end stay 0 and a zero-length span is
                    // still set at offset 0. Example: if the exchange charge phrase matches
                    // offsets 10 to 16, the span covers 11 to 16, so its first character stays
                    // unlinked.
                    if (matcher.find()) {
                        // 為替手数料の文言は先頭1文字を除いてリンクにする
                        start = if (entry.key == getString(R.string.disclaimer_exchange_charge)) matcher.start() + 1
                        else matcher.start()
                        end = matcher.end()
                    }
                    // LinkSpan receives the map entry, this fragment, the raw disclaimer text and
                    // the builder. SPAN_INCLUSIVE_INCLUSIVE makes the span grow when text is
                    // inserted at either edge.
                    setSpan(LinkSpan(entry, this@ForeignTransactionFragment, disclaimer, this), start, end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
            // Without LinkMovementMethod, taps on the spans would not reach their click handling.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Maps a fixed index to one presenter action. fragment is typed Any and is cast on each click,
     * so passing anything other than this fragment throws ClassCastException when clicked. An
     * index outside 0 to 3 does nothing.
     */
    class ButtonClickListener(private val index: Int, private val fragment: Any) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    //通貨状態選択
                    (fragment as ForeignTransactionFragment).presenter.executeTransaction()
                }
                1 -> {
                    //取引金額の入力
                    (fragment as ForeignTransactionFragment).presenter.clickedTransactionAmount()
                }
                2 -> {
                    //確認から完了へのボタン
                    (fragment as ForeignTransactionFragment).presenter.onClickedDecision()
                }
                3 -> {
                    //戻る
                    (fragment as ForeignTransactionFragment).presenter.clickedBack()
                }
            }
        }
    }

    /**
     * lateinit and assigned in showLoadingIndicator; showExchangeRate and hideExchangeRate throw
     * if they are called before that assignment.
     */
    private lateinit var exchangeRateAnimator: Animator

    /**
     * Shows the completion button once the bottom spacer is fully on screen and the disclaimer is
     * visible. It never hides the button again.
     */
    class ConfirmationScrollListener(
        private val scrollView: ScrollView,
        private val space: Space,
        private val fragment: ForeignTransactionFragment
    ) : ViewTreeObserver.OnScrollChangedListener {

        override fun onScrollChanged() {
            // Compares content coordinates: scrollY plus the viewport height is the bottom edge of
            // what is visible. Example: with height 1000 and scrollY 600, content up to 1600 is
            // visible, so a spacer whose bottom is at 1550 passes the check.
            if (space.bottom <= scrollView.height + scrollView.scrollY) {
                fragment.requireView().findViewById<TextView>(R.id.text_disclaimer)?.also { disclaimer ->
                    if (disclaimer.visibility == View.VISIBLE) {
                        fragment.requireView()
                            .findViewById<Button>(R.id.btn_foreign_transaction_confirmation_to_completion).apply {
                                visibility = View.VISIBLE
                            }
                    }
                }
            }
        }
    }

    /**
     * Collects the arguments for a new fragment. build ignores its fragment parameter and attaches
     * this bundle to a fresh instance.
     */
    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<ForeignTransactionFragment> {
        var transactionData: ForeignTransactionData? = null
            set(value) {
                // Writes under the same key that onActivityCreated reads. Setting null stores
                // null, which onActivityCreated replaces with a default ForeignTransactionData.
                bundle.putSerializable("foreignTransactionData", value)
                field = value
            }

        override fun build(fragment: Fragment?): ForeignTransactionFragment {
            return ForeignTransactionFragment().apply { arguments = bundle }
        }
    }

    class Result : FragmentResult {
        override fun toIntent(): Intent {
            // The result intent comes from AnimatorUtils.AnimatorStateUtils.createIntent, called
            // with this instance.
            return AnimatorUtils.AnimatorStateUtils.createIntent(this)
        }
    }

    //region native lifecycle

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        presenter = ForeignTransactionPresenter().apply {
            // A missing or wrongly typed argument falls back to a new ForeignTransactionData, so
            // the presenter never gets null data.
            transactionData = arguments?.getSerializable("foreignTransactionData") as? ForeignTransactionData ?: ForeignTransactionData()
        }
        // Both use cases and the target view are attached before onCreate is called. The fourth
        // repository passed to the callback is not used here.
        initApplicationPresenter(presenter) { storageRepository, publicApiRepository, oAuthProviderApiRepository, _ ->
            presenter.foreignDepositUseCase = ForeignDepositUseCaseImpl(requireContext()).apply {
                setOAuthProviderApiRepository(oAuthProviderApiRepository)
                setStorageRepository(storageRepository)
                setPublicApiRepository(publicApiRepository)
            }
            presenter.settingsUseCase = SettingsUseCaseImpl(requireContext()).apply {
                setStorageRepository(storageRepository)
            }
            presenter.targetView = this
            presenter.onCreate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_foreign_transaction, container, false)
    }

    override fun onDestroyView() {
        // Unregisters through the window decor view's observer, and the field is cleared in every
        // case.
        confirmationScrollListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
        confirmationScrollListener = null
        super.onDestroyView()
    }

    //endregion

    //region view

    override fun handleBackPressed(fragmentCount: Int): Boolean {
        // A back press first closes an open numeric panel and only otherwise defers to the parent.
        // Returning true marks the press as consumed in both cases.
        if (requireView().findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.visibility == View.VISIBLE) {
            hideNumericalInputPanel()
        } else {
            super.handleBackPressed(fragmentCount)
        }
        // handled
        return true
    }

    /**
     * Called from scroll touches, input results and back presses. The icon's fade-out starts only
     * when the icon is visible and no fade is already running.
     */
    override fun hideNumericalInputPanel() {
        requireView().findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.apply {
            hide()
        }
        //インプット画像の表示削除
        with (requireView().findViewById<ImageView>(R.id.image_item_writing)) {
            if (visibility == View.VISIBLE && !isAnimatingInputPanelHide) {
                isAnimatingInputPanelHide = true
                AnimatorUtils.AnimatorStateUtils.animateOutAndThen(this, AnimationUtils.loadAnimation(requireContext(), R.anim.anim_fade_out)) {
                    isAnimatingInputPanelHide = false
                }
            }
        }
    }

    override fun hideAccountSelector() {
        view?.findViewById<AccountSelectorView>(R.id.layout_account_selection)?.apply {
            AnimatorUtils.AnimatorStateUtils.slideOut(slideAnimator)
        }
    }

    override fun setCurrencyList(currencyOrderedList: List<StoredSettingData.ForeignCurrencyData>) {
        requireView().findViewById<AccountSelectorView>(R.id.layout_account_selection).apply {
            setCurrencyOrderedList(currencyOrderedList)
        }
    }

    /**
     * Sets the amount text, then triggers onTextSizeChanged when auto-size is active and either of
     * two cases holds. The first is that the text grew while already at the last available size.
     * The second is that the text shrank to no more than lastAmountLength. Example: at the last
     * size with 5 characters, typing a sixth meets the first case. The callback records the new
     * length.
     */
    override fun setAmount(value: String) {
        val beforeAmountTextSize = requireView().findViewById<TextView>(R.id.text_transaction_amount).text.length
        val beforeTextSize = requireView().findViewById<TextView>(R.id.text_transaction_amount).textSize

        requireView().findViewById<TextView>(R.id.text_transaction_amount).text = value

        val availableSizes = TextViewCompat.getAutoSizeTextAvailableSizes(
            requireView()
                .findViewById<TextView>(R.id.text_transaction_amount)
        )
        // An empty size array means auto-size is not configured, and nothing beyond setting the
        // text happens.
        if (availableSizes.isNotEmpty() && (
                    value.length > beforeAmountTextSize && beforeTextSize == availableSizes.last().toFloat()
                            || value.length < beforeAmountTextSize && value.length <= lastAmountLength)) {
            AnimatorUtils.AnimatorStateUtils.onTextSizeChanged(
                requireView().findViewById<TextView>(R.id.text_transaction_amount)) {
                lastAmountLength = value.length
            }
        }
    }

    /**
     * Slides in only when the selector is not already visible, so repeated calls don't restart the
     * animation.
     */
    override fun showAccountSelector() {
        view?.findViewById<AccountSelectorView>(R.id.layout_account_selection)?.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                AnimatorUtils.AnimatorStateUtils.slideIn(slideAnimator)
            }
        }
    }

    /**
     * Fills in the source currency row and its titles. SELL picks the bid strings, and every other
     * transaction type picks the ask strings.
     */
    override fun showFirstCurrency(transactionData: ForeignTransactionData) {
        requireView().findViewById<ImageView>(R.id.image_country_flag).setImageResource(transactionData.firstCurrency.countryFlag)
        requireView().findViewById<TextView>(R.id.text_account_balance).text = transactionData.firstCurrencyBalance.toCommaString()
        Looper.getMainLooper().also { mainLooper ->
            with (requireView().findViewById<TextView>(R.id.text_account_balance)) {
                // The auto-size runnable is posted to the main looper, so it runs on a later
                // main-thread pass instead of immediately.
                Handler(mainLooper).post(
                    AutoSizeTextRunnable(this)
                )
            }
        }
        requireView().findViewById<TextView>(R.id.text_first_currency_unit).text = getString(transactionData.firstCurrency.currencyCode)
        requireView().findViewById<AccountSelectorView>(R.id.layout_account_selection).apply {
            when (transactionData.transactionType) {
                TransactionType.SELL -> setTitle(R.string.account_selection_bid)
                else -> setTitle(R.string.account_selection_ask)
            }
        }
        requireView().findViewById<TextView>(R.id.text_transaction_title).apply {
            text = when (transactionData.transactionType) {
                TransactionType.SELL -> getString(R.string.account_transaction_title_bid)
                else -> getString(R.string.account_transaction_title_ask)
            }
        }
    }

    /**
     * One Animation instance is shared by all three views.
     */
    override fun slideInSecondCurrency() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_slide_in_from_right)
        with (requireView().findViewById<LinearLayout>(R.id.layout_second_currency)) {
            AnimatorUtils.AnimatorStateUtils.animateIn(this, animation)
        }

        with (requireView().findViewById<TextView>(R.id.text_transaction_title)) {
            AnimatorUtils.AnimatorStateUtils.animateIn(this, animation)
        }

        with (requireView().findViewById<LinearLayout>(R.id.layout_transaction_amount)) {
            AnimatorUtils.AnimatorStateUtils.animateIn(this, animation)
        }
    }

    override fun slideOutSecondCurrency() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_slide_out_to_right)
        with (requireView().findViewById<LinearLayout>(R.id.layout_second_currency)) {
            AnimatorUtils.AnimatorStateUtils.animateOut(this, animation)
        }
    }

    override fun showTransactionData(transactionData: ForeignTransactionData) {
        requireView().findViewById<ImageView>(R.id.image_country_flag_destination_currency)
            .setImageResource(transactionData.secondCurrency.countryFlag)
        // JPY balances use the yen formatter and hide the unit label. Other currencies use the
        // plain formatter and show their currency code.
        if (transactionData.secondCurrency == CurrencyType.JPY) {
            requireView().findViewById<TextView>(R.id.text_account_balance_destination_currency).text =
                transactionData.secondCurrencyBalance.toYenCommaString()
            requireView().findViewById<TextView>(R.id.text_second_currency_unit).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.text_account_balance_destination_currency).text =
                transactionData.secondCurrencyBalance.toCommaString()
            requireView().findViewById<TextView>(R.id.text_second_currency_unit).text = getString(transactionData.secondCurrency.currencyCode)
            requireView().findViewById<TextView>(R.id.text_second_currency_unit).visibility = View.VISIBLE
        }
        with (requireView().findViewById<TextView>(R.id.text_account_balance_destination_currency)) {
            AnimatorUtils.AnimatorStateUtils.blink(this)
        }
            // minLength is 4 for a BUY with a JPY debit and 2 otherwise. Non-JPY debits allow two
            // decimal places, and JPY debits allow none. Example: a BUY with a JPY debit gives
            // minLength 4 with whole numbers only; a non-JPY debit gives minLength 2 with two
            // decimals.
            presenter.inputSetting = InputType.TRANSACTION_AMOUNT.numericInputSetting.default.apply {
                val minLength: Int = if (transactionData.transactionType == TransactionType.BUY &&
                    transactionData.debitCurrencyType == CurrencyType.JPY
                ) {
                    4
                } else {
                    2
                }
            this.minLength = minLength
            isEnableOnlyZero = false
            doZeroCorrectAtOneDigit = true
            isDecimalNumberMode = transactionData.debitCurrencyType != CurrencyType.JPY
            // Depends on isDecimalNumberMode, so that flag must be set first.
            numberOfDecimalPlaces = if (isDecimalNumberMode) 2 else 0
        }
        setAmount(transactionData.transactionAmount.toCommaString())
        requireView().findViewById<TextView>(R.id.text_withdrawal_account).text =
            getString(transactionData.debitCurrencyType.currencyCode)
    }

    /**
     * Refreshes the amount, the debit and credit currency codes and the converted amount after a
     * conversion, blinking the converted figure.
     */
    override fun showConvertedAmount(transactionData: ForeignTransactionData) {
        setAmount(transactionData.transactionAmount.toCommaString())
        requireView().findViewById<TextView>(R.id.text_withdrawal_account).text =
            getString(transactionData.debitCurrencyType.currencyCode)
        requireView().findViewById<TextView>(R.id.text_converted_amount).text = transactionData.convertedAmount.toCommaString()
        with (requireView().findViewById<TextView>(R.id.text_converted_amount)) {
            AnimatorUtils.AnimatorStateUtils.blink(this)
        }
        requireView().findViewById<TextView>(R.id.text_deposit_account).text =
            getString(transactionData.creditCurrencyType.currencyCode)
    }

    /**
     * The converted amount slides in, and once it lands the direction image bounces. The
     * disclaimer fades in, and at the end of that fade the completion button is shown if the
     * spacer is already in view. That covers the case where no scroll happens, so the scroll
     * listener never fires.
     */
    override fun showItemsForConfirmation() {
        // slide in converted amount
        with (requireView().findViewById<LinearLayout>(R.id.layout_converted_amount)) {
            visibility = View.VISIBLE
            AnimatorUtils.AnimatorStateUtils.animateInAndThen(this, AnimationUtils.loadAnimation(requireContext(), R.anim.anim_slide_in_from_right)) {
                // transfer direction image animation
                val context = requireContext()
                requireView().findViewById<ImageView>(R.id.image_transfer_direction).startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bound))
            }
        }

        with (AnimationUtils.loadAnimation(requireContext(), R.anim.anim_fade_in)) {
            // The end hook is attached to the animation before the animation is handed to
            // animateIn.
            AnimatorUtils.AnimatorStateUtils.setOnAnimationEnd(this) {
                requireView().findViewById<Space>(R.id.space_completion_button_scroll)?.also { space ->
                    val scrollView = requireView().findViewById<ScrollView>(R.id.scroll_view) ?: return@also
                    if (space.bottom <= scrollView.height + scrollView.scrollY) {
                        requireView().findViewById<Button>(R.id.btn_foreign_transaction_confirmation_to_completion).apply {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
            AnimatorUtils.AnimatorStateUtils.animateIn(requireView().findViewById<TextView>(R.id.text_disclaimer), this)
        }
    }

    /**
     * lateinit, filled in showLoadingIndicator and read there by the disclaimer span loop.
     */
    private lateinit var urlStringMap: Map<String, String>

    /**
     * The button and the disclaimer share one fade-out Animation. The disclaimer and the converted
     * amount row are set to GONE after their animations end, while the button is left to
     * animateOut.
     */
    override fun hideConfirmationItems() {
        val fadeOutAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_fade_out)
        AnimatorUtils.AnimatorStateUtils.animateOut(
            requireView().findViewById<Button>(R.id.btn_foreign_transaction_confirmation_to_completion), fadeOutAnimation)
        AnimatorUtils.AnimatorStateUtils.animateOutAndThen(
            requireView().findViewById<TextView>(R.id.text_disclaimer), fadeOutAnimation) {
            requireView().findViewById<TextView>(R.id.text_disclaimer).visibility = View.GONE
        }

        val slideOutAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_slide_out_to_right)
        AnimatorUtils.AnimatorStateUtils.animateOutAndThen(
            requireView().findViewById<LinearLayout>(R.id.layout_converted_amount), slideOutAnimation) {
            requireView().findViewById<LinearLayout>(R.id.layout_converted_amount).visibility = View.GONE
        }
    }

    /**
     * Opens the panel anchored to the amount text with the presenter's settings. The writing icon
     * fades in and then shakes, but only if it was not already visible.
     */
    override fun showNumericalInputPanel(inputSetting: NumericInputSettingData, initNumber: String) {
        requireView().findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.apply {
            show(requireView().findViewById(
                R.id.text_transaction_amount
            ), inputSetting, initNumber)
        }

        //インプット画像の表示処理
        with (requireView().findViewById<ImageView>(R.id.image_item_writing)) {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                AnimatorUtils.AnimatorStateUtils.animateInAndThen(this, AnimationUtils.loadAnimation(requireContext(), R.anim.anim_fade_in)) {
                    with (AnimationUtils.loadAnimation(requireContext(), R.anim.anim_shake)) {
                        requireView().findViewById<ImageView>(R.id.image_item_writing).startAnimation(this)
                    }
                }
            }
        }
    }

    /**
     * The title depends on isExchange. The rate line puts the second currency first for a BUY with
     * a non-JPY debit, and the first currency first otherwise.
     */
    override fun showAppliedRate(transactionData: ForeignTransactionData, isExchange: Boolean) {
        requireView().findViewById<TextView>(R.id.text_applied_rate_title).text =
            if (isExchange) getString(R.string.foreign_transaction_rate_title_exchange)
            else getString(R.string.foreign_transaction_rate_title_mid)
        requireView().findViewById<TextView>(R.id.text_applied_rate).text =
            if (transactionData.transactionType == TransactionType.BUY &&
                transactionData.debitCurrencyType != CurrencyType.JPY) {
                getString(R.string.foreign_transaction_rate_value_confirmed,
                    getString(transactionData.secondCurrency.currencyCode),
                    transactionData.appliedRateForDisplay.toString(),
                    getString(transactionData.firstCurrency.currencyCode)
                )
            } else {
                getString(R.string.foreign_transaction_rate_value_confirmed,
                    getString(transactionData.firstCurrency.currencyCode),
                    transactionData.appliedRateForDisplay.toString(),
                    getString(transactionData.secondCurrency.currencyCode)
                )
            }
    }

    /**
     * Plays forward only while the frame is not visible, whereas hideExchangeRate reverses
     * unconditionally. Both pass 300.
     */
    override fun showExchangeRate() {
        if (requireView().findViewById<FrameLayout>(R.id.layout_exchange_rate).visibility != View.VISIBLE) {
            AnimatorUtils.AnimatorStateUtils.playForward(exchangeRateAnimator, 300)
        }
    }

    override fun hideExchangeRate() {
        AnimatorUtils.AnimatorStateUtils.playReverse(exchangeRateAnimator, 300)
    }

    /**
     * errorMassageId must be a string resource id. The dialog is tagged DIALOG_INPUT_ERROR so that
     * its result comes back through deliverResult.
     */
    override fun showInputError(errorMassageId: Int) {
        showDialog(
            SimpleMessageDialogFragment.Builder().apply {
                title = getString(R.string.foreign_input_amount_error_title)
                message = requireActivity().getString(errorMassageId)
                positiveButtonCaption = getString(R.string.common_ok)
            }.build(),
            DIALOG_INPUT_ERROR
        )
    }

    /**
     * Other tags go to the parent's handling. The dialog is removed after handling, whatever the
     * tag.
     */
    override fun deliverResult(tag: String, fragmentResult: FragmentResult) {
        when (tag) {
            DIALOG_INPUT_ERROR -> {
                // The cast throws if a different result type arrives under this tag. Button index
                // 1 hands the error back to the presenter, and any other index does nothing.
                when ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex) {
                    // 入力パネルを再表示する
                    1 -> presenter.afterInputTransactionAmountError()
                }
            }
            else -> super.deliverResult(tag, fragmentResult)
        }
        removeDialog(tag)
    }

    //endregion

    private var lastAmountLength = 0

    companion object {
        /**
         * The tag shared by showInputError and deliverResult.
         */
        internal const val DIALOG_INPUT_ERROR = "dialogInputError"
    }
}
