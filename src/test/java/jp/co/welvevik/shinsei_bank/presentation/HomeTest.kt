/*
 * Robolectric tests check Home after login through AppRun. The first test compares the cards with
 * the test server's data, then follows the notice, privacy, menu and support links and logs out.
 * The second reorders and hides cards in edit mode, then restarts the app. card scrolls the home
 * RecyclerView to an item's adapter position and waits for its view holder, because an off-screen
 * card has no view. drag feeds raw MotionEvents to that list to act out a long-press move. The
 * stored menu is read and written through the fragment's presenter use case, which is how the
 * second test makes a card missing from storage.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.InformationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** Home after login: the cards show the server's data, edit mode saves the cards, notices, links and logout. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * login returns the Home fragment at once. The wait holds until the account status card has a
     * response, after which the card values can be read.
     */
    private fun AppRun.home(): HomeFragment = login().also { home ->
        waitUntil(20_000) { home.requireHomeAdapter()?.homeData?.accountStatusCard?.hasResponse == true }
    }

    /** The card [item] scrolled into view. */
    private fun AppRun.card(item: HomeItem): View {
        val list = view<RecyclerView>(R.id.recycler_home_menu)!!
        // The position comes from the adapter's homeItems, whose order changes with edit mode, as
        // the second test shows.
        val position = (screen as HomeFragment).requireHomeAdapter()!!.homeItems.indexOfFirst { it.homeItem == item }
        list.scrollToPosition(position)
        // A view holder exists only once the scrolled list has laid the item out.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The edit button: starts edit mode, or completes it. */
    private fun AppRun.toggleEditMode(edit: Boolean) {
        view<View>(R.id.btn_home_setting)!!.performClick()
        // Both the adapter flag and the button's selected state must equal edit, so the wait ends
        // only when the screen shows the new mode.
        waitUntil { (screen as HomeFragment).requireHomeAdapter()!!.editMode == edit && view<View>(R.id.btn_home_setting)!!.isSelected == edit }
    }

    /** A long press on [item]'s card, a drag until its top passes the top of [above]'s card, and the release. */
    private fun AppRun.drag(item: HomeItem, above: HomeItem) {
        val list = view<RecyclerView>(R.id.recycler_home_menu)!!
        val target = card(above).top
        val dragged = card(item)
        val down = SystemClock.uptimeMillis()
        // The dragged card ends one pixel above the target's top. For example, with a target top
        // of 500 and a dragged top of 900, distance is -401 and the touch moves up.
        val distance = target - dragged.top - 1f
        fun touch(action: Int, dy: Float) = list.dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, dragged.left + 10f, dragged.top + 10f + dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Advancing the main looper's clock by a second, with the finger still down, makes the
        // press count as long before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // There are five moves of a fifth of the distance each (for -401: -80.2, -160.4, up to
        // -401). A wait for layout after each move lets the list shift the cards between steps.
        for (i in 1..5) { touch(MotionEvent.ACTION_MOVE, distance * i / 5); waitUntil { !list.isLayoutRequested } }
        touch(MotionEvent.ACTION_UP, distance)
        waitUntil { true }
    }

    @Test fun homeShowsTheServersDataNoticesAndLinks() = AppRun().use { app ->
        // On a device the window is visible (its clocks tick); the host leaves the app's window hidden.
        app.activity.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        app.home()
        app.toggleEditMode(false)
        val server = app.server
        val header = app.card(HomeItem.HEADER)
        assertEquals(server.customerKanjiName, header.text(R.id.text_customer_name))
        assertTrue(header.findViewById<View>(R.id.layout_home_menu_header).let { it.isShown && it.alpha == 1f })
        // The day comes from the device date, written out in full in Japanese, so the check holds
        // on any test day.
        assertEquals(LocalDate.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.JAPAN), header.text(R.id.text_clock_day_of_week))
        // The greeting varies, so any of the three strings passes.
        assertTrue(header.text(R.id.text_greeting_message) in listOf(R.string.home_header_greeting_message1,
            R.string.home_header_greeting_message2, R.string.home_header_greeting_message3).map { app.activity.getString(it) })
        val tiles = header.findViewById<RecyclerView>(R.id.recycler_home_account)
        assertEquals(listOf("JPY", "USD", "EUR"), (0 until tiles.childCount).map { tiles.getChildAt(it).text(R.id.text_home_account_title) })

        val statement = app.card(HomeItem.ACCOUNT_STATEMENT)
        assertEquals("¥ 1,250,000", statement.text(R.id.text_current_amount))
        assertEquals(listOf("デビツト サンプルストア", "振込 スズキ イチロウ", "ATM出金"),
            listOf(R.id.layout_transaction_1, R.id.layout_transaction_2, R.id.layout_transaction_3).map { statement.findViewById<View>(it).text(R.id.text_transaction_type) })
        val usd = app.card(HomeItem.RATE_CHART_1)
        assertEquals("150.40", usd.text(R.id.text_rate_chart_buy_value))
        assertEquals("150.10", usd.text(R.id.text_rate_chart_sell_value))
        assertEquals("¥ 18,200,000", app.card(HomeItem.LOAN).text(R.id.text_loan_total))
        assertEquals("¥ 7,959,650", app.card(HomeItem.ASSETS_ON_DEPOSIT).text(R.id.text_deposit_total))
        val information = app.card(HomeItem.ACCOUNT_INFORMATION)
        // The name and bank code are compared with the server's values, while the branch code is
        // compared with the fixed 400.
        assertEquals(listOf(server.branchKanjiName, server.bankCode, "400"),
            listOf(R.id.text_stage_branch, R.id.text_bank_code, R.id.text_branch_code).map { information.text(it) })
        val footer = app.card(HomeItem.FOOTER)
        // Outside edit mode the footer is fully opaque and logout is enabled; the second test sees
        // logout disabled in edit mode.
        assertTrue(footer.alpha == 1f && footer.findViewById<View>(R.id.btn_logout).isEnabled)

        // A notice opens the information page on its link; close comes back to Home.
        val notice = (header.findViewById<View>(R.id.pager_home_information) as androidx.viewpager2.widget.ViewPager2).getChildAt(0) as RecyclerView
        assertEquals(server.notices[0].title, notice.getChildAt(0).text(R.id.text_home_information_title))
        // The click goes to the blur view laid over the notice.
        notice.getChildAt(0).findViewById<View>(R.id.view_information_blur).performClick()
        app.waitUntil { app.screen is InformationFragment }
        val web = app.view<WebView>(R.id.view_web)!!
        assertEquals(server.notices[0].link, shadowOf(web).lastLoadedUrl)
        // The shadow WebView loads nothing, so the client's onPageFinished is called by hand to
        // reach the state after loading.
        shadowOf(web).webViewClient.onPageFinished(web, server.notices[0].link)
        assertTrue(app.isShown(R.id.layout_button_base) && !app.view<View>(R.id.btn_left)!!.isEnabled)
        app.view<View>(R.id.btn_reload)!!.performClick()
        assertFalse(app.isShown(R.id.layout_button_base))
        app.view<View>(R.id.btn_close)!!.performClick()
        app.waitUntil { app.screen is HomeFragment }

        // The privacy policy, a menu card and a support card open their pages outside the app.
        fun opened(): String? = shadowOf(app.activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
        app.card(HomeItem.FOOTER).findViewById<View>(R.id.btn_privacy_policy).performClick()
        assertTrue(opened()!!.endsWith("/privacy_policy/"))
        val menu = app.card(HomeItem.MENU).findViewById<RecyclerView>(R.id.recycler_home_card)
        menu.getChildAt(0).findViewById<View>(R.id.card_home_menu).performClick()
        assertTrue(opened()!!.endsWith("guide.html?intcid=app_nobel"))
        app.card(HomeItem.SUPPORT).findViewById<RecyclerView>(R.id.recycler_home_card).getChildAt(0).findViewById<View>(R.id.card_home_support).performClick()
        assertTrue(opened()!!.endsWith("/service/point/"))

        app.card(HomeItem.FOOTER).findViewById<View>(R.id.btn_logout).performClick()
        app.waitUntil { app.screen is LoginSelectFragment && app.isShown(R.id.btn_login) }
    }

    @Test fun editModeSavesTheCardsAndANextStartKeepsThem() = AppRun().use { app ->
        var home = app.home()
        // The first start opens edit mode, with the show/hide switches and the footer dimmed out.
        app.waitUntil { home.requireHomeAdapter()!!.editMode }
        assertFalse(app.card(HomeItem.FOOTER).findViewById<View>(R.id.btn_logout).isEnabled)
        // RATE_CHART_2 is dragged above RATE_CHART_1, so after saving they sit at positions 2 and
        // 3 in swapped order.
        app.drag(HomeItem.RATE_CHART_2, HomeItem.RATE_CHART_1)
        val switch = app.card(HomeItem.ACCOUNT_INFORMATION).findViewById<View>(R.id.switch_home_item_visibility)
        // A selected switch means the card is visible. Clicking it clears the selection, and the
        // card becomes GONE once edit mode ends.
        assertTrue(switch.isShown && switch.isSelected)
        switch.performClick()
        app.waitUntil { !switch.isSelected }
        app.toggleEditMode(false)
        val saved = home.requireHomeAdapter()!!.homeItems.map { it.homeItem }
        assertEquals(listOf(HomeItem.RATE_CHART_2, HomeItem.RATE_CHART_1), saved.subList(2, 4))
        // The hidden ACCOUNT_INFORMATION card is listed between SUPPORT and FOOTER at the end.
        assertEquals(listOf(HomeItem.SUPPORT, HomeItem.ACCOUNT_INFORMATION, HomeItem.FOOTER), saved.takeLast(3))
        assertEquals(View.GONE, app.card(HomeItem.ACCOUNT_INFORMATION).visibility)

        // A card unknown to the stored menu (as after an update) is added after the header, with the "cards added" dialog.
        home.presenter.homeUseCase.saveHomeMenu(home.presenter.homeUseCase.getHomeMenu().filter { it.homeItem != HomeItem.LOAN }.toMutableList())
        app.restart()
        home = app.home()
        app.waitUntil { app.dialog("dialog_tag_home_setting_status")?.isShowing == true }
        app.dialog("dialog_tag_home_setting_status")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { app.dialog("dialog_tag_home_setting_status") == null }
        // After the dialog, edit mode is off, unlike at the first start.
        assertFalse(home.requireHomeAdapter()!!.editMode)
        // The restored list is HEADER, then the re-added LOAN, then the saved order without those
        // two. List minus removes only the first match of each.
        assertEquals(listOf(HomeItem.HEADER, HomeItem.LOAN) + (saved - HomeItem.HEADER - HomeItem.LOAN), home.requireHomeAdapter()!!.homeItems.map { it.homeItem })
        // The hidden state of ACCOUNT_INFORMATION survives the restart.
        assertFalse(home.requireHomeAdapter()!!.homeItems.first { it.homeItem == HomeItem.ACCOUNT_INFORMATION }.isVisible)
        // The stored menu now begins with HEADER and LOAN, so the added card is written back as
        // well as shown.
        assertEquals(listOf(HomeItem.HEADER, HomeItem.LOAN), home.presenter.homeUseCase.getHomeMenu().take(2).map { it.homeItem })
    }
}
