/*
 * Shows the app's license page in a WebView loaded from a bundled HTML asset. Builder makes
 * instances whose arguments are the given bundle, and Result only returns the default intent. Once
 * the activity exists, the fragment creates a SecondaryDetailPresenter, attaches itself as its
 * view and calls showLoadingIndicator through it; that call configures the WebView, loads the page
 * and wires the back button. onDestroyView then stops and destroys the same WebView.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.about_app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.Fragment
import app.presenter.screen.detail.SecondaryDetailPresenter
import app.ui.views.misc.SettingsView
import app.ui.dialog.ResultListener
import app.util.PageLoadWebViewClient
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import kotlin.jvm.internal.Ref

class AboutLicenseFragment : ApplicationFragment<SecondaryDetailPresenter>(),
    SettingsView, ResultListener {

    class Result() : FragmentResult {
        override fun toIntent(): Intent {
            return super.toIntent()
        }
    }

    class Builder(private val bundle: Bundle = Bundle()) :
        FragmentBuilder<AboutLicenseFragment> {
        override fun build(fragment: Fragment?): AboutLicenseFragment {
            return AboutLicenseFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_license, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so requireView inside showLoadingIndicator finds the
        // inflated layout instead of throwing.
        presenter = SecondaryDetailPresenter()
        presenter.run {
            initApplicationPresenter(this)
            targetView = this@AboutLicenseFragment
            targetView.showLoadingIndicator()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe calls make teardown a no-op if the view or WebView is absent. The chrome client
        // is cleared before destroy so the WebView keeps no callback reference once destroyed.
        view?.findViewById<WebView>(R.id.view_web)?.let {
            it.stopLoading()
            it.webChromeClient = null
            it.destroy()
        }
    }

    override fun showLoadingIndicator() {
        requireView().findViewById<WebView>(R.id.view_web).apply {
            // Status code shared with the client, starting at 200
            val statusCode = Ref.IntRef()
            statusCode.element = 200
            webViewClient = PageLoadWebViewClient(null, statusCode, null)
            settings.apply {
                // The asset is read on every load instead of being served from the WebView cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            // Colour 0 is fully transparent, so the layout's own background shows behind the page.
            setBackgroundColor(0)
            loadUrl("file:///android_asset/license.html")
        }
        requireView().findViewById<Button>(R.id.btn_back).bindBackButton()
    }
}
