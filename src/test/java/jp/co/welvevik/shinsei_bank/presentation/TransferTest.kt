/*
 * Transfer flows driven through the real screens under Robolectric: each test logs in, reaches the
 * transfer menu with openTransfer, enters digits through the numeric panel with type, then checks
 * the confirm screen's texts and the balance kept by the test server. Dialogs are handled by
 * dismiss, which returns their message for asserting. Every test starts from a balance of
 * 1,250,000 on the first server account, and both amounts used here carry a charge of 165.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.content.DialogInterface
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.domain.value.define.TransferConditionInputUiType
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferCompleteFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferConditionFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferDestinationSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TransferTest {
    /**
     * Maps each character of a typed string to a numeric panel button, 'K' being its OK; only 0 to
     * 7 are present, so a string holding 8, 9 or any other character makes getValue throw
     * NoSuchElementException.
     */
    private val keys = mapOf('0' to R.id.btn_zero, '1' to R.id.btn_one, '2' to R.id.btn_two, '3' to R.id.btn_three, '4' to R.id.btn_four,
        '5' to R.id.btn_five, '6' to R.id.btn_six, '7' to R.id.btn_seven, 'K' to R.id.btn_numerical_panel_ok)

    private fun AppRun.tap(id: Int) = view<View>(id)!!.performClick()
    /**
     * Taps one key per character in order: "20000K" presses 2, 0, 0, 0, 0 and then OK.
     */
    private fun AppRun.type(digits: String) = digits.forEach { tap(keys.getValue(it)) }
    private fun AppRun.text(id: Int) = view<TextView>(id)!!.text.toString()

    /** From Home (its first-start edit mode closed) through the JPY account's transfer menu to [button]'s screen. */
    private fun AppRun.openTransfer(button: Int) {
        val home = login()
        // The settings tap waits until the adapter reports edit mode on, and the card tap waits
        // until it reports off with no progress indicator showing.
        waitUntil { home.requireHomeAdapter()?.editMode == true }
        tap(R.id.btn_home_setting)
        waitUntil { home.requireHomeAdapter()?.editMode == false && !isShown(R.id.layout_progress_indicator) }
        // getChildAt(0) is the first attached row of the account list, which this flow takes to be
        // the JPY account.
        view<RecyclerView>(R.id.recycler_home_account)!!.getChildAt(0).findViewById<View>(R.id.card_home_account).performClick()
        waitUntil { isShown(R.id.btn_transfer_selection) && !isShown(R.id.layout_progress_indicator) }
        tap(R.id.btn_transfer_selection)
        waitUntil { isShown(button) }
        tap(button)
    }

    /**
     * Waits for the tagged dialog to show, reads its message, presses the positive button and
     * returns only once dialog(tag) is null, so the next step never sees the old dialog.
     */
    private fun AppRun.dismiss(tag: String): String {
        waitUntil(20_000) { dialog(tag)?.isShowing == true }
        val message = dialog(tag)!!.findViewById<TextView>(android.R.id.message).text.toString()
        dialog(tag)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { dialog(tag) == null }
        return message
    }

    private fun AppRun.pickBeneficiary() {
        openTransfer(R.id.btn_registered_transfer)
        // More than one row is awaited because the row at index 1 is the one tapped; the helper
        // ends with the numeric panel open for the amount.
        waitUntil { screen is TransferDestinationSelectionFragment && (view<RecyclerView>(R.id.recycler_registered_transfer)?.childCount ?: 0) > 1 }
        view<RecyclerView>(R.id.recycler_registered_transfer)!!.getChildAt(1).performClick()
        waitUntil { screen is TransferConditionFragment && isShown(R.id.numerical_input_panel) }
    }

    @Test fun registeredTransferReachesCompleteAndHomeShowsTheNewBalance() = AppRun().use { app ->
        app.pickBeneficiary()
        app.type("20000K")
        app.waitUntil { app.isShown(R.id.btn_transfer_confirm_to_completion) }
        assertEquals(listOf("テスト銀行", "中央支店", "¥ 20,000", "¥ 165", "¥ 20,165"), listOf(R.id.text_bank_selector, R.id.text_branch_selector,
            R.id.text_transfer_amount_input_panel, R.id.text_transfer_remittance_charge, R.id.text_transfer_remittance_amount).map { app.text(it) })
        app.tap(R.id.btn_transfer_confirm_to_completion)
        app.waitUntil(20_000) { app.screen is TransferCompleteFragment }
        // The server debits the total, not the amount: 1,250,000 − 20,165 = 1,229,835, the figure
        // Home must then show.
        assertEquals(BigDecimal(1_250_000 - 20_165), app.server.accounts[0].balance)
        app.tap(R.id.layout_complete)
        app.waitUntil(20_000) { app.screen is HomeFragment && !app.isShown(R.id.layout_progress_indicator) }
        assertEquals("¥ 1,229,835", app.text(R.id.text_current_amount))
        // takeLast(2)[0] is the older of the server's last two entries for this account, so its
        // description is the transfer's, compared with the second row below.
        val transfer = app.server.transactions.getValue(app.server.accounts[0].number).takeLast(2)[0].description
        // The recent transactions arrive after the balance: the two newest are the charge and the transfer.
        app.waitUntil { listOf(R.id.layout_transaction_1, R.id.layout_transaction_2).map { row ->
            app.view<View>(row)!!.findViewById<TextView>(R.id.text_transaction_type).text.toString() } == listOf("振込手数料", transfer) }
    }

    @Test fun newTransferSearchesBankAndBranchAndAsksTheNameWhenTheCheckFails() = AppRun().use { app ->
        app.openTransfer(R.id.btn_new_transfer)
        app.waitUntil { app.screen is TransferConditionFragment && app.isShown(R.id.edit_bank) }
        // The same fragment instance serves the whole flow; its presenter and currentUiType are
        // read from it directly.
        val f = app.screen as TransferConditionFragment
        // The soft keyboard never closes here, so the text is handed on as its editor action would.
        f.presenter.onFinishedInputBankName("テスト")
        app.waitUntil { app.isShown(R.id.layout_picker) }
        app.tap(R.id.view_string_picker)
        app.waitUntil { app.isShown(R.id.edit_branch) }
        // An empty branch name is still searched and brings up the picker.
        f.presenter.onFinishedInputBranchName("")
        app.waitUntil { app.isShown(R.id.layout_picker) }
        // Value 1 selects the second branch; the confirm screen later expects 北支店.
        app.view<NumberPicker>(R.id.view_string_picker)!!.value = 1
        app.tap(R.id.view_string_picker)
        app.waitUntil { app.isShown(R.id.text_account_type_selector) && app.isShown(R.id.layout_picker) }
        app.tap(R.id.view_string_picker)
        app.waitUntil { app.isShown(R.id.numerical_input_panel) }
        app.type("123K")
        // Three digits are refused; the panel still holds 123 afterwards, so the 4567 typed next
        // makes the 1234567 asserted below.
        assertEquals("Enter a 7-digit account number.", app.dismiss("dialog_tag_account_number_valid_error"))
        app.waitUntil { app.isShown(R.id.numerical_input_panel) }
        app.type("4567K")
        // Waits on currentUiType rather than on a view, since the account number and the amount
        // share the same numeric panel.
        app.waitUntil { f.currentUiType == TransferConditionInputUiType.AMOUNT_INPUT_PANEL }
        app.type("5000K")
        // No holder is known for this account: the charge request answers E0016 and the name is asked.
        app.dismiss("dialog_tag_response_error")
        app.waitUntil { f.currentUiType == TransferConditionInputUiType.BENEFICIARY_NAME_EDIT && app.isShown(R.id.edit_beneficiary_name) }
        f.presenter.onFinishedInputBeneficiaryName("ｷﾀ ｼﾞﾛｳ", true)
        app.waitUntil { app.isShown(R.id.btn_transfer_confirm_to_completion) }
        assertEquals(listOf("テスト銀行", "北支店", "Ordinary", "1234567", "¥ 5,000", "¥ 165", "¥ 5,165"),
            listOf(R.id.text_bank_selector, R.id.text_branch_selector, R.id.text_account_type_selector, R.id.text_account_number_input_panel,
                R.id.text_transfer_amount_input_panel, R.id.text_transfer_remittance_charge, R.id.text_transfer_remittance_amount).map { app.text(it) })
        app.tap(R.id.btn_transfer_confirm_to_completion)
        app.waitUntil(20_000) { app.screen is TransferCompleteFragment }
        // 5,000 plus the 165 charge is 5,165, so the balance ends at 1,244,835.
        assertEquals(BigDecimal(1_250_000 - 5_165), app.server.accounts[0].balance)
        assertEquals("振込 ｷﾀ ｼﾞﾛｳ", app.server.transactions.getValue(app.server.accounts[0].number).takeLast(2)[0].description)
    }

    /**
     * pushApprove false makes the first confirm end in the denied dialog; it is set true later so
     * the same confirm goes through.
     */
    @Test fun transferErrorsGoBackToTheirInputAndADeniedPushKeepsTheConfirmStep() = AppRun { pushApprove = false }.use { app ->
        app.pickBeneficiary()
        app.type("0K")
        assertEquals("Enter the amount.", app.dismiss("dialog_tag_transfer_amount_valid_error"))
        app.waitUntil { app.isShown(R.id.numerical_input_panel) }
        // More than the balance: the server refuses the charge and the amount is asked again.
        app.type("2000000K")
        app.dismiss("dialog_tag_response_error")
        app.waitUntil { app.isShown(R.id.numerical_input_panel) }
        // The refused 2000000 is still in the panel: seven digits, hence seven deletes before 5000
        // is typed.
        repeat(7) { app.tap(R.id.btn_delete) }
        app.type("5000K")
        app.waitUntil { app.isShown(R.id.btn_transfer_confirm_to_completion) }
        app.tap(R.id.btn_transfer_confirm_to_completion)
        assertEquals("The transaction was denied.", app.dismiss("dialog_tag_transaction_status_error"))
        assertTrue(app.isShown(R.id.btn_transfer_confirm_to_completion) && !app.isShown(R.id.layout_progress_indicator))
        assertEquals(BigDecimal(1_250_000), app.server.accounts[0].balance)
        app.server.pushApprove = true
        // The same confirm button is pressed again, and the balance shows 5,165 debited once.
        app.tap(R.id.btn_transfer_confirm_to_completion)
        app.waitUntil(20_000) { app.screen is TransferCompleteFragment }
        assertEquals(BigDecimal(1_250_000 - 5_165), app.server.accounts[0].balance)
    }
}
