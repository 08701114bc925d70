/*
 * Two Robolectric tests drive the launcher activity through AppRun. One checks the first screen
 * and which of its buttons show once the wait ends. The other presses back at the root and answers
 * the terminate dialog, first with No and then with Yes.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.content.DialogInterface
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher activity starts on the login select screen, which shows its buttons after the status check. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test fun startsOnLoginSelectWithButtons() = AppRun().use { app ->
        assertTrue(app.screen is LoginSelectFragment)
        // The buttons appear only after the start-up work, so the test waits for them instead of
        // asserting at once.
        app.waitUntil { app.isShown(R.id.btn_login) && app.isShown(R.id.btn_first) }
        assertFalse(app.isShown(R.id.btn_biometric))
        assertFalse(app.isShown(R.id.layout_progress_indicator))
    }

    @Test fun backAtTheRootAsksToTerminate() = AppRun().use { app ->
        app.waitUntil { app.isShown(R.id.btn_login) }
        app.activity.onBackPressed()
        app.waitUntil { app.dialog("dialog_tag_app_terminate_confirm")?.isShowing == true }
        val dialog = app.dialog("dialog_tag_app_terminate_confirm")!!
        assertEquals(app.activity.getString(R.string.common_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.waitUntil { app.dialog("dialog_tag_app_terminate_confirm") == null }
        // No closes the dialog and leaves the activity running.
        assertFalse(app.activity.isFinishing)

        app.activity.onBackPressed()
        app.waitUntil { app.dialog("dialog_tag_app_terminate_confirm")?.isShowing == true }
        app.dialog("dialog_tag_app_terminate_confirm")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Yes ends the activity, and isFinishing turns true once finish has been called.
        app.waitUntil { app.activity.isFinishing }
    }
}
