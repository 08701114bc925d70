/*
 * Robolectric tests cover sign-in and the return from the background through AppRun. The cases are
 * a normal login, a redirect with an extra bare query flag, an error redirect, biometric login
 * through Robolectric's biometric shadows, and the cover and reload after resume. The helpers wait
 * on screen state rather than assert at once: amountShown polls until the cover and progress
 * indicator are gone and the balance text matches. Balances are changed on the test server before
 * each reload, so a matching amount shows the data was fetched again.
 */
package jp.co.welvevik.shinsei_bank.presentation

import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.StorageClient
import app.remote.FileAppDataStore
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.AppRun
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.math.BigDecimal
import java.time.Duration

/** Login by the sign-in page or biometrics, and the return from the background. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * With the view missing, ?.text gives null and toString turns it into "null". amountShown then
     * keeps waiting instead of throwing.
     */
    private fun AppRun.text(id: Int) = view<TextView>(id)?.text.toString()
    private fun AppRun.message(tag: String) = dialog(tag)!!.findViewById<TextView>(android.R.id.message).text.toString()
    private fun AppRun.amountShown(amount: String) = waitUntil { !isShown(R.id.layout_cover) && !isShown(R.id.layout_progress_indicator) && text(R.id.text_current_amount) == amount }

    /** The app goes to the background (a moment after its last resume) and comes back. */
    private fun AppRun.backgroundAndBack() {
        // Advancing the main looper by a second runs pending work and moves the clock on before
        // the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Pause then stop, followed by restart then resume, take the activity through the
        // lifecycle of a trip to the background.
        controller.pause().stop()
        controller.restart().resume()
    }

    @Test fun loginShowsHomeWithTheAccountData() = AppRun().use { app ->
        app.login()
        app.amountShown("¥ 1,250,000")
        assertEquals(app.server.customerKanjiName, app.text(R.id.text_customer_name))
    }

    @Test fun aBareFlagInTheRedirectQueryStillLogsIn() = AppRun().use { app ->
        app.login("&consent")
        app.amountShown("¥ 1,250,000")
    }

    @Test fun errorRedirectShowsLoginErrorAndReturnsToLoginSelect() = AppRun().use { app ->
        app.waitUntil { app.isShown(R.id.btn_login) }
        app.view<View>(R.id.btn_login)!!.performClick()
        app.waitUntil { app.screen is LoginFragment }
        // An error redirect carries error=access_denied in place of a sign-in result.
        app.redirect("error=access_denied")
        app.waitUntil { app.dialog("dialog_tag_web_view_error")?.isShowing == true }
        assertEquals(app.activity.getString(R.string.login_error), app.message("dialog_tag_web_view_error"))
        app.dialog("dialog_tag_web_view_error")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { app.screen is LoginSelectFragment && app.isShown(R.id.btn_login) }
    }

    @Test fun biometricLoginReloadsWithTheStoredToken() = AppRun().use { app ->
        app.login()
        // Biometric login is turned on by editing the stored settings directly. They are loaded
        // and saved through a file store on the activity's storage, so after the restart the
        // biometric button shows.
        val store = FileAppDataStore().apply { storageClient = StorageClient(app.activity) }
        store.save(store.load(StoredSettingData::class).apply { isBiometricEnabled = true })
        app.restart()
        app.waitUntil { app.isShown(R.id.btn_biometric) }
        val sensor = Shadow.extract<ShadowBiometricManager>(app.activity.getSystemService(BiometricManager::class.java))
        // When no biometrics are enrolled, the button leads to the none-enrolled dialog and then
        // back to login select.
        sensor.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        app.view<View>(R.id.btn_biometric)!!.performClick()
        app.waitUntil { app.dialog("dialog_tag_biometric_none_enrolled")?.isShowing == true }
        assertEquals(app.activity.getString(R.string.biometric_none_enrolled_message), app.message("dialog_tag_biometric_none_enrolled"))
        app.dialog("dialog_tag_biometric_none_enrolled")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { app.screen is LoginSelectFragment && app.isShown(R.id.btn_biometric) }

        // With the authenticator type reset and authentication allowed, the next tap opens the
        // prompt.
        sensor.setAuthenticatorType(0)
        sensor.setCanAuthenticate(true)
        // The balance is changed first, so seeing 1,000 on Home shows that the login fetched fresh
        // data.
        app.server.accounts[0].balance = BigDecimal("1000")
        app.view<View>(R.id.btn_biometric)!!.performClick()
        app.waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.waitUntil(20_000) { app.screen is HomeFragment }
        app.amountShown("¥ 1,000")

        // Back from the background the cover stays until the biometric prompt passes and the data is reloaded.
        app.server.accounts[0].balance = BigDecimal("2000")
        app.backgroundAndBack()
        assertTrue(app.isShown(R.id.layout_cover))
        // After resume the prompt runs in the biometric library's fragment, so the test waits for
        // that fragment before passing the session.
        app.waitUntil { app.activity.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.amountShown("¥ 2,000")
    }

    @Test fun resumeCoversReloadsAndReturnsToTheScreen() = AppRun().use { app ->
        app.login()
        app.server.accounts[0].balance = BigDecimal("1000")
        app.backgroundAndBack()
        // Right after resume, the cover and the progress indicator both show, before the reload
        // finishes.
        assertTrue(app.isShown(R.id.layout_cover) && app.isShown(R.id.layout_progress_indicator))
        app.activity.onBackPressed() // ignored while the progress indicator shows
        app.amountShown("¥ 1,000")
        // The reload returns to Home, the screen shown before the trip to the background.
        assertTrue(app.screen is HomeFragment)
    }
}
