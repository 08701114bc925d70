/*
 * Robolectric tests that drive one AppRun per test and close it through use. The error cases share
 * resumeFails, which logs in, lets Home's first requests settle, breaks the server, sends the
 * activity to the background and back, then checks the tagged dialog and where its OK button
 * leads. The link tests tap a button and read the Intent that Robolectric's shadow recorded as the
 * next started activity.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.StorageClient
import app.remote.FileAppDataStore
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredLoginData
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What every screen shares: API error dialogs by type, opening a URL or another app. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /** Logs in, breaks the server by [fault], comes back from the background: the dialog of [tag] says [text]; OK leads to the login select. */
    private fun AppRun.resumeFails(tag: String, text: String, fault: () -> Unit) {
        login()
        // A wall-clock deadline two seconds ahead turns the wait below into a fixed pause, so the
        // fault only touches the requests made on resume.
        val settled = System.currentTimeMillis() + 2_000
        waitUntil { System.currentTimeMillis() > settled } // Home's own requests after login are answered
        fault()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Stopping, then restarting and resuming, is the full background round trip that makes the
        // app send the request the fault is meant to break.
        controller.pause().stop()
        controller.restart().resume()
        waitUntil { dialog(tag)?.isShowing == true }
        assertEquals(text, dialog(tag)!!.findViewById<TextView>(android.R.id.message).text.toString())
        dialog(tag)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { screen is LoginSelectFragment && isShown(R.id.btn_login) && dialog(tag) == null }
        assertFalse(isShown(R.id.layout_cover))
    }

    /**
     * The three cases run one after another in the same AppRun, each logging in again from the
     * login select the previous one ended on; server.stop() comes last since a later case would
     * need the server.
     */
    @Test fun apiErrorsShowTheirDialogAndLeadToLoginSelect() = AppRun().use { app ->
        val string = { id: Int -> app.activity.getString(id) }
        app.resumeFails("dialog_tag_response_error", string(R.string.response_error_http_401)) { app.server.invalidateTokens() }
        // Invalidating tokens alone gives the 401 dialog above; this case also saves a
        // refreshToken of "expired" into the stored login data and expects the token error dialog
        // instead.
        app.resumeFails("dialog_tag_token_error", string(R.string.token_error)) {
            app.server.invalidateTokens()
            val store = FileAppDataStore().apply { storageClient = StorageClient(app.activity) }
            store.save(store.load(StoredLoginData::class).apply { refreshToken = "expired" })
        }
        app.resumeFails("dialog_tag_network_error", string(R.string.network_error)) { app.server.stop() }
    }

    @Test fun firstTimeButtonOpensTheBrowser() = AppRun().use { app ->
        app.waitUntil { app.isShown(R.id.btn_first) }
        app.view<View>(R.id.btn_first)!!.performClick()
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://sp.bank.example/direct/login.html", intent.dataString)
    }

    /**
     * An appVersionMin of "3.0.0" makes the status check refuse this app, which is what brings up
     * the store button.
     */
    @Test fun storeButtonOpensTheStoreApp() = AppRun { appVersionMin = "3.0.0" }.use { app ->
        app.waitUntil { app.isShown(R.id.btn_to_stores) }
        app.view<View>(R.id.btn_to_stores)!!.performClick()
        assertEquals("market://details?id=" + app.activity.packageName, shadowOf(app.activity).nextStartedActivity.dataString)
        assertTrue(app.activity.isFinishing)
    }
}
