/*
 * Shows the login flow inside a WebView and sends the OAuth code from its redirect to a
 * LoginPresenter. onActivityCreated creates the presenter and makes this fragment its target view,
 * then calls showLoadingIndicator on that target. That call sets up the WebView with a query
 * callback and loads the start page. A code query value goes to the presenter. A non-empty error
 * value opens a dialog, and that dialog, like the back key, can swap in LoginSelectFragment.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult
import jp.co.welvevik.shinsei_bank.presentation.fragment.getPresenter
import jp.co.welvevik.shinsei_bank.presentation.fragment.setPresenter
import jp.co.welvevik.shinsei_bank.presentation.fragment.dialog.SimpleMessageDialogFragment
import kotlinx.android.synthetic.main.fragment_login.*
import app.config.ApiConfig
import app.presenter.screen.login.LoginPresenter
import app.ui.dialog.ResultListener
import app.ui.views.biometric.PasswordInputView
import main.app.banking.client.util.WebViewUtil

class LoginFragment : ApplicationFragment<LoginPresenter>() , PasswordInputView, ResultListener {

    /** Create fragment view */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_login, container, false)
    /** It is made to build this Fragment. */
    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<LoginFragment> {
        // The same bundle instance from the constructor becomes the arguments of every fragment
        // this builder creates.
        override fun build(fragment: Fragment?): LoginFragment {
            val newFragment = LoginFragment()
            newFragment.arguments = bundle
            return newFragment
        }
    }

    /** Called when the Activity is created. */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter must be set before any getPresenter call, so these three steps must stay
        // in this order.
        setPresenter(LoginPresenter())
        initApplicationPresenter(getPresenter())
        getPresenter().targetView = this
        // Since targetView is this fragment, this call runs the WebView setup below.
        getPresenter().targetView.showLoadingIndicator()
    }

    override fun showLoadingIndicator() {
        // The callback reads only the "code" and "error" entries of the query map. A code takes
        // priority, and an error that is null or empty is ignored.
        WebViewUtil.init(view_webview, { _, _, queryMap ->
            val code = queryMap["code"]
            val error = queryMap["error"]
            // OAuth code received
            if (code != null) {
                // The presenter receives the code as given, without any local check.
                getPresenter().onGetOAuthCode(code)
            } else if ((error != null) && error.isNotEmpty()) {
                (getPresenter().targetView as PasswordInputView).showWebViewError(error)
            }
        }, { openUrl(it) })

        // The user agent is set before loadUrl, so the first request already carries it.
        view_webview.settings.userAgentString = ApiConfig.userAgent
        view_webview.loadUrl("https://gw.bank.example/home")
    }

    override fun showWebViewError(error: String) {
        val builder = SimpleMessageDialogFragment.Builder()
        builder.setTitle(getString(R.string.network_error_title))
        builder.setMessage(getString(R.string.login_error))
        builder.setPositiveButtonCaption(getString(R.string.common_ok))
        showDialog(builder.build(), TAG_WEB_VIEW_ERROR)
    }

    /** This method notified if the key is pressed. */
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        // back on Login.
        getPresenter().targetView.replaceFragment(LoginSelectFragment.Builder().build(), FragmentAnimData())
        return true
    }

    /**
     * Called with the result of a dialog shown by this fragment.
     */
    override fun deliverResult(tag: String, result: FragmentResult) {
        // removeDialog below runs for every tag, including tags handed to the superclass.
        when (tag) {
            TAG_WEB_VIEW_ERROR -> {
                // Return to the login selection screen
                if ((result as SimpleMessageDialogFragment.Result).pressedButtonIndex == 1) {
                    // The screen changes only for button index 1; any other index just closes the
                    // dialog.
                    getPresenter().targetView.replaceFragment(LoginSelectFragment.Builder().build(), FragmentAnimData())
                }
            }
            else -> {
                super.deliverResult(tag, result)
            }
        }
        // Dismiss Dialog
        removeDialog(tag)
    }

    class Result : FragmentResult

    override fun onPause() {
        disableSystemAutoResize()
        super.onPause()
    }

    override fun onResume() {
        enableSystemAutoResize()
        super.onResume()
    }

    companion object {
        /**
         * deliverResult matches on this tag to recognise the error dialog's result.
         */
        private const val TAG_WEB_VIEW_ERROR = "dialog_tag_web_view_error"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The synthetic view reference can be null here, which is why the WebView is checked
        // before it is stopped and destroyed.
        val webView = view_webview
        if (webView != null) {
            webView.stopLoading()
            webView.webChromeClient = null
            webView.destroy()
        }
    }

}
