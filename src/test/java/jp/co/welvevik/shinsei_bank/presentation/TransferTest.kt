package jp.co.welvevik.shinsei_bank.presentation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferCompleteFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferConditionFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.transfer.TransferDestinationSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TransferTest {
    private val keys = mapOf('0' to R.id.btn_zero, '1' to R.id.btn_one, '2' to R.id.btn_two, '3' to R.id.btn_three, '4' to R.id.btn_four,
        '5' to R.id.btn_five, '6' to R.id.btn_six, '7' to R.id.btn_seven, 'K' to R.id.btn_numerical_panel_ok)

    private fun AppRun.tap(id: Int) = view<View>(id)!!.performClick()
    private fun AppRun.type(digits: String) = digits.forEach { tap(keys.getValue(it)) }
    private fun AppRun.text(id: Int) = view<TextView>(id)!!.text.toString()

    /** From Home (its first-start edit mode closed) through the JPY account's transfer menu to [button]'s screen. */
    private fun AppRun.openTransfer(button: Int) {
        val home = login()
        waitUntil { home.requireHomeAdapter()?.editMode == true }
        tap(R.id.btn_home_setting)
        waitUntil { home.requireHomeAdapter()?.editMode == false && !isShown(R.id.layout_progress_indicator) }
        view<RecyclerView>(R.id.recycler_home_account)!!.getChildAt(0).findViewById<View>(R.id.card_home_account).performClick()
        waitUntil { isShown(R.id.btn_transfer_selection) && !isShown(R.id.layout_progress_indicator) }
        tap(R.id.btn_transfer_selection)
        waitUntil { isShown(button) }
        tap(button)
    }

    @Test fun registeredTransferReachesCompleteAndHomeShowsTheNewBalance() = AppRun().use { app ->
        app.openTransfer(R.id.btn_registered_transfer)
        app.waitUntil { app.screen is TransferDestinationSelectionFragment && (app.view<RecyclerView>(R.id.recycler_registered_transfer)?.childCount ?: 0) > 1 }
        app.view<RecyclerView>(R.id.recycler_registered_transfer)!!.getChildAt(1).performClick()
        app.waitUntil { app.screen is TransferConditionFragment && app.isShown(R.id.numerical_input_panel) }
        app.type("20000K")
        app.waitUntil { app.isShown(R.id.btn_transfer_confirm_to_completion) }
        assertEquals(listOf("テスト銀行", "中央支店", "¥ 20,000", "¥ 165", "¥ 20,165"), listOf(R.id.text_bank_selector, R.id.text_branch_selector,
            R.id.text_transfer_amount_input_panel, R.id.text_transfer_remittance_charge, R.id.text_transfer_remittance_amount).map { app.text(it) })
        app.tap(R.id.btn_transfer_confirm_to_completion)
        app.waitUntil(20_000) { app.screen is TransferCompleteFragment }
        assertEquals(BigDecimal(1_250_000 - 20_165), app.server.accounts[0].balance)
        app.tap(R.id.layout_complete)
        app.waitUntil(20_000) { app.screen is HomeFragment && !app.isShown(R.id.layout_progress_indicator) }
        assertEquals("¥ 1,229,835", app.text(R.id.text_current_amount))
    }
}
