package jp.co.welvevik.shinsei_bank

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.shinseibank.powerdirect.R
import androidx.fragment.app.DialogFragment
import jp.co.welvevik.shinsei_bank.presentation.activity.ApplicationActivity
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.HomeFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.login.LoginFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.DeviceKeyStore
import stubs.LocalBankServer
import java.time.Duration

/**
 * Starts the app the way its host does, against the local server: the server's settings (or the
 * system property app.server that points the app at it) can be changed in [configure] before the
 * launcher activity is created. Call [close] at the end.
 */
class AppRun(configure: LocalBankServer.() -> Unit = {}) : AutoCloseable {
    val server = LocalBankServer().start()

    init {
        System.setProperty("app.server", server.baseUrl)
        // The activity gets an activity context with a display, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        DeviceKeyStore.install()
        server.configure()
    }

    var controller: ActivityController<ApplicationActivity> =
        Robolectric.buildActivity(ApplicationActivity::class.java).setup()
        private set
    val activity: ApplicationActivity get() = controller.get()
    val screen: ApplicationFragment<*>? get() = activity.currentFragment

    /** A view of the current screen, else of the activity (progress indicator, cover). */
    fun <T : View> view(id: Int): T? = screen?.view?.findViewById(id) ?: activity.findViewById(id)

    fun isShown(id: Int): Boolean = view<View>(id)?.isShown == true

    /** The dialog shown under [tag], if any. */
    fun dialog(tag: String): AlertDialog? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog

    /**
     * Runs the main looper, lets the clock and the server's threads move on, until [condition]
     * holds; fails after [timeoutMs].
     */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * The sign-in page's part, which the WebView cannot play under Robolectric: the page finishes on
     * the app's redirect URL carrying [query] (e.g. "code=..." or "error=...").
     */
    fun redirect(query: String) {
        val web = screen!!.requireView().findViewById<WebView>(R.id.view_webview)
        shadowOf(web).webViewClient.onPageFinished(web, "https://gw.bank.example/callback?$query")
    }

    /**
     * Logs in from the login select screen with a code the server issued, and [extraQuery] after it
     * in the redirect; ends on Home.
     */
    fun login(extraQuery: String = ""): HomeFragment {
        waitUntil { isShown(R.id.btn_login) }
        view<View>(R.id.btn_login)!!.performClick()
        waitUntil { screen is LoginFragment }
        redirect("code=" + server.issueAuthCode() + extraQuery)
        waitUntil(20_000) { screen is HomeFragment }
        return screen as HomeFragment
    }

    /** Ends the activity and launches the app again, on the same server and stored data, as a next start does. */
    fun restart() {
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(ApplicationActivity::class.java).setup()
    }

    override fun close() = server.stop()
}
