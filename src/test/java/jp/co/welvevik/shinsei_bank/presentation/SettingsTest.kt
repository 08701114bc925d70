/*
 * Robolectric tests open the settings screens from Home's footer and menu cards through AppRun and
 * check that choices persist. The choices are the currency order, biometric use, and the
 * background images for login and Home; the about and licence pages are also checked. scrollHome
 * and openSettings take a HomeFragment whose default, login(), runs only when the caller passes
 * none. One call therefore logs in and navigates, while later calls reuse the current screen.
 * dragFirstRowDown feeds MotionEvents to the currency list to reorder rows, and pickPreset runs
 * the select, preview, back and save steps in order.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dashboard.adapter.ImagePagerAdapter
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeMenuCard
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeRecyclerViewType
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.about_app.AboutAppFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.about_app.AboutLicenseFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsBackgroundFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsBackgroundPreviewFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.app_settings.AppSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screens opened from Home: app settings, backgrounds, about the app and licences. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A null list gives zero children and an empty result, so a wait on it keeps polling instead
     * of failing.
     */
    private fun titles(rv: RecyclerView?, id: Int) =
        (0 until (rv?.childCount ?: 0)).map { rv!!.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** Logs in, leaves the first start's edit mode and scrolls Home to the card of [viewType]. */
    private fun AppRun.scrollHome(viewType: Int, home: HomeFragment = login()) {
        // The first start after login opens edit mode, which is left before the card is searched.
        if (home.requireHomeAdapter()!!.editMode) {
            view<View>(R.id.btn_home_setting)!!.performClick()
            waitUntil { !home.requireHomeAdapter()!!.editMode }
        }
        val rv = view<RecyclerView>(R.id.recycler_home_menu)!!
        // at is the first position whose view type matches; first throws if no card has that type.
        val at = (0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) == viewType }
        rv.scrollToPosition(at)
        waitUntil { rv.findViewHolderForAdapterPosition(at) != null }
    }

    /** Taps the settings button in Home's footer. */
    private fun AppRun.openSettings(home: HomeFragment = login()) {
        scrollHome(HomeRecyclerViewType.FOOTER.id, home)
        view<View>(R.id.btn_app_settings)!!.performClick()
        waitUntil { screen is AppSettingsFragment && view<RecyclerView>(R.id.recycler_foreign_currencies)!!.childCount > 0 }
    }

    /** Drags the first currency row by its handle below the second, as a finger does. */
    private fun AppRun.dragFirstRowDown() {
        val rv = view<RecyclerView>(R.id.recycler_foreign_currencies)!!
        val handle = rv.getChildAt(0).findViewById<View>(R.id.img_order)
        // getLocationInWindow gives window coordinates. The list's own position is subtracted to
        // get the handle centre in the list's frame, which is the frame dispatchTouchEvent
        // expects.
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val rvAt = IntArray(2).also { rv.getLocationInWindow(it) }
        val x = (at[0] - rvAt[0] + handle.width / 2).toFloat()
        val y = (at[1] - rvAt[1] + handle.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0))
            // A wait follows each event before the next one is sent.
            waitUntil { true }
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        // There are six moves of a quarter row each. With a 100-pixel row the finger reaches 25,
        // 50, up to 150, which is one and a half rows down.
        for (step in 1..6) touch(MotionEvent.ACTION_MOVE, rv.getChildAt(0).height * step / 4f)
        // The release is at the same 1.5 rows as the last move.
        touch(MotionEvent.ACTION_UP, rv.getChildAt(0).height * 1.5f)
        waitUntil(3000) { !rv.isAnimating }
    }

    @Test fun appSettingsReorderCurrenciesAndBiometric() = AppRun().use { app ->
        app.openSettings()
        app.dragFirstRowDown()
        app.view<View>(R.id.btn_biometric_on)!!.performClick()
        // Cancel drops both the reorder and the biometric choice, as the checks after reopening
        // show.
        app.view<View>(R.id.btn_cancel)!!.performClick()
        app.waitUntil { app.screen is HomeFragment }

        app.openSettings(app.screen as HomeFragment)
        val currencies = app.view<RecyclerView>(R.id.recycler_foreign_currencies)
        assertEquals(listOf("USD", "EUR", "CAD"), titles(currencies, R.id.text_currency_title).take(3))
        assertTrue(app.view<View>(R.id.btn_biometric_off)!!.isSelected)
        app.dragFirstRowDown()
        // Dragging the first row below the second swaps USD and EUR.
        assertEquals(listOf("EUR", "USD", "CAD"), titles(currencies, R.id.text_currency_title).take(3))
        app.view<View>(R.id.btn_biometric_on)!!.performClick()
        app.view<View>(R.id.btn_complete)!!.performClick()
        app.waitUntil { app.screen is HomeFragment }
        app.view<RecyclerView>(R.id.recycler_home_menu)!!.scrollToPosition(0)
        // Home's account tiles now list EUR before USD, after JPY. The wait polls because the list
        // may not be laid out yet.
        app.waitUntil { titles(app.view(R.id.recycler_home_account), R.id.text_home_account_title) == listOf("JPY", "EUR", "USD") }
        app.scrollHome(HomeRecyclerViewType.BODY_RATE_CHART.id, app.screen as HomeFragment)
        // The first rate card follows the new order.
        app.waitUntil { shadowOf(app.view<ImageView>(R.id.img_currency_flag)!!.drawable).createdFromResId == CurrencyType.EUR.countryFlag }

        app.restart()
        // After the restart the biometric button shows on login select, because Complete saved the
        // setting.
        app.waitUntil { app.isShown(R.id.btn_login) && app.isShown(R.id.btn_biometric) }
    }

    /** The resource the screen's background image was made from. */
    private fun AppRun.background() = shadowOf(view<ImageView>(R.id.img_background)!!.drawable).createdFromResId

    /** Picks the preset at [index] for the screen behind [button], sees it in the preview, saves. */
    private fun AppRun.pickPreset(button: Int, index: Int, image: Int) {
        view<View>(button)!!.performClick()
        waitUntil { screen is AppSettingsBackgroundFragment }
        // The preset grid is the first page among the pager adapter's views.
        val grid = (view<ViewPager>(R.id.view_pager_image_select)!!.adapter as ImagePagerAdapter).views[0] as RecyclerView
        // The index is an adapter position, and its holder exists only once the grid lays it out.
        waitUntil { grid.findViewHolderForAdapterPosition(index) != null }
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        view<View>(R.id.btn_preview)!!.performClick()
        waitUntil { screen is AppSettingsBackgroundPreviewFragment }
        // The preview must show the chosen image before back and save are pressed.
        assertEquals(image, background())
        view<View>(R.id.btn_back)!!.performClick()
        waitUntil { screen is AppSettingsBackgroundFragment }
        view<View>(R.id.btn_save)!!.performClick()
        waitUntil { screen is AppSettingsFragment }
    }

    @Test fun backgroundPresetsForLoginAndHome() = AppRun().use { app ->
        app.openSettings()
        // Preset 1 is picked for login and preset 2 for Home, and each is expected to show the
        // drawable passed after it.
        app.pickPreset(R.id.btn_background_select_login, 1, R.drawable.bg_01bigsky)
        app.pickPreset(R.id.btn_background_select_home, 2, R.drawable.bg_02airmist)
        app.view<View>(R.id.btn_complete)!!.performClick()
        app.waitUntil { app.screen is HomeFragment && app.background() == R.drawable.bg_02airmist }

        app.restart()
        app.waitUntil { app.isShown(R.id.btn_login) }
        // Before login only the login background shows; Home's background appears once logged in.
        assertEquals(R.drawable.bg_01bigsky, app.background())
        app.login()
        app.waitUntil { app.background() == R.drawable.bg_02airmist }
    }

    @Test fun aboutTheAppAndLicences() = AppRun().use { app ->
        app.scrollHome(HomeRecyclerViewType.BODY_MENU.id)
        val cards = app.view<RecyclerView>(R.id.recycler_home_card)!!
        // The card's enum ordinal is used as its adapter position in the menu list.
        cards.scrollToPosition(HomeMenuCard.ABOUT_APP.ordinal)
        app.waitUntil { cards.findViewHolderForAdapterPosition(HomeMenuCard.ABOUT_APP.ordinal) != null }
        cards.findViewHolderForAdapterPosition(HomeMenuCard.ABOUT_APP.ordinal)!!.itemView.findViewById<View>(R.id.card_home_menu).performClick()
        app.waitUntil { app.screen is AboutAppFragment }
        assertEquals("Version 2.0.1", app.view<TextView>(R.id.text_app_version)!!.text.toString())

        app.view<View>(R.id.about_license)!!.performClick()
        app.waitUntil { app.screen is AboutLicenseFragment }
        assertEquals("file:///android_asset/license.html", shadowOf(app.view<WebView>(R.id.view_web)).lastLoadedUrl)
        // The asset must exist and be non-empty, because the shadow WebView only records the URL
        // it was given.
        assertTrue(app.activity.assets.open("license.html").readBytes().isNotEmpty())
        app.view<View>(R.id.btn_back)!!.performClick()
        app.waitUntil { app.screen is AboutAppFragment }
    }
}
