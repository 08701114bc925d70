/*
 * Robolectric tests walk a currency exchange from Home through the account screen, the amount
 * keypad, the confirmation and the completion screen. They compare what the screens show with the
 * balances held by the test server in AppRun. Extension functions on AppRun chain into one path:
 * openBuy logs in, leaves edit mode, opens the USD account and calls exchangeWithJpy, which ends
 * on the open keypad. type then enters the digits and presses OK. The error test changes server
 * flags and the USD mid rate between steps, so each step relies on the keypad reopening with the
 * last amount.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.OrdinaryDepositFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home.HomeAdapter
import jp.co.welvevik.shinsei_bank.presentation.fragment.foreign_deposit.ForeignCompleteFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.foreign_deposit.ForeignTransactionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Buying USD with JPY from the USD account's screen: amount, exchange charge, decision, completion. */
@RunWith(RobolectricTestRunner::class)
class ExchangeTest {
    private fun AppRun.click(id: Int) = view<View>(id)!!.performClick()
    private fun AppRun.text(id: Int) = view<TextView>(id)!!.text.toString()
    /**
     * Each key appends to the amount. For example, btn_one, btn_double_zero, btn_zero,
     * btn_double_zero types 1, 00, 0, 00 and gives 100000, which OK then submits.
     */
    private fun AppRun.type(vararg keys: Int) { for (k in keys) click(k); click(R.id.btn_numerical_panel_ok) }
    /**
     * Only the rows the RecyclerView has laid out are searched, and first throws when no row has a
     * title equal to code.
     */
    private fun AppRun.item(list: Int, title: Int, code: String): View = view<RecyclerView>(list)!!.let { r ->
        (0 until r.childCount).map { r.getChildAt(it) }.first { it.findViewById<TextView>(title).text == code } }

    /** Answers the dialog under [tag], shown with the amount input closed, with OK and returns its message. */
    private fun AppRun.ok(tag: String): String {
        // Both conditions must hold, so the message is read only after the keypad has closed.
        waitUntil { dialog(tag)?.isShowing == true && !isShown(R.id.numerical_input_panel) }
        val d = dialog(tag)!!
        // The message is read before also clicks OK, because the click dismisses the dialog.
        return d.findViewById<TextView>(android.R.id.message).text.toString().also { d.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
    }

    /** From Home, the account screen of [code]. */
    private fun AppRun.openAccount(code: String) {
        item(R.id.recycler_home_account, R.id.text_home_account_title, code).findViewById<View>(R.id.card_home_account).performClick()
        waitUntil { screen is OrdinaryDepositFragment && isShown(R.id.btn_transaction_selection) }
    }

    /** From the account screen, buy or sell ([button]) against JPY; ends on the amount input. */
    private fun AppRun.exchangeWithJpy(button: Int) {
        click(R.id.btn_transaction_selection)
        waitUntil { isShown(button) }
        click(button)
        waitUntil { screen is ForeignTransactionFragment && (view<RecyclerView>(R.id.recycler_select_account)?.childCount ?: 0) > 0 }
        item(R.id.recycler_select_account, R.id.text_account_title, "JPY").performClick()
        waitUntil { isShown(R.id.layout_second_currency) && isShown(R.id.numerical_input_panel) }
    }

    /** Logs in, opens the USD account from Home and starts buying USD with JPY. */
    private fun AppRun.openBuy() {
        // The first start after login opens Home in edit mode. The settings button leaves that
        // mode, and only then does the test wait for the account tiles.
        val home = login().let { view<RecyclerView>(R.id.recycler_home_menu)!!.adapter as HomeAdapter }
        waitUntil { home.editMode }
        click(R.id.btn_home_setting)
        waitUntil { !home.editMode && (view<RecyclerView>(R.id.recycler_home_account)?.childCount ?: 0) > 0 }
        openAccount("USD")
        exchangeWithJpy(R.id.btn_buy)
        // The later checks start from these two values: 1,250,000 yen in the JPY account and a buy
        // rate of 150.40.
        assertEquals("¥ 1,250,000", text(R.id.text_account_balance_destination_currency))
        assertEquals("1 USD = 150.40 JPY", text(R.id.text_applied_rate))
    }

    @Test fun buyAndSellUsdChangeBothBalances() = AppRun().use { app ->
        app.openBuy()
        app.type(R.id.btn_one, R.id.btn_double_zero, R.id.btn_zero, R.id.btn_double_zero)
        app.waitUntil { app.isShown(R.id.btn_foreign_transaction_confirmation_to_completion) }
        assertEquals("100,000", app.text(R.id.text_transaction_amount))
        // 100,000 / 150.40 = 664.893..., which is shown to two places as 664.89.
        assertEquals("664.89", app.text(R.id.text_converted_amount))
        assertEquals("Exchange rate", app.text(R.id.text_applied_rate_title))

        // The disclaimer's three links open their pages.
        val disclaimer = app.view<TextView>(R.id.text_disclaimer)!!
        val links = (disclaimer.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Each span's onClick starts an activity. nextStartedActivity hands back the started
        // intents in turn, and only the last path segment of each URI is compared.
        assertEquals(listOf("exchange-charge.html", "product-description.html#deposit", "notes.html"),
            links.map { it.onClick(disclaimer); shadowOf(app.activity).nextStartedActivity.data.toString().substringAfterLast('/') })

        app.click(R.id.btn_foreign_transaction_confirmation_to_completion)
        app.waitUntil { app.screen is ForeignCompleteFragment }
        // After the buy, the first account has fallen by 100,000 from 1,250,000. The third holds
        // 5,895.44 once the 664.89 USD is added.
        assertEquals(listOf("1150000", "3000000", "5895.44", "1200.00", "800.00"), app.server.accounts.map { it.balance.toPlainString() })
        app.click(R.id.layout_complete)
        app.waitUntil { app.screen is HomeFragment && app.isShown(R.id.text_current_amount) }
        assertEquals("¥ 1,150,000", app.text(R.id.text_current_amount))
        app.openAccount("USD")
        assertEquals("5,895.44", app.text(R.id.text_account_balance))

        // Selling 100.50 USD back for JPY from the same screen.
        app.exchangeWithJpy(R.id.btn_sell)
        // The keys 1, 0, 0, dot, 5 type 100.5, an amount in USD.
        app.type(R.id.btn_one, R.id.btn_zero, R.id.btn_zero, R.id.btn_dot, R.id.btn_five)
        app.waitUntil { app.isShown(R.id.btn_foreign_transaction_confirmation_to_completion) }
        assertEquals("1 USD = 150.10 JPY", app.text(R.id.text_applied_rate))
        // 100.50 × 150.10 = 15,085.05 yen, which is shown as 15,085.
        assertEquals("15,085", app.text(R.id.text_converted_amount))
        app.click(R.id.btn_foreign_transaction_confirmation_to_completion)
        app.waitUntil { app.screen is ForeignCompleteFragment }
        // Indices 0 and 2 are the JPY and USD accounts: 1,150,000 + 15,085 = 1,165,085 and
        // 5,895.44 − 100.50 = 5,794.94.
        assertEquals(listOf("1165085", "5794.94"), listOf(0, 2).map { app.server.accounts[it].balance.toPlainString() })
    }

    @Test fun amountChargeAndRateErrorsReopenTheAmountInput() = AppRun().use { app ->
        app.openBuy()
        // Fewer than four digits of yen: the amount error dialog, then the input again with what was typed.
        app.type(R.id.btn_one)
        assertEquals("The amount is below the minimum.", app.ok("dialogInputError"))
        app.waitUntil { app.isShown(R.id.numerical_input_panel) }
        // The reopened input keeps the single digit, so the next keys extend it.
        assertEquals("1", app.text(R.id.text_transaction_amount))

        // The server refuses the exchange charge with 30024: its message, then the input again.
        app.server.exchangeChargeError30024 = true
        // Appended to the kept 1, these keys give 1, 00, 00, 0, which is 100000.
        app.type(R.id.btn_double_zero, R.id.btn_double_zero, R.id.btn_zero)
        assertEquals("The exchange charge could not be computed. (code 30024)", app.ok("dialog_tag_response_error"))
        app.waitUntil { app.isShown(R.id.numerical_input_panel) }
        assertEquals("100,000", app.text(R.id.text_transaction_amount))

        app.server.exchangeChargeError30024 = false
        // With the flag cleared, pressing OK alone resubmits the kept 100,000.
        app.click(R.id.btn_numerical_panel_ok)
        app.waitUntil { app.isShown(R.id.btn_foreign_transaction_confirmation_to_completion) }
        assertEquals("664.89", app.text(R.id.text_converted_amount))

        // The rate moves before the decision: E0073, nothing is booked, and the input opens again with the amount.
        app.server.rates.getValue("USD").mid = BigDecimal("151.25")
        app.click(R.id.btn_foreign_transaction_confirmation_to_completion)
        val message = app.ok("dialog_tag_response_error")
        assertTrue(message, message.contains("(code E0073)"))
        // The first account still holds its starting 1,250,000, so the refused decision booked
        // nothing.
        assertEquals(BigDecimal("1250000"), app.server.accounts[0].balance)
        app.waitUntil { app.isShown(R.id.numerical_input_panel) && !app.isShown(R.id.btn_foreign_transaction_confirmation_to_completion) }
        app.click(R.id.btn_numerical_panel_ok)
        app.waitUntil { app.text(R.id.text_applied_rate) == "1 USD = 151.40 JPY" }
        // The resubmitted amount uses the new rate: 100,000 / 151.40 = 660.501..., which is shown
        // as 660.50.
        assertEquals("660.50", app.text(R.id.text_converted_amount))
    }
}
