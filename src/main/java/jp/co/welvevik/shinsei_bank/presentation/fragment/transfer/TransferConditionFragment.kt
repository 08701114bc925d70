/*
 * Runs the form in which a transfer's conditions are entered row by row, from applicant name
 * through bank, branch, account type and number and beneficiary name to the amount, and then shows
 * the charge and total for confirmation. The presenter is wired up in onActivityCreated and drives
 * the screen through the TransferView callbacks. Each show method slides its row in and then binds
 * a keyboard editor, a picker or the numerical panel to it. currentUiType names the active input,
 * and switchInputUi moves a marker image between rows, committing any value left without the
 * editor action. A global layout listener detects the keyboard closing, and the keyboardDismissed,
 * textEdited and errorDialogShown flags decide whether input is delivered by the editor action, by
 * a change of input, or not at all.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.TypedValue
import android.view.ActionMode
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.addListener
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.getMaxLength
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.highlight
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.playAnimation
import jp.co.welvevik.shinsei_bank.core.android.ui.view.extension.setMaxLength
import app.greeting.ApiParamConverter
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BankResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BranchResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.TransferData
import jp.co.welvevik.shinsei_bank.domain.usecase.TransferUseCaseImpl
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.InputType
import jp.co.welvevik.shinsei_bank.domain.value.define.NamebackFlag
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferStatus
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferType
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SimpleMessageDialogFragment
import jp.co.welvevik.shinsei_bank.presentation.parts.NumericalInputPanelView
import jp.co.welvevik.shinsei_bank.presentation.parts.PickerSelectorView
import jp.co.welvevik.shinsei_bank.presentation.presenter.transfer.TransferConditionPresenter
import app.ui.listener.ShowKeyboardRunnable
import app.ui.listener.transfer.NameInputWatcher
import app.ui.listener.transfer.TransferPanelClickListener
import app.ui.views.transfer.TransferView

/**
 * Serves as the presenter's TransferView, so each override below is a call the presenter can make
 * to change the screen. onInitializeViews must run before any show or hide method, because those
 * play the animations it loads.
 */
class TransferConditionFragment : ApplicationFragment<TransferConditionPresenter>(),
    TransferView {

    /**
     * The four animation objects are loaded once in onInitializeViews and shared by every row.
     * Touching them before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var slideInFromRight: Animation
    private lateinit var fadeIn: Animation
    private lateinit var fadeOut: Animation
    private lateinit var shake: Animation

    /**
     * Set to true when input was already delivered through the editor action, or when the keyboard
     * was closed on purpose. switchInputUi reads it to skip committing the old field a second time
     * and resets it to false once it has hidden the old marker.
     */
    var keyboardDismissed: Boolean = false
    /**
     * The commit action captured by the editor action listener. It runs later, from the keyboard
     * listener, once the keyboard has actually disappeared.
     */
    private var onTextEntered: ((String) -> Unit)? = null

    /**
     * Lets only one validation error dialog be open at a time. The four show*Error methods set it,
     * and deliverResult clears it for their tags whichever button was pressed.
     */
    var errorDialogShown: Boolean = false

    /**
     * Raised by the editor action and lowered by the keyboard listener when it delivers
     * enteredText, so a keyboard hide with no editor action commits nothing.
     */
    var textEdited = false

    /**
     * Copied from the transfer data in showTransferInfo. NEW enables the beneficiary-name handling
     * in dismissInputPanels, updateFocusability and showConfirmation.
     */
    var transferType: TransferType = TransferType.NEW
    /**
     * The latest amount typed on the numerical panel. switchInputUi commits it when the amount
     * input is left, and hideLayout resets it to an empty Amount.
     */
    var amount: Amount = Amount("")


    /**
     * Snapshot of the field's text taken when the editor action fired. It is passed to
     * onTextEntered after the keyboard hides, rather than reading the field again at that point.
     */
    private var enteredText: String = ""
    /**
     * Holds the input that was active when initPresenterData ran. onBackPressedDefault reopens it
     * and then resets this to NONE; only the four text-edit types are reopened.
     */
    private var pendingUiType: TransferConditionInputUiType = TransferConditionInputUiType.NONE

    /**
     * Keyed by the marker ImageView id as a string, with true meaning that marker was faded in. It
     * keeps the fade-in from replaying and lets the commit in switchInputUi happen once per
     * activation of a row.
     */
    private var viewVisibilityMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Kept so onDestroyView can remove the layout listener from the same view it was added to in
     * onInitializeViews.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var keyboardLayoutView: View? = null

    companion object {
        /**
         * Index of the child of the activity's content view that the keyboard listener is attached
         * to.
         */
        const val VALUE_ZERO: Int = 0

        /**
         * Static forwarder to the instance switchUiOnTouch, for callers that hold a fragment
         * reference and want a companion call.
         */
        fun switchUiOnTouch(fragment: TransferConditionFragment, itemUiType: TransferConditionInputUiType) =
            fragment.switchUiOnTouch(itemUiType)

        /**
         * Tags that route a dialog's result in deliverResult to the input it concerns. Each error
         * method uses its own tag.
         */
        private const val DIALOG_TAG_MESSAGE_ACCOUNT_NUMBER_VALID_ERROR = "dialog_tag_account_number_valid_error"
        private const val DIALOG_TAG_MESSAGE_ACCOUNT_BENEFICIARY_NAME_VALID_ERROR =
            "dialog_tag_beneficiary_name_valid_error"
        private const val DIALOG_TAG_MESSAGE_TRANSFER_AMOUNT_VALID_ERROR = "dialog_tag_transfer_amount_valid_error"
        private const val DIALOG_TAG_MESSAGE_ACCOUNT_APPLICANT_VALID_ERROR = "dialog_tag_applicant_name_valid_error"
        private const val DIALOG_TAG_MESSAGE_TRANSACTION_STATUS_ERROR = "dialog_tag_transaction_status_error"
    }


    /**
     * Exposed as a plain JVM field. It is assigned only at the end of switchInputUi, so during
     * that method it still names the input being left. NONE means no input is active.
     */
    @JvmField var currentUiType: TransferConditionInputUiType =
        TransferConditionInputUiType.NONE

    /**
     * Setting transferData also writes it into the bundle under "transferData", which is the key
     * onActivityCreated reads. build ignores its argument and attaches this builder's bundle as
     * the new fragment's arguments.
     */
    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<TransferConditionFragment> {
        var transferData: TransferData? = null
            set(value) {
                field = value
                bundle.putSerializable("transferData", value)
            }

        override fun build(fragment: Fragment?): TransferConditionFragment {
            val f = TransferConditionFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as the fragment framework expects.
        return inflater.inflate(R.layout.fragment_transfer_condition, container, false)
    }

    override fun onDestroyView() {
        // Detaches the keyboard layout listener from the view it was registered on, so it stops
        // firing for a destroyed view. Both references are cleared before the base class runs.
        keyboardLayoutListener?.let {
            keyboardLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        keyboardLayoutView = null
        super.onDestroyView()
    }

    /**
     * Records the active input so a later back press can restore it, then pauses the presenter. If
     * the numerical panel isn't open, keyboardDismissed is raised before hiding the keyboard, so
     * the next switchInputUi doesn't commit the half-edited field.
     */
    override fun initPresenterData() {
        pendingUiType = currentUiType
        presenter.onPause()
        if (!isNumericalPanelShown()) {
            keyboardDismissed = true
            hideKeyboard()
        }
    }

    /**
     * The Bundle argument is cast with as?, so a missing or foreign value falls back to a default
     * TransferData. The use case receives the first three repositories from the
     * initApplicationPresenter callback, and the fourth is ignored. targetView has to be set
     * before onInitializeViews and showTransferInfo are reached through it, and those two must run
     * in that order.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val tData = arguments?.getSerializable("transferData") as? TransferData
            ?: TransferData()

        presenter = TransferConditionPresenter()
        initApplicationPresenter(presenter) { storageRepository, publicApiRepository, oAuthProviderApiRepository, _ ->
            presenter.transferUseCase = TransferUseCaseImpl(requireContext()).apply {
                this.storageRepository = storageRepository
                this.oAuthProviderApiRepository = oAuthProviderApiRepository
                this.publicApiRepository = publicApiRepository
            }
        }

        presenter.transferData = (
           tData
        )
        presenter.targetView = this

        presenter.targetView.onInitializeViews()
        presenter.targetView.showTransferInfo(presenter.transferData)
        // A NEW transfer starts at free-text bank entry. Any other type, such as REGISTERED,
        // already has its beneficiary filled by showTransferInfo, so it goes straight to the
        // amount panel.
        if (presenter.transferData.transferType != TransferType.NEW) {
            presenter.targetView.showTransferAmountInputPanel()
        } else {
            presenter.targetView.showBankEdit()
        }
    }

    /**
     * Reopens the keyboard editor that was active when initPresenterData stored pendingUiType.
     * Selector, panel and NONE values fall through to the empty branch, and the stored type is
     * always cleared afterwards.
     */
    override fun onBackPressedDefault() {
        when (pendingUiType) {
            TransferConditionInputUiType.APPLICANT_NAME_EDIT -> {
                showApplicantNameEdit()
            }
            TransferConditionInputUiType.BANK_EDIT -> {
                showBankEdit()
            }
            TransferConditionInputUiType.BRANCH_EDIT -> {
                showBranchEdit()
            }
            TransferConditionInputUiType.BENEFICIARY_NAME_EDIT -> {
                showBeneficiaryNameEdit()
            }
            else -> {
            }
        }
        pendingUiType = TransferConditionInputUiType.NONE
    }

    /**
     * Checks are ordered: an open picker or numerical panel is closed first and consumes the
     * press, and a visible progress indicator swallows it. If the confirmation layout is showing,
     * it slides out and only then hands the press to the base class. The method always returns
     * true.
     */
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        if (dismissInputPanels(false)) {
            return true
        }
        if (isProgressShown()) {
            return true
        }

        if (requireView().findViewById<ConstraintLayout>(R.id.layout_anim_base).visibility == View.VISIBLE) {
            // While the confirm button still carries an animation, the press is consumed with no
            // action, so repeated presses don't restart the slide-out.
            if (requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion).animation == null) {
                requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion)
                    .startAnimation(fadeOut)
                setApplicantNameMark(true)
                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_half_to_right)
                requireView().findViewById<ConstraintLayout>(R.id.layout_anim_base)
                    .playAnimation(animation) {
                        requireView().findViewById<ConstraintLayout>(R.id.layout_anim_base).visibility = View.GONE
                        super.handleBackPressed(fragmentCount)
                    }
            }
        } else {
            super.handleBackPressed(fragmentCount)
        }

        return true
    }

    /**
     * Returns whether the picker or numerical panel was visible before the call, which
     * handleBackPressed uses to decide if the press was consumed. When the numerical panel is
     * open, the rows it may have hidden are made visible again. With keepPanel true, the panels
     * are hidden with 0 and currentUiType is left for the caller's own switchInputUi. With false,
     * they are hidden with null and the input is reset to NONE.
     */
    private fun dismissInputPanels(keepPanel: Boolean): Boolean {
        val hadPanel = (view?.findViewById<PickerSelectorView>(R.id.layout_picker)?.isShown == true
                || this.isNumericalPanelShown())
        if (isNumericalPanelShown()) {
            if (transferType == TransferType.NEW) {
                // The beneficiary name row is restored only for a NEW transfer whose edit base is
                // visible and whose name is not empty. For example, an empty name leaves the row
                // as the panel left it.
                val editNameVisibility = view?.findViewById<ConstraintLayout>(R.id.layout_edit_beneficiary_name_base)?.visibility == View.VISIBLE
                if (editNameVisibility) {
                    val beneficiaryNameContent = view?.findViewById<EditText>(R.id.edit_beneficiary_name)?.text
                    if (beneficiaryNameContent?.isNotEmpty() == true) {
                        view?.findViewById<LinearLayout>(R.id.layout_beneficiary_name)?.visibility =
                            View.VISIBLE
                    }
                }
            }
            view?.findViewById<LinearLayout>(R.id.layout_amount)?.visibility = View.VISIBLE
            val confirmBtnVisibility = view?.findViewById<Button>(R.id.btn_transfer_confirm_to_completion)?.visibility == View.VISIBLE
            if (confirmBtnVisibility) {
                view?.findViewById<Space>(R.id.space_completion_button_scroll)?.visibility = View.VISIBLE
            }
        }
        // The listener is cleared before hiding, so a closing panel can't deliver input to the
        // previous target.
        view?.findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.setNumericalInputListener(null)

        if (keepPanel) {
            view?.findViewById<PickerSelectorView>(R.id.layout_picker)?.hide(0)
            view?.findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.hide(0)
        } else {
            view?.findViewById<PickerSelectorView>(R.id.layout_picker)?.hide(null)
            view?.findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.hide(null)
            switchInputUi(TransferConditionInputUiType.NONE)
        }

        return hadPanel
    }

    /**
     * Uses the token of the activity's focused view and then clears that focus. Without a focused
     * view, it falls back to this fragment's root view token. In both cases the name fields are
     * refocusable afterwards.
     */
    override fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val activity = activity
        val currentFocus = activity?.currentFocus

        if (activity != null && currentFocus != null) {
            imm?.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            currentFocus.clearFocus()
        } else {
            imm?.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        updateFocusability()
    }

    /**
     * The results for these tags are cast to SimpleMessageDialogFragment.Result, so they must come
     * from that dialog type. A pressedButtonIndex of 1 reopens the input the error concerns.
     * removeDialog runs for every tag, including those passed to the base class.
     */
    override fun deliverResult(tag: String, fragmentResult: FragmentResult) {
        when (tag) {
            DIALOG_TAG_MESSAGE_ACCOUNT_NUMBER_VALID_ERROR -> {
                errorDialogShown = false
                if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
                    presenter.targetView.showAccountNumberInputPanel()
                }
            }
            DIALOG_TAG_MESSAGE_ACCOUNT_BENEFICIARY_NAME_VALID_ERROR -> {
                errorDialogShown = false
                if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
                    presenter.targetView.showBeneficiaryNameEdit()

                }

            }
            DIALOG_TAG_MESSAGE_TRANSFER_AMOUNT_VALID_ERROR -> {
                errorDialogShown = false
                if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
                    presenter.targetView.showTransferAmountInputPanel()
                }
            }
            DIALOG_TAG_MESSAGE_ACCOUNT_APPLICANT_VALID_ERROR -> {
                errorDialogShown = false
                if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
                    presenter.targetView.showApplicantNameEdit()
                }
            }
            DIALOG_TAG_MESSAGE_TRANSACTION_STATUS_ERROR -> {
                // After a transaction status error, a transfer still in PRE_CONFIRM_TRANSFER goes
                // back to the amount panel and returns to WHILE_ENTERING_EACH_ITEM. Other statuses
                // only lose the loading indicator.
                if ((fragmentResult as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
                    presenter.targetView.hideLoadingIndicator()
                    if (presenter.transferData.transferStatus == TransferStatus.PRE_CONFIRM_TRANSFER) {

                        presenter.targetView.showTransferAmountInputPanel()

                        presenter.transferData.transferStatus = TransferStatus.WHILE_ENTERING_EACH_ITEM
                    }
                }
            }
            else -> {
                super.deliverResult(tag, fragmentResult)
            }
        }
        removeDialog(tag)
    }




    /**
     * The no-argument form, used by tap-to-dismiss, passes false so that switchInputUi commits
     * whatever the active field holds.
     */
    fun onKeyboardClosed() = onKeyboardClosed(false)

    /**
     * The flag is set before dismissInputPanels(false) runs switchInputUi(NONE), which is where it
     * decides whether to commit the field being left.
     */
    override fun onKeyboardClosed(flag: Boolean) {
        keyboardDismissed = flag
        hideKeyboard()
        dismissInputPanels(false)
    }
    /**
     * fillAfter keeps fadeOut's end state on the view after the animation finishes, so a faded
     * marker or button stays faded until its visibility is changed.
     */
    override fun onInitializeViews() {
        slideInFromRight = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_half_from_right)
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
        val fade_out = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out)
        fadeOut = fade_out.apply {
            fillAfter = true
        }
        shake = AnimationUtils.loadAnimation(context, R.anim.anim_shake)

        // Goes through the activity's back handling, so the screen button behaves like the system
        // back key via handleBackPressed.
        requireView().findViewById<Button>(R.id.btn_transfer_specification_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // Touching the scroll area closes the keyboard or panel.
        val scrollView = requireView().findViewById<ScrollView>(R.id.scroll_view)
        setupTapToDismiss(scrollView)


        // The frame forwards taps to the selector text, whose click listener showSelector
        // installs, so a tap anywhere on the frame opens the picker.
        requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).setOnClickListener {
            requireView().findViewById<TextView>(R.id.text_bank_selector).performClick()
        }
        requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).setOnClickListener {
            requireView().findViewById<TextView>(R.id.text_branch_selector).performClick()
        }
        val nameInput = requireView().findViewById<EditText>(R.id.edit_applicant_name)
        nameInput.addTextChangedListener(
            NameInputWatcher(this,
                nameInput,
                TransferConditionInputUiType.APPLICANT_NAME_EDIT
            )
        )
        // Finishing the applicant name converts it with ApiParamConverter, writes the converted
        // text back into the field and reports it with true.
        setupEditTextListeners(
            requireView().findViewById(R.id.edit_applicant_name),
            TransferConditionInputUiType.APPLICANT_NAME_EDIT
        ) {
            val convertString = ApiParamConverter.toApiRequestParam(it)
            requireView().findViewById<EditText>(R.id.edit_applicant_name).setTextWithMaxLength(convertString)
            presenter.onFinishedInputApplicantName(convertString, true)
        }

        // The cover buttons over both name fields also count as a tap outside the input.
        val editApplicantNameCover: Button = requireView().findViewById(R.id.btn_edit_applicant_name_cover)
        setupTapToDismiss(editApplicantNameCover)

        val nameInputBeneficiary = requireView().findViewById<EditText>(R.id.edit_beneficiary_name)
        nameInputBeneficiary.addTextChangedListener(
            NameInputWatcher(this,
                nameInputBeneficiary,
                TransferConditionInputUiType.BENEFICIARY_NAME_EDIT
            )
        )

        val btn_edit_beneficiary_name_cover: Button = requireView().findViewById(R.id.btn_edit_beneficiary_name_cover)
        setupTapToDismiss(btn_edit_beneficiary_name_cover)


        requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion)
            .setOnClickListener {
                presenter.onClickConfirm()
            }
        // Delivers the text entered before the soft keyboard was closed by the editor action
        val keyboardListener: (Boolean) -> Unit = { isKeyboardShown ->
            if (!isKeyboardShown && textEdited) {
                textEdited = false
                onTextEntered?.invoke(enteredText)
            }
        }
        // The listener watches the first child of the activity's content view, so it sees every
        // resize of the window that the keyboard causes.
        activity?.apply {
            findViewById<ViewGroup>(android.R.id.content)?.let { contentLayout ->

                contentLayout.getChildAt(VALUE_ZERO)
                    ?.let { childAt ->
                        var lastVisibility = false
                        val visibleBounds = Rect()
                        // The height difference is compared with this dimension. For example, if
                        // the root is 2000 px and the visible frame is 1200 px, the 800 px
                        // difference counts as a shown keyboard when it exceeds soft_keyboard_h.
                        val softKeyboardHeight =
                            this@TransferConditionFragment.resources.getDimensionPixelSize(R.dimen.soft_keyboard_h)
                        // The keyboard counts as shown while it covers more than its minimum height
                        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                            childAt.getWindowVisibleDisplayFrame(visibleBounds)
                            val isKeyboardShown =
                                childAt.rootView.height - visibleBounds.height() > softKeyboardHeight
                            // keyboardListener runs only on transitions, not on every layout pass,
                            // so a pending entry is delivered once.
                            if (isKeyboardShown != lastVisibility) {
                                lastVisibility = isKeyboardShown
                                keyboardListener(isKeyboardShown)
                            }
                        }
                        keyboardLayoutListener = layoutListener
                        keyboardLayoutView = childAt
                        childAt.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    }
            }
        }
    }

    /**
     * Installs the editor listeners, posts a ShowKeyboardRunnable to the main looper after 100 ms,
     * and switches the active input right away when it differs. Because of the delay, the runnable
     * runs after switchInputUi has moved the marker and cursor. Each call replaces the field's
     * previous editor action and touch listeners.
     */
    fun focusEditText(
        view: EditText,
        panelUiType: TransferConditionInputUiType,
        action: (String) -> Unit
    ) {
        setupEditTextListeners(view, panelUiType, action)

        Handler(Looper.getMainLooper()).postDelayed(
            ShowKeyboardRunnable(
            view,
            this,
            view
        )
        , 100)

        if (currentUiType != panelUiType) {
            dismissInputPanels(true)
            switchInputUi(panelUiType)
        }
    }

    /**
     * Touching a field makes it the active input. Other panels close with keepPanel true, so the
     * switch below handles the transition in a single call.
     */
    fun switchUiOnTouch(
        itemUiType: TransferConditionInputUiType
    ) {
        if (currentUiType != itemUiType) {
            dismissInputPanels(true)
            switchInputUi(itemUiType)
        }
    }

    /**
     * Installs a TransferPanelClickListener for the view and clicks it at once, so the panel opens
     * immediately and a later tap on the same view reopens it.
     */
    private fun bindClickToEditText(
        view: TextView,
        panelUiType: TransferConditionInputUiType,
        inputType: InputType,
        action: (String, Boolean) -> Unit
    ) {

        view.setOnClickListener(
            TransferPanelClickListener(
            this,
            inputType,
            panelUiType,
            action,
            view
        ))
        view.performClick()
    }

    /** Here the progress shown while the push authentication is awaited. */
    override fun showLoadingIndicator() = showAuthenticationMessage()

    /**
     * Shows the authentication-in-progress text through the base showMessage.
     */
    override fun showAuthenticationMessage() {
        val message = getString(R.string.transfer_during_authentication)
        showMessage(message)
    }

    /**
     * Returns early while another validation dialog is open, so only the first of several errors
     * is shown. The amount, beneficiary name and applicant name error methods below follow the
     * same pattern with their own tags.
     */
    override fun showAccountNumberError(message: String) {
        if (errorDialogShown) {
            return
        }
        errorDialogShown = true
        val builder = SimpleMessageDialogFragment.Builder().apply {
            title = getString(R.string.transfer_valid_error_title)
            this.message = message
            positiveButtonCaption = getString(R.string.common_ok)
        }
        showDialog(builder.build(), DIALOG_TAG_MESSAGE_ACCOUNT_NUMBER_VALID_ERROR)
    }

    override fun showTransferAmountError(message: String) {
        if (errorDialogShown) {
            return
        }
        errorDialogShown = true
        val builder = SimpleMessageDialogFragment.Builder().apply {
            title = getString(R.string.transfer_valid_error_title)
            this.message = message
            positiveButtonCaption = getString( R.string.common_ok )
        }
        showDialog(builder.build(), DIALOG_TAG_MESSAGE_TRANSFER_AMOUNT_VALID_ERROR)
    }

    override fun showBeneficiaryNameError(message: String){
        if (errorDialogShown) {
            return
        }
        errorDialogShown = true
        val builder = SimpleMessageDialogFragment.Builder().apply {
            title = getString(R.string.transfer_valid_error_title)
            this.message = message
            positiveButtonCaption = getString( R.string.common_ok )
        }
        showDialog(builder.build(), DIALOG_TAG_MESSAGE_ACCOUNT_BENEFICIARY_NAME_VALID_ERROR)
    }

    override fun onApplicantNameError(message: String) {
        if (errorDialogShown) {
            return
        }
        errorDialogShown = true
        val builder = SimpleMessageDialogFragment.Builder().apply {
            title = getString(R.string.transfer_valid_error_title)
            this.message = message
            positiveButtonCaption = getString(R.string.common_ok)
        }
        showDialog(builder.build(), DIALOG_TAG_MESSAGE_ACCOUNT_APPLICANT_VALID_ERROR)
    }

    /**
     * Rows share marker images: bank edit and bank selector use one image, branch edit and
     * selector another, and account type and number a third. A fade-out and commit happen only
     * when the image changes.
     */
    private fun switchInputUi(newInputUi: TransferConditionInputUiType) {
        val oldView = getImageViewFor(currentUiType)
        val newView = getImageViewFor(newInputUi)

        if (oldView != newView) {
            if (oldView != null) {
                val viewId = oldView.id.toString()
                // The commit below runs only if this marker was recorded as shown, so leaving the
                // same row twice doesn't deliver it twice.
                if (viewVisibilityMap[viewId] == true) {
                    viewVisibilityMap[viewId] = false

                    // Input left without the editor action is committed here
                    if (!keyboardDismissed) {
                        // These commits pass false, whereas the editor-action and panel-finished
                        // paths pass true to the same presenter methods.
                        when(currentUiType) {
                            TransferConditionInputUiType.APPLICANT_NAME_EDIT -> {
                                val convertString = ApiParamConverter.toApiRequestParam(
                                    requireView().findViewById<EditText>(R.id.edit_applicant_name).text
                                )
                                requireView().findViewById<EditText>(R.id.edit_applicant_name)
                                    .setTextWithMaxLength(convertString)
                                presenter.onFinishedInputApplicantName(convertString, false)
                            }
                            TransferConditionInputUiType.BENEFICIARY_NAME_EDIT -> {
                                val convertString = ApiParamConverter.toApiRequestParam(
                                    requireView().findViewById<EditText>(R.id.edit_beneficiary_name).text
                                )
                                requireView().findViewById<EditText>(R.id.edit_beneficiary_name)
                                    .setTextWithMaxLength(convertString)
                                presenter.onFinishedInputBeneficiaryName(convertString, false)
                            }
                            TransferConditionInputUiType.ACCOUNT_NUMBER_INPUT_PANEL -> {
                                presenter.onFinishedInputAccountNumber(requireView().findViewById<TextView>(R.id.text_account_number_input_panel).text.toString(),false)
                            }
                            TransferConditionInputUiType.AMOUNT_INPUT_PANEL -> {
                                presenter.onFinishedInputTransferAmount(amount, false)
                            }
                            else -> {
                            }
                        }
                    }
                    // keyboardDismissed is reset only here, when an old marker was actually
                    // hidden. A switch that doesn't change the image leaves the flag as it was.
                    keyboardDismissed = false
                    // The marker ends INVISIBLE rather than GONE, so its space in the row is kept.
                    oldView.playAnimation(fadeOut) {
                        oldView.visibility = View.INVISIBLE
                    }
                }
            }
        }
        else {
            // Moving from the account number panel to the account type selector keeps the same
            // marker, but the typed number is still committed. For example,
            // ACCOUNT_NUMBER_INPUT_PANEL to ACCOUNT_TYPE_SELECTOR reaches this call.
            if (currentUiType != newInputUi && currentUiType == TransferConditionInputUiType.ACCOUNT_NUMBER_INPUT_PANEL) {
                presenter.onFinishedInputAccountNumber(requireView().findViewById<TextView>(R.id.text_account_number_input_panel).text.toString(),false)
            }
        }

        if (newView != null) {
            val viewId = newView.id.toString()
            // The new marker fades in and then shakes, but only if it isn't already marked as
            // shown.
            if (viewVisibilityMap[viewId] != true) {
                viewVisibilityMap[viewId] = true
                newView.visibility = View.VISIBLE
                newView.playAnimation(fadeIn) {
                    newView.startAnimation(shake)
                }
            }
        }

        // The cursor is hidden on all four text fields and then shown only on the one matching the
        // new input. Selectors, panels and NONE leave every cursor hidden.
        view?.findViewById<EditText>(R.id.edit_applicant_name)?.isCursorVisible = false
        view?.findViewById<EditText>(R.id.edit_bank)?.isCursorVisible = false
        view?.findViewById<EditText>(R.id.edit_branch)?.isCursorVisible = false

        view?.findViewById<EditText>(R.id.edit_beneficiary_name)?.isCursorVisible = false

        val uiField = when (newInputUi) {
            TransferConditionInputUiType.APPLICANT_NAME_EDIT -> view?.findViewById<EditText>(R.id.edit_applicant_name)
            TransferConditionInputUiType.BANK_EDIT -> view?.findViewById<EditText>(R.id.edit_bank)
            TransferConditionInputUiType.BRANCH_EDIT -> view?.findViewById<EditText>(R.id.edit_branch)

            TransferConditionInputUiType.BENEFICIARY_NAME_EDIT -> view?.findViewById<EditText>(R.id.edit_beneficiary_name)
            else -> null
        }
        uiField?.isCursorVisible = true
        // Assigned last, so the commit and same-row checks above still see the input being left.
        currentUiType = newInputUi
    }

    /**
     * Maps each input type to its row's marker image, and NONE to no image. The when has no else
     * branch, so each new input type must be added here.
     */
    private fun getImageViewFor(itemUiType: TransferConditionInputUiType): ImageView? {
        return when (itemUiType) {
            TransferConditionInputUiType.APPLICANT_NAME_EDIT -> view?.findViewById<ImageView>(R.id.image_item_writing_applicant_name)
            TransferConditionInputUiType.BANK_EDIT,
            TransferConditionInputUiType.BANK_SELECTOR -> view?.findViewById<ImageView>(R.id.image_item_writing_bank)
            TransferConditionInputUiType.BRANCH_EDIT,
            TransferConditionInputUiType.BRANCH_SELECTOR -> view?.findViewById<ImageView>(R.id.image_item_writing_branch)
            TransferConditionInputUiType.ACCOUNT_TYPE_SELECTOR,
            TransferConditionInputUiType.ACCOUNT_NUMBER_INPUT_PANEL -> view?.findViewById<ImageView>(R.id.image_item_writing_account)
            TransferConditionInputUiType.BENEFICIARY_NAME_EDIT -> view?.findViewById<ImageView>(R.id.image_item_writing_destination)
            TransferConditionInputUiType.AMOUNT_INPUT_PANEL -> {
                view?.findViewById<ImageView>(R.id.image_item_writing_amount)
            }
            TransferConditionInputUiType.NONE -> null
        }
    }

    /**
     * Without the numerical panel, every touch event, including a scroll move, closes the keyboard
     * and active input. With the panel open, only a single tap up or a long press closes it, and
     * ACTION_UP also clicks the view. Returning false leaves the view's own touch handling intact.
     */
    private fun setupTapToDismiss(edit: View) {
        val taptic = GestureDetector(
            edit.context,
            object: GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(event: MotionEvent): Boolean {
                        onKeyboardClosed()
                        return super.onSingleTapUp(event)
                    }

                    override fun onLongPress(event: MotionEvent) {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            onKeyboardClosed()
                        }
                        super.onLongPress(event)
                    }
                })

        edit.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (!isNumericalPanelShown()) {
                    onKeyboardClosed()
                } else {
                    taptic.onTouchEvent(event)
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        edit.performClick()
                    }
                }
                return false
            }
        })
    }

    /**
     * The IME_NULL, NEXT and DONE actions store the action and current text and hide the keyboard,
     * and the keyboard listener commits the text once it has closed. Empty text is accepted only
     * for the two name fields: an empty bank field with DONE does nothing and keeps the keyboard.
     * Every action is consumed by returning true.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditTextListeners(
        editText: EditText,
        panelUiType: TransferConditionInputUiType,
        action: (String) -> Unit
    ) {

        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_NULL,
                    EditorInfo.IME_ACTION_NEXT,
                    EditorInfo.IME_ACTION_DONE -> {

                        if (v.text.isNotEmpty() || (panelUiType == TransferConditionInputUiType.APPLICANT_NAME_EDIT
                                    || panelUiType == TransferConditionInputUiType.BENEFICIARY_NAME_EDIT)) {
                            textEdited = true
                            keyboardDismissed = true
                            onTextEntered = action
                            enteredText = v.text.toString()
                            hideKeyboard()
                        }
                    }
                }
                return true
            }
        })


        // Suppresses the copy and paste menus
        val holder = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }
        editText.customSelectionActionModeCallback = holder
        editText.customInsertionActionModeCallback = holder

        // Lifting a finger on the field makes its input active. Returning false lets the EditText
        // handle the touch itself.
        editText.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    switchUiOnTouch(panelUiType)
                }
                return false
            }
        })
    }

    /**
     * Raises the length filter to 200 just for setText, so a converted value longer than the
     * field's limit is shown in full, then restores the original limit. An empty value leaves the
     * field unchanged.
     */
    private fun EditText.setTextWithMaxLength(value: String) {
        if (value.isNotEmpty()) {
            val maxLengthFilter = getMaxLength()
            setMaxLength(200)
            setText(value)
            setMaxLength(maxLengthFilter)
        }
    }

    /**
     * The private extension and this wrapper both take (EditText, String) on the JVM, so the
     * wrapper gets a distinct JVM name to avoid a signature clash.
     */
    @JvmName("setEditTextWithMaxLength")
    fun setTextWithMaxLength(editText: EditText, value: String) = editText.setTextWithMaxLength(value)

    /**
     * Public entry to bindClickToEditText for callers outside this class.
     */
    fun showAmountInputPanel(view: TextView, panelUiType: TransferConditionInputUiType, inputType: InputType, action: (String, Boolean) -> Unit) =
        bindClickToEditText(view, panelUiType, inputType, action)

    /**
     * Turning focusability off and back on drops focus from the applicant name field, and for a
     * NEW transfer also from the beneficiary field, while leaving both fields focusable by touch
     * again.
     */
    private fun updateFocusability() {
        view?.findViewById<EditText>(R.id.edit_applicant_name)?.isFocusable = false

        if (transferType == TransferType.NEW) {
            view?.findViewById<EditText>(R.id.edit_beneficiary_name)?.isFocusable = false
        }

        view?.findViewById<EditText>(R.id.edit_applicant_name)?.isFocusable = true
        view?.findViewById<EditText>(R.id.edit_applicant_name)?.isFocusableInTouchMode = true

        if (transferType == TransferType.NEW) {
            view?.findViewById<EditText>(R.id.edit_beneficiary_name)?.isFocusable = true
            view?.findViewById<EditText>(R.id.edit_beneficiary_name)?.isFocusableInTouchMode = true
        }

    }

    /**
     * The typed bank name is copied into the selector text, and the selector replaces the edit
     * field. The picker index maps straight back into bankList, since options are built in the
     * same order. isSelected stops a cancel after a choice from reverting to free text, and
     * editMode returns to bank name editing.
     */
    override fun showBankSelector(bankList: List<BankResponse.BankDetail>) {
        requireView().findViewById<TextView>(R.id.text_bank_selector).text =
            requireView().findViewById<EditText>(R.id.edit_bank).text
        requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.edit_bank).visibility = View.GONE
        val options = bankList.map { it.bankKanjiName }.toTypedArray()
        var isSelected = false
        showSelector(
            requireView().findViewById(R.id.text_bank_selector),
            TransferConditionInputUiType.BANK_SELECTOR,
            R.string.transfer_bank, options,
            onSelected = {
                isSelected = true
                presenter.onSelectedBank(bankList[it])
            },
            onCancel = {
                if (!isSelected) {
                    requireView().findViewById<EditText>(R.id.edit_bank).setText(requireView().findViewById<TextView>(R.id.text_bank_selector).text)
                    requireView().findViewById<EditText>(R.id.edit_bank).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).visibility = View.GONE
                }
            },
            editMode = {
                showBankEdit()
                },
        )
    }

    /**
     * The selector frame is hidden first, so only the edit field is shown when it slides in and
     * takes focus.
     */
    override fun showBankEdit() {
        requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).visibility = View.GONE

        requireView().findViewById<EditText>(R.id.edit_bank).showItem {
            focusEditText(
                requireView().findViewById(R.id.edit_bank),
                TransferConditionInputUiType.BANK_EDIT
            ) {
                presenter.onFinishedInputBankName(it)
            }
        }
    }

    /**
     * Called each time the charge is known, and it updates the charge and total on every call. For
     * a NEW transfer with a SUCCESS nameback flag, the returned name fills the beneficiary field
     * behind its cover. With any other flag, the cover is removed and an empty name opens
     * beneficiary editing.
     */
    override fun showConfirmation(transferData: TransferData) {
        if (transferType == TransferType.NEW &&
            transferData.remittanceChargeResponse.namebackFlag == NamebackFlag.SUCCESS) {
            requireView().findViewById<EditText>(R.id.edit_beneficiary_name).setText(transferData.beneficiary.name)
            requireView().findViewById<Button>(R.id.btn_edit_beneficiary_name_cover).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_beneficiary_name).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layout_edit_beneficiary_name_base).showItem {
            }
        }
        requireView().findViewById<TextView>(R.id.text_transfer_remittance_charge).text =
            transferData.remittanceCharge.toYenCommaString()
        requireView().findViewById<TextView>(R.id.text_transfer_remittance_amount).text =
            transferData.getTotalWithdrawalAmount().toYenCommaString()
        requireView().findViewById<TextView>(R.id.text_transfer_remittance_charge).highlight()
        requireView().findViewById<TextView>(R.id.text_transfer_remittance_amount).highlight()

        // The confirmation layout slides in only once. Repeated calls just refresh the figures,
        // and the confirm button appears only when a beneficiary name exists.
        if (requireView().findViewById<ConstraintLayout>(R.id.layout_anim_base).visibility != View.VISIBLE) {
            if (transferData.beneficiary.name.isNotEmpty()) {
                requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion).visibility = View.VISIBLE
                requireView().findViewById<Space>(R.id.space_completion_button_scroll).visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
                requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion)
                    .playAnimation(animation) {
                        requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion).clearAnimation()
                    }
            }
            requireView().findViewById<ConstraintLayout>(R.id.layout_anim_base).visibility = View.VISIBLE
            // Clears any listener on the shared slideInFromRight, so starting it here fires no
            // callback left from an earlier use.
            slideInFromRight.setAnimationListener(null)
            requireView().findViewById<ConstraintLayout>(R.id.layout_anim_base).startAnimation(slideInFromRight)
        }

        if (transferType == TransferType.NEW &&
            transferData.remittanceChargeResponse.namebackFlag != NamebackFlag.SUCCESS) {
            requireView().findViewById<Button>(R.id.btn_edit_beneficiary_name_cover).visibility = View.GONE
            if (transferData.beneficiary.name.isEmpty()) {
                requireView().findViewById<EditText>(R.id.edit_beneficiary_name).setText(transferData.beneficiary.name)
                showBeneficiaryNameEdit()
            }
        }
    }

    /**
     * Works like showBankSelector: the typed branch text moves into the selector, a cancel with no
     * choice restores the edit field, and editMode returns to branch name editing.
     */
    override fun showBranchSelector(branchList: List<BranchResponse.BranchDetail>) {
        requireView().findViewById<TextView>(R.id.text_branch_selector).text =
            requireView().findViewById<EditText>(R.id.edit_branch).text
        requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.edit_branch).visibility = View.GONE
        val options = branchList.map { it.branchKanjiName }.toTypedArray()
        var isSelected = false
        showSelector(
            requireView().findViewById(R.id.text_branch_selector),
            TransferConditionInputUiType.BRANCH_SELECTOR,
            R.string.transfer_bank_branch,
            options,
            onSelected = {
                isSelected = true
                presenter.onSelectedBankBranch(branchList[it])
            },
            onCancel = {
                if (!isSelected) {
                    requireView().findViewById<EditText>(R.id.edit_branch).setText(requireView().findViewById<TextView>(R.id.text_branch_selector).text)
                    requireView().findViewById<EditText>(R.id.edit_branch).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).visibility = View.GONE
                }
            },
            editMode = {
                showBranchEdit()
                },
        )
    }

    /**
     * Reopens the bank picker if its frame is showing, and otherwise falls back to free-text bank
     * entry.
     */
    override fun openBankSelector() {
        if (requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.text_bank_selector).performClick()
        } else {
            showBankEdit()
        }
    }

    /**
     * Slides the applicant name field in if needed and focuses it. Finishing it converts, writes
     * back and reports the name with true, as the listener in onInitializeViews does.
     */
    override fun showApplicantNameEdit() {
        requireView().findViewById<EditText>(R.id.edit_applicant_name).showItem {
            focusEditText(
                requireView().findViewById(R.id.edit_applicant_name),
                TransferConditionInputUiType.APPLICANT_NAME_EDIT
            ) {
                val convertString = ApiParamConverter.toApiRequestParam(it)
                requireView().findViewById<EditText>(R.id.edit_applicant_name).setTextWithMaxLength(convertString)
                presenter.onFinishedInputApplicantName(convertString, true)
            }
        }
    }

    /**
     * Fills the header from the applicant and stores transferType for later checks. NEW hides
     * every beneficiary row, so the form can reveal them one by one. REGISTERED fills bank,
     * branch, account type and number and makes them unfocusable and unclickable, and shows the
     * beneficiary name under its cover. Other types leave those rows as laid out.
     */
    override fun showTransferInfo(transferData: TransferData) {
        requireView().findViewById<TextView>(R.id.text_customer_name).text =
            getString(R.string.home_header_customer_name, transferData.applicant.accountKanjiName)
        requireView().findViewById<AppCompatTextView>(R.id.text_account_balance).text = transferData.applicant.accountBalance.toYenCommaString()
        requireView().findViewById<TextView>(R.id.text_transfer_limit).text = transferData.applicant.transferLimit.toYenCommaString()
        requireView().findViewById<TextView>(R.id.text_commission_free_times).text = getString(R.string.commission, transferData.applicant.commissionFreeTimes)
        requireView().findViewById<EditText>(R.id.edit_applicant_name).hint = transferData.applicant.accountName
        this.transferType = transferData.transferType
        setApplicantNameMark(true)

        if (transferData.transferType == TransferType.NEW) {
            requireView().findViewById<EditText>(R.id.edit_bank).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.edit_branch).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_account_type_selector).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_account_number_input_panel).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_edit_beneficiary_name_base).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_edit_beneficiary_name_cover).visibility = View.GONE
        }
        else if (transferData.transferType == TransferType.REGISTERED) {
            requireView().findViewById<EditText>(R.id.edit_bank).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_bank_selector).text =
                transferData.beneficiary.bankDetail.bankName
            requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).isFocusable = false
            requireView().findViewById<FrameLayout>(R.id.text_bank_selector_base).isClickable = false

            requireView().findViewById<EditText>(R.id.edit_branch).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_branch_selector).text =
                transferData.beneficiary.branchDetail.branchName
            requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).isFocusable = false
            requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).isClickable = false

            requireView().findViewById<TextView>(R.id.text_account_type_selector)
                .setText(transferData.beneficiary.accountType.textId)
            requireView().findViewById<TextView>(R.id.text_account_number_input_panel).text =
                transferData.beneficiary.accountNumber

            requireView().findViewById<TextView>(R.id.text_account_type_selector).isFocusable = false
            requireView().findViewById<TextView>(R.id.text_account_type_selector).isClickable = false

            requireView().findViewById<TextView>(R.id.text_account_number_input_panel).isFocusable = false
            requireView().findViewById<TextView>(R.id.text_account_number_input_panel).isClickable = false

            requireView().findViewById<ConstraintLayout>(R.id.layout_edit_beneficiary_name_base).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_edit_beneficiary_name_cover).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.edit_beneficiary_name).text =
                        Editable.Factory.getInstance().newEditable(transferData.beneficiary.name)
        }

        // Whatever the type, the amount, confirm button, spacer and confirmation layout start
        // hidden.
        requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion).visibility = View.GONE
        requireView().findViewById<Space>(R.id.space_completion_button_scroll).visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.layout_anim_base).visibility = View.GONE

    }

    /**
     * The click listener switches to this selector's input if needed and opens the picker with the
     * title and options. Clicking at once opens it now, and a later tap, also forwarded from the
     * frame, opens it again.
     */
    private fun showSelector(
        view: TextView,
        itemUiType: TransferConditionInputUiType,
        settingTextResId: Int,
        options: Array<String>,
        onSelected: (Int) -> Unit,
        onCancel: () -> Unit,
        editMode: () -> Unit,
    ) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (currentUiType != itemUiType) {
                    dismissInputPanels(true)
                    switchInputUi(itemUiType)
                }
                requireView().findViewById<PickerSelectorView>(R.id.layout_picker)
                    .show(view, getString(settingTextResId), options, onSelected, onCancel, editMode)
            }
        })
        view.performClick()
    }

    /**
     * Options follow AccountType.values(), so the picker index selects the same constant. Cancel
     * and editMode do nothing here.
     */
    override fun showAccountTypeSelector() {
        requireView().findViewById<LinearLayout>(R.id.layout_account_number).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_account_type_selector).showItem {
            val accountTypes = AccountType.values()
            showSelector(
                requireView().findViewById(R.id.text_account_type_selector),
                TransferConditionInputUiType.ACCOUNT_TYPE_SELECTOR,
                R.string.transfer_account_type,
                accountTypes.map { getString(it.textId) }.toTypedArray(),
                onSelected = {
                    presenter.onSelectedAccountType(accountTypes[it])
                },
                onCancel = {
                },
                editMode = {
                },
            )
        }
    }

    /**
     * If the account number view is hidden, it is shown, sized and slid in, and the panel is bound
     * after the slide. Otherwise it is bound at once. Each keypress updates the text and its size,
     * and presenter.onFinishedInputAccountNumber is called only once input is finished.
     */
    override fun showAccountNumberInputPanel() {
        val onVisible = {
            val accountNumberView = requireView().findViewById<TextView>(R.id.text_account_number_input_panel)
            bindClickToEditText(
                accountNumberView,
                TransferConditionInputUiType.ACCOUNT_NUMBER_INPUT_PANEL,
                InputType.ACCOUNT_NUMBER
            ) { input, isFinished ->
                accountNumberView.text = input
                adjustAmountTextSize(accountNumberView)
                if (isFinished) {
                    presenter.onFinishedInputAccountNumber(input, true)
                }
            }
        }

        val target = requireView().findViewById<TextView>(R.id.text_account_number_input_panel)


        if (target.visibility != View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.text_account_number_input_panel).visibility = View.VISIBLE
            adjustAmountTextSize(requireView().findViewById<TextView>(R.id.text_account_number_input_panel))
            requireView().findViewById<LinearLayout>(R.id.layout_account_number).playAnimation(slideInFromRight) {
                requireView().findViewById<LinearLayout>(R.id.layout_account_number).clearAnimation()
                onVisible()
            }
        } else {
            onVisible()
        }
    }

    /**
     * The beneficiary name row is made visible before its edit base slides in. Finishing it
     * converts, writes back and reports the name with true.
     */
    override fun showBeneficiaryNameEdit() {

        requireView().findViewById<LinearLayout>(R.id.layout_beneficiary_name).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.layout_edit_beneficiary_name_base).showItem {
            focusEditText(
                requireView().findViewById(R.id.edit_beneficiary_name),
                TransferConditionInputUiType.BENEFICIARY_NAME_EDIT
            ) {
                val convertString = ApiParamConverter.toApiRequestParam(it)
                requireView().findViewById<EditText>(R.id.edit_beneficiary_name).setTextWithMaxLength(convertString)
                presenter.onFinishedInputBeneficiaryName(convertString, true)
            }
        }
    }

    /**
     * Each keypress rebuilds amount from the raw input and shows its yen comma form. The presenter
     * is told only when the panel reports input finished.
     */
    override fun showTransferAmountInputPanel() {
        requireView().findViewById<LinearLayout>(R.id.layout_amount).visibility = View.VISIBLE
        adjustAmountTextSize(requireView().findViewById(R.id.text_transfer_amount_input_panel))

        requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel).showItem {
            val amountView = requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel)
            bindClickToEditText(
                amountView,
                TransferConditionInputUiType.AMOUNT_INPUT_PANEL,
                InputType.TRANSFER_AMOUNT
            ) { input, isFinished ->
                amount = Amount(input)
                amountView.text = amount.toYenCommaString()
                adjustAmountTextSize(amountView)
                if (isFinished) {
                    presenter.onFinishedInputTransferAmount(amount, true)
                }
            }
        }
    }

    /**
     * Slides out every visible row the reset flags select, plus the confirmation layout. The last
     * slide to finish calls onAnimationEnd, which clears those rows' contents. The confirm button
     * and applicant mark are updated at once, not after the animations.
     */
    override fun hideLayout(inputUiType: TransferConditionInputUiType, completion: (() -> Unit)?) {
        fun onAnimationEnd() {
            if (inputUiType.needsResetBranch) {
                requireView().findViewById<EditText>(R.id.edit_branch).setText("")
                requireView().findViewById<EditText>(R.id.edit_branch).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).visibility = View.GONE
            }
            if (inputUiType.needsResetAccountType) {
                requireView().findViewById<LinearLayout>(R.id.layout_account_number).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.text_account_type_selector).apply {
                    text = ""
                    visibility = View.GONE
                }
            }
            if (inputUiType.needsResetAccountNumber) {
                requireView().findViewById<TextView>(R.id.text_account_number_input_panel).apply {
                    text = ""
                    visibility = View.GONE
                }
            }
            if (inputUiType.needsResetBeneficiaryName) {
                requireView().findViewById<LinearLayout>(R.id.layout_beneficiary_name).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.edit_beneficiary_name).setText("")
                // If the beneficiary editor was active, it closes with keyboardDismissed true, so
                // the cleared name isn't committed on the way out.
                if (currentUiType == TransferConditionInputUiType.BENEFICIARY_NAME_EDIT) {
                    onKeyboardClosed(true)
                }
            }
            if (inputUiType.needsResetAmount) {
                amount = Amount("")
                requireView().findViewById<TextView>(R.id.text_transfer_amount_input_panel).text =
                    amount.toYenCommaString()
                adjustAmountTextSize(requireView().findViewById(R.id.text_transfer_amount_input_panel))
            }

            // The completion is posted to the main looper, so it runs after the current callback,
            // even when no row needed to slide.
            Handler(Looper.getMainLooper()).post {
                completion?.invoke()
            }
        }
        val targets = mutableListOf<View>()
        if (inputUiType.needsResetBranch) {
            targets.add(requireView().findViewById(R.id.edit_branch))
            targets.add(requireView().findViewById(R.id.text_branch_selector_base))
        }
        if (inputUiType.needsResetAccountType) targets.add(requireView().findViewById(R.id.layout_account_number))
        // The account number view slides out only when the account type selector triggered the
        // reset. Otherwise onAnimationEnd clears it without an animation.
        if (inputUiType.needsResetAccountNumber && inputUiType == TransferConditionInputUiType.ACCOUNT_TYPE_SELECTOR) {
            targets.add(requireView().findViewById(R.id.text_account_number_input_panel))
        }
        if (inputUiType.needsResetBeneficiaryName) targets.add(requireView().findViewById(R.id.layout_edit_beneficiary_name_base))
        if (inputUiType.needsResetAmount) targets.add(requireView().findViewById(R.id.text_transfer_amount_input_panel))
        targets.add(requireView().findViewById(R.id.layout_anim_base))


        // numToClose reaches its full count before any callback runs, because the animations end
        // later. For example, with two visible targets it becomes 2, and only the second finishing
        // callback calls onAnimationEnd.
        var numToClose = 0
        targets.forEach { target ->
            if (target.visibility == View.VISIBLE) {
                numToClose += 1
                val anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_half_to_right)
                anim.addListener {
                }
                target.playAnimation(anim) {
                    target.visibility = View.GONE

                    numToClose -= 1

                    if (numToClose == 0) {
                        onAnimationEnd()
                    }
                }
            }
        }

        // With no visible targets, the reset runs immediately.
        if (numToClose == 0) {
            onAnimationEnd()
        }

        setApplicantNameMark(true)
        requireView().findViewById<Button>(R.id.btn_transfer_confirm_to_completion).visibility = View.GONE
        requireView().findViewById<Space>(R.id.space_completion_button_scroll).visibility = View.GONE
    }

    override fun showBranchEdit() {
        requireView().findViewById<FrameLayout>(R.id.text_branch_selector_base).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.edit_branch).showItem {
            focusEditText(
                requireView().findViewById(R.id.edit_branch),
                TransferConditionInputUiType.BRANCH_EDIT
            ) {
                presenter.onFinishedInputBranchName(it)
            }
        }
    }

    /**
     * true shows the required-field mark with hint-colored hint text and removes the cover. false
     * hides the mark, uses the main text color for the hint and shows the cover over the field.
     */
    private fun setApplicantNameMark(necessaryMarkShown: Boolean) {
        if (necessaryMarkShown) {
            requireView().findViewById<ImageView>(R.id.img_edit_name_mark).visibility = View.VISIBLE
            context?.getColor(R.color.c_txt_hint)?.let {
                requireView().findViewById<EditText>(R.id.edit_applicant_name).setHintTextColor(it)
            }
            requireView().findViewById<Button>(R.id.btn_edit_applicant_name_cover).visibility = View.GONE
        }else {
            requireView().findViewById<ImageView>(R.id.img_edit_name_mark).visibility = View.GONE
            context?.getColor(R.color.c_txt_main)?.let {
                requireView().findViewById<EditText>(R.id.edit_applicant_name).setHintTextColor(
                    it
                )
            }


            requireView().findViewById<Button>(R.id.btn_edit_applicant_name_cover).visibility = View.VISIBLE
        }

    }


    /**
     * The transaction status dialog has no title and does not check errorDialogShown.
     */
    override fun showTransactionStatusError(transactionStatus: TransactionStatus) {
        val builder = SimpleMessageDialogFragment.Builder().apply {
            message = getString(transactionStatus.textId)
            positiveButtonCaption = getString( R.string.common_ok )
        }
        showDialog(builder.build(), DIALOG_TAG_MESSAGE_TRANSACTION_STATUS_ERROR)
    }

    /**
     * isShown is true only when the panel and all its ancestors are visible and attached, and a
     * missing view counts as not shown.
     */
    private fun isNumericalPanelShown(): Boolean {
        return view?.findViewById<NumericalInputPanelView>(R.id.numerical_input_panel)?.isShown == true
    }

    /**
     * Empty text uses the hint size, and any other text uses the input size. Both are applied in
     * pixels, as read from the dimension resources.
     */
    fun adjustAmountTextSize(targetTextView: TextView) {
        val size = if (targetTextView.text.isEmpty()) {
            R.dimen.input_number_text_hint_size
        }else{
            R.dimen.input_number_text_size
        }

        targetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size))
    }

    /**
     * An already visible view runs its callback immediately, with no animation. Otherwise the view
     * is made visible, any leftover animation is cleared, and the callback runs only after
     * slideInFromRight ends.
     */
    private fun View.showItem(
        onDisplay: (() -> Unit)?
    ) {
        if (this.visibility == View.VISIBLE) {
            onDisplay?.invoke()
            return
        }

        this.visibility = View.VISIBLE
        this.clearAnimation()

        playAnimation(slideInFromRight) {
            clearAnimation()
            onDisplay?.invoke()
        }
    }
}
