/*
 * Each test starts the app against a LocalBankServer set up by its configure lambda; blackout
 * waits for the BlackoutFragment showing its version error text, asserts the progress indicator is
 * gone, then hands the AppRun to the case's own checks. The message text tells the refusals apart.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.widget.TextView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.presentation.fragment.BlackoutFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LocalBankServer

/** A boot status check that refuses the app shows the blackout screen with its message. */
@RunWith(RobolectricTestRunner::class)
class StatusCheckBlackoutTest {
    private fun blackout(configure: LocalBankServer.() -> Unit, check: (AppRun) -> Unit) = AppRun(configure).use { app ->
        app.waitUntil { app.screen is BlackoutFragment && app.isShown(R.id.text_version_error) }
        assertFalse(app.isShown(R.id.layout_progress_indicator))
        check(app)
    }

    private fun message(app: AppRun) = app.view<TextView>(R.id.text_version_error)!!.text.toString()

    @Test fun osVersionOutOfRange() = blackout({ osVersionMin = "36" }) { app ->
        assertEquals(app.activity.getString(R.string.version_os_error), message(app))
        assertFalse(app.isShown(R.id.btn_to_stores))
    }

    /**
     * The app-version refusal offers the store button, while the OS one above hides it.
     */
    @Test fun appVersionOutOfRangeOffersTheStore() = blackout({ appVersionMin = "3.0.0" }) { app ->
        assertEquals(app.activity.getString(R.string.version_app_error), message(app))
        assertTrue(app.isShown(R.id.btn_to_stores))
    }

    /**
     * Clearing maintenance on the server and passing through pause and resume runs the check
     * again, which now lets the app through to login select.
     */
    @Test fun maintenanceShowsTheServersMessageThenLoginSelectOnResume() = blackout({ maintenance = true }) { app ->
        assertEquals(app.server.maintenanceMessage, message(app))
        app.server.maintenance = false
        app.controller.pause().resume()
        app.waitUntil { app.screen is LoginSelectFragment && app.isShown(R.id.btn_login) }
    }

    /** A status check that cannot reach its server does not stop the app: the buttons show. */
    @Test fun unreachableStatusServerLetsTheAppGoOn() = AppRun({ System.setProperty("app.server", "http://127.0.0.1:1") }).use { app ->
        app.waitUntil { app.isShown(R.id.btn_login) && app.isShown(R.id.btn_first) }
        assertTrue(app.screen is LoginSelectFragment)
    }
}
