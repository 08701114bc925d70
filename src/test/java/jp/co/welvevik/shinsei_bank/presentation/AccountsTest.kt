/*
 * Drives the account screens through AppRun. Each test logs in, taps a card on Home and compares
 * what the views show with the local server's data. home waits until Home's account-status card
 * has its response and leaves edit mode if it is on. card scrolls Home's list until the item's row
 * is bound. rows and expected build sorted "date type" strings from the views and the server, so
 * the order on screen does not matter. Each test closes its AppRun through use, which stops the
 * server.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.DepositWithdrawalFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.JPYOrdinaryDepositFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.OrdinaryDepositFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.account_status.StageFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.portfolio.AssetsOnDepositFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.portfolio.LoanFragment
import jp.co.welvevik.shinsei_bank.presentation.parts.CalendarButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

/** The account screens opened from Home's cards, against the local server's data. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * The date format the rows and the period label use.
     */
    private val day = DateTimeFormatter.ofPattern("yyyy/MM/dd")
    /**
     * The month format the monthly headers use.
     */
    private val month = DateTimeFormatter.ofPattern("yyyy/MM")

    /**
     * waitUntil with a condition that is already true idles the main looper once and returns. Five
     * rounds with short sleeps let the server's threads answer and the posted work run.
     */
    private fun settle(app: AppRun) = repeat(5) { app.waitUntil { true }; Thread.sleep(20) }

    /**
     * A RecyclerView binds only rows near the visible area, so the list scrolls to the item first
     * and then waits for its holder before returning the row view.
     */
    private fun card(app: AppRun, home: HomeFragment, item: HomeItem): View {
        val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_home_menu)
        val pos = home.requireHomeAdapter()!!.homeItems.indexOfFirst { it.homeItem == item }
        list.scrollToPosition(pos)
        app.waitUntil { list.findViewHolderForAdapterPosition(pos) != null }
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Logs in and leaves the first start's edit mode once Home has its data. */
    private fun home(app: AppRun): HomeFragment = app.login().also { home ->
        app.waitUntil(20_000) { home.requireHomeAdapter()?.homeData?.accountStatusCard?.hasResponse == true }
        settle(app)
        if (home.requireHomeAdapter()!!.editMode) { app.view<View>(R.id.btn_home_setting)!!.performClick(); settle(app) }
    }

    /** Taps the card of [item] on Home and waits for the screen it opens. */
    private fun open(app: AppRun, item: HomeItem, home: HomeFragment = home(app)): HomeFragment {
        card(app, home, item).findViewById<View>(R.id.layout_normal).performClick()
        // Waits only for Home to be replaced. settle then lets the new screen's first fetch
        // answer.
        app.waitUntil { app.screen !is HomeFragment }
        settle(app)
        return home
    }

    private fun text(root: View?, id: Int) = root!!.findViewById<TextView>(id).text.toString()

    /** "date type" of each transaction row the list under [root] shows. */
    private fun rows(root: View, id: Int = R.id.recycler_deposit_withdrawal_details) = root.findViewById<RecyclerView>(id)
        .let { list -> (0 until list.childCount).map { text(list.getChildAt(it), R.id.text_transaction_date) + " " + text(list.getChildAt(it), R.id.text_transaction_type) } }
        .sorted()

    /** The same rows from the server's data for account [n], dated within [from]..[to]. */
    private fun expected(app: AppRun, n: Int, from: LocalDate = LocalDate.MIN, to: LocalDate = LocalDate.MAX) =
        app.server.transactions.getValue(app.server.accounts[n].number).filter { it.date in from..to }
            .map { it.date.format(day) + " " + it.description }.sorted()

    /** The list under [root] comes to show [expect] (its fetch answers asynchronously). */
    private fun assertRows(app: AppRun, expect: List<String>, root: View, id: Int = R.id.recycler_deposit_withdrawal_details) {
        // A timeout is swallowed, so the assertEquals that follows reports the rows actually shown
        // against the expected ones.
        runCatching { app.waitUntil(5_000) { rows(root, id) == expect } }
        assertEquals(expect, rows(root, id))
    }

    /**
     * Picks the pager page whose product name contains name. first throws if no page matches.
     */
    private fun page(app: AppRun, name: String): View = app.view<ViewPager>(R.id.view_pager)!!
        .let { pager -> (0 until pager.childCount).map { pager.getChildAt(it) }.first { text(it, R.id.text_product_name).contains(name) } }

    /**
     * Checks the deposit total for this month and the previous one, the trend pager and the pie
     * chart, then goes back and opens the loan screen from the same Home.
     */
    @Test fun assetsOnDepositAndLoanShowMonthlyPages() = AppRun().use { app ->
        val home = open(app, HomeItem.ASSETS_ON_DEPOSIT)
        assertTrue(app.screen is AssetsOnDepositFragment)
        val now = LocalDate.now()
        assertEquals(now.format(month), text(app.screen!!.view, R.id.text_deposit_monthly))
        // This month: yen 4,250,000 + two-week 500,000 + time 1,000,000 + foreign 1,059,650 + foreign time 300,000 + funds 850,000
        assertEquals("¥ 7,959,650", text(app.screen!!.view, R.id.text_deposit_monthly_total))
        // The balance-trend pager is expected to hold 13 pages.
        assertEquals(13, app.view<ViewPager>(R.id.pager_balance_trend_value)!!.adapter!!.count)
        assertTrue(app.view<PieChart>(R.id.pie_chart)!!.data != null)
        // btn_right steps back one month, as the next header shows.
        app.view<View>(R.id.btn_right)!!.performClick(); settle(app)
        assertEquals(now.minusMonths(1).format(month), text(app.screen!!.view, R.id.text_deposit_monthly))
        assertEquals("¥ 7,896,650", text(app.screen!!.view, R.id.text_deposit_monthly_total))
        app.view<View>(R.id.btn_back)!!.performClick()
        app.waitUntil { app.screen is HomeFragment }

        // Passes the existing Home so there is no second login.
        open(app, HomeItem.LOAN, home)
        assertTrue(app.screen is LoanFragment)
        assertEquals(now.format(month), text(app.screen!!.view, R.id.text_loan_monthly))
        assertEquals("¥ 18,200,000", text(app.screen!!.view, R.id.text_loan_monthly_total))
        app.view<View>(R.id.btn_right)!!.performClick(); settle(app)
        assertEquals(now.minusMonths(1).format(month), text(app.screen!!.view, R.id.text_loan_monthly))
        assertEquals("¥ 18,265,000", text(app.screen!!.view, R.id.text_loan_monthly_total))
    }

    /**
     * Checks the ordinary deposit page and its transfer menu, then swipes to the savings page and
     * opens its full history.
     */
    @Test fun jpyOrdinaryDepositPagesMenuAndHistory() = AppRun().use { app ->
        open(app, HomeItem.ACCOUNT_STATEMENT)
        assertTrue(app.screen is JPYOrdinaryDepositFragment)
        val ordinary = page(app, "Ordinary")
        // The five newest
        assertRows(app, expected(app, 0).takeLast(5), ordinary, R.id.recycler_jpy_deposit_withdrawal_details)
        // The ordinary account's balance is expected to read 1,250,000.
        assertTrue(text(ordinary, R.id.text_jpy_account_balance).contains("1,250,000"))
        // The transfer buttons stay hidden until the selection button is tapped, and a second tap
        // hides them again.
        assertFalse(app.isShown(R.id.btn_registered_transfer))
        app.view<View>(R.id.btn_transfer_selection)!!.performClick(); settle(app)
        assertTrue(app.isShown(R.id.btn_new_transfer) && app.isShown(R.id.btn_registered_transfer))
        app.view<View>(R.id.btn_transfer_selection)!!.performClick(); settle(app)
        assertFalse(app.isShown(R.id.btn_new_transfer))

        // On the second page neither the right arrow nor the transfer selection is shown.
        app.view<View>(R.id.btn_right)!!.performClick(); settle(app)
        assertEquals(1, app.view<ViewPager>(R.id.view_pager)!!.currentItem)
        assertFalse(app.isShown(R.id.btn_right) || app.isShown(R.id.btn_transfer_selection))
        val power = page(app, "Savings")
        assertTrue(text(power, R.id.text_jpy_account_balance).contains("3,000,000"))
        // The savings page's list button opens the full history of account 1.
        power.findViewById<View>(R.id.btn_jpy_item_list).performClick()
        app.waitUntil { app.screen is DepositWithdrawalFragment }
        assertRows(app, expected(app, 1), app.screen!!.requireView())
        app.view<View>(R.id.btn_deposit_withdrawal_statement_back)!!.performClick()
        app.waitUntil { app.screen is JPYOrdinaryDepositFragment }
    }

    /**
     * Checks the USD screen's rates, history and chart, then a rate refresh and the buy and sell
     * menu, then the full history. It finally checks the rate Home shows after leaving the screen.
     */
    @Test fun foreignDepositRatesMenuHistoryAndHome() = AppRun().use { app ->
        val home = open(app, HomeItem.RATE_CHART_1)
        assertTrue(app.screen is OrdinaryDepositFragment)
        val view = app.screen!!.requireView()
        // Waits for both the rates and the history rows, which arrive separately.
        app.waitUntil { text(view, R.id.text_buy_rate).isNotEmpty() && view.findViewById<RecyclerView>(R.id.recycler_deposit_withdrawal_details).childCount > 0 }
        assertEquals("USD", text(view, R.id.text_currency_code))
        assertEquals("150.40", text(view, R.id.text_buy_rate))
        assertEquals("150.10", text(view, R.id.text_sell_rate))
        assertEquals(expected(app, 2), rows(view))
        // The line chart's first data set is expected to hold 5 points.
        assertEquals(5, app.view<LineChart>(R.id.line_graph)!!.data.dataSets[0].entryCount)

        // Both asserted pairs sit 0.15 either side of the mid. A mid of 151.25 gives buy 151.40
        // and sell 151.10, as 150.25 gives 150.40 and 150.10.
        app.server.rates.getValue("USD").mid = BigDecimal("151.25")
        app.view<View>(R.id.btn_refresh_rates)!!.performClick()
        app.waitUntil { text(view, R.id.text_buy_rate) != "150.40" }
        assertEquals("151.40", text(view, R.id.text_buy_rate))
        assertEquals("151.10", text(view, R.id.text_sell_rate))
        // The foreign balance is expected to read 5,230.55 after the refresh.
        assertEquals("5,230.55", text(view, R.id.text_account_balance))

        // Buy and sell appear only after the transaction selection button is tapped.
        assertFalse(app.isShown(R.id.btn_buy) || app.isShown(R.id.btn_sell))
        app.view<View>(R.id.btn_transaction_selection)!!.performClick(); settle(app)
        assertTrue(app.isShown(R.id.btn_buy) && app.isShown(R.id.btn_sell))

        app.view<View>(R.id.btn_item_list)!!.performClick()
        app.waitUntil { app.screen is DepositWithdrawalFragment }
        assertRows(app, expected(app, 2), app.screen!!.requireView())
        // Goes back with the system back this time, where the other screens use their own back
        // buttons.
        app.activity.onBackPressed()
        app.waitUntil { app.screen is OrdinaryDepositFragment }
        // Putting the server's mid back to 150.25 means a new fetch by Home would show 150.40.
        // Seeing 151.40 shows that Home reuses the refreshed rate.
        app.server.rates.getValue("USD").mid = BigDecimal("150.25")
        app.view<View>(R.id.btn_ordinary_deposits_back)!!.performClick()
        app.waitUntil { app.screen is HomeFragment }
        settle(app)
        // Home's USD chart card shows the rate the screen refreshed, not fetched again.
        assertEquals("151.40", text(card(app, home, HomeItem.RATE_CHART_1), R.id.text_rate_chart_buy_value))
    }

    /**
     * Checks the full history, then the this-week and this-month filters, then a range picked on
     * the calendar, with the period label it shows.
     */
    @Test fun historyThisWeekThisMonthAndCalendarRange() = AppRun().use { app ->
        open(app, HomeItem.ACCOUNT_STATEMENT)
        page(app, "Ordinary").findViewById<View>(R.id.btn_jpy_item_list).performClick()
        app.waitUntil { app.screen is DepositWithdrawalFragment }
        val view = app.screen!!.requireView()
        // With no filter, every entry of account 0 is shown.
        assertRows(app, expected(app, 0), view)
        val today = LocalDate.now()
        app.view<View>(R.id.btn_deposit_withdrawal_statement_this_week)!!.performClick()
        // The week runs from Sunday to the Saturday six days later.
        val sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
        assertRows(app, expected(app, 0, sunday, sunday.plusDays(6)), view)
        app.view<View>(R.id.btn_deposit_withdrawal_statement_this_month)!!.performClick()
        assertRows(app, expected(app, 0, today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())), view)

        // The date button opens the calendar body.
        app.view<View>(R.id.btn_deposit_withdrawal_statement_date_designation)!!.performClick(); settle(app)
        assertTrue(app.isShown(R.id.period_designation_input_body))
        // The left arrow shows the previous month, where the 20th to the 26th is picked.
        app.view<View>(R.id.btn_month_left_arrow)!!.performClick(); settle(app)
        val from = today.minusMonths(1).withDayOfMonth(20)
        val to = from.withDayOfMonth(26)
        assertEquals(from.format(month), text(view, R.id.text_year_month))
        val calendar = app.view<ViewGroup>(R.id.input_period_designation)!!
        // FIND_VIEWS_WITH_TEXT matches text that contains the day number, so "2" also finds "20"
        // and "12". Days of the months on either side may appear as well. Matching the button's
        // full date keeps only the intended day.
        fun tap(date: LocalDate) = ArrayList<View>().also { calendar.findViewsWithText(it, date.dayOfMonth.toString(), View.FIND_VIEWS_WITH_TEXT) }
            .filterIsInstance<CalendarButton>().first { SimpleDateFormat("yyyyMMdd").format(it.date) == date.format(DateTimeFormatter.BASIC_ISO_DATE) }.performClick()
        tap(from)
        // Switches the calendar to picking the end date before the second tap.
        app.view<View>(R.id.btn_end_date)!!.performClick()
        tap(to)
        app.view<View>(R.id.btn_decision)!!.performClick(); settle(app)
        assertRows(app, expected(app, 0, from, to), view)
        assertFalse(app.isShown(R.id.period_designation_input_body))
        // The label shows both dates joined by " - ".
        assertEquals(from.format(day) + " - " + to.format(day), text(view, R.id.text_period_designation))
    }

    /**
     * Checks the stage screen's stage, account number, bank and branch codes and transfer limit,
     * then returns to Home.
     */
    @Test fun stageShowsTheCustomersStage() = AppRun().use { app ->
        open(app, HomeItem.ACCOUNT_INFORMATION)
        assertTrue(app.screen is StageFragment)
        val view = app.screen!!.requireView()
        assertEquals("Gold", text(view, R.id.text_stage))
        assertEquals("1234567", text(view, R.id.text_stage_account_number))
        // The bank code must be the one the server reports.
        assertEquals(app.server.bankCode, text(view, R.id.text_bank_code))
        assertEquals("400", text(view, R.id.text_branch_code))
        assertEquals("¥ 1,000,000", text(view, R.id.text_transfer_limit))
        app.view<View>(R.id.btn_stage_back)!!.performClick()
        app.waitUntil { app.screen is HomeFragment }
    }

    /**
     * The tokens are dropped after Home has loaded. Opening the statement card then fails, the 401
     * message appears in the response-error dialog, and the app stays on Home.
     */
    @Test fun apiErrorOnOpeningShowsTheErrorDialog() = AppRun().use { app ->
        val home = home(app)
        app.server.invalidateTokens()
        card(app, home, HomeItem.ACCOUNT_STATEMENT).findViewById<View>(R.id.layout_normal).performClick()
        app.waitUntil { app.dialog("dialog_tag_response_error")?.isShowing == true }
        assertTrue(app.screen is HomeFragment)
        assertEquals(app.activity.getString(R.string.response_error_http_401),
            app.dialog("dialog_tag_response_error")!!.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
