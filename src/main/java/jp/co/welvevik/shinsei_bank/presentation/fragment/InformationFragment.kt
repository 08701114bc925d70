/*
 * Loads a URL from the fragment arguments into a WebView, with back, forward, reload and close
 * buttons in a bottom bar. The presenter created in onActivityCreated calls back into
 * showLoadingIndicator. That method wires the buttons, the WebView client and settings, loads the
 * URL and registers a SoftKeyboardListener on the activity's content root. Scroll direction,
 * page-load completion and keyboard visibility all drive the bar's visibility. The local
 * isVisibleSoftKeyboard flag is shared between the keyboard callback and the scroll listener, so
 * scrolling is ignored while the keyboard is shown. onDestroyView unregisters the keyboard
 * listener and then stops and destroys the WebView.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.listener.BackClickListener
import app.ui.listener.SoftKeyboardListener
import app.presenter.screen.PlaceholderPresenter
import app.view.contract.SettingsView
import app.util.PageLoadWebViewClient
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.presentation.parts.CardBlurView
import kotlin.jvm.internal.Ref

/**
 * WebView画面
 *
 */
class InformationFragment : ApplicationFragment<PlaceholderPresenter>(), SettingsView {
    /**
     * Kept so onDestroyView can remove the same listener instance it added; stays null when no
     * content-root child was found.
     */
    private var keyboardLayoutListener: SoftKeyboardListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = PlaceholderPresenter()
        initApplicationPresenter(presenter)
        presenter.targetView = this
        val view = presenter.targetView as SettingsView
        view.showLoadingIndicator()
        view.showTitleRes(R.drawable.sh_bg_about_app)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_information, container, false)
    }

    override fun onDestroyView() {
        // Removing the global layout listener first stops keyboard callbacks from reaching this
        // fragment once its view is gone.
        keyboardLayoutListener?.let { it.contentView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        super.onDestroyView()
        view?.findViewById<WebView>(R.id.view_web)?.apply {
            this.stopLoading()
            this.webChromeClient = null
            this.destroy()
        }
    }

    override fun showLoadingIndicator() {
        val url = arguments?.getString(DATA_KEY)
        // Captured by both the scroll listener and the keyboard callback; while true, scrolling
        // leaves the bar's visibility alone.
        var isVisibleSoftKeyboard = false

        // Back and forward start disabled; onPageFinished enables them from canGoBack and
        // canGoForward.
        requireView().findViewById<ImageButton>(R.id.btn_left).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.btn_left)
            .setOnClickListener(NavigationClickListener(0, this))

        requireView().findViewById<ImageButton>(R.id.btn_right).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.btn_right)
            .setOnClickListener(NavigationClickListener(1, this))

        requireView().findViewById<ImageButton>(R.id.btn_reload)
            .setOnClickListener(NavigationClickListener(2, this))

        // Example: scrolling from y=400 to y=300 gives scrollY < oldScrollY and shows the bar,
        // while scrolling from 300 to 400 hides it as GONE.
        requireView().findViewById<WebView>(R.id.view_web).setOnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY != oldScrollY && !isVisibleSoftKeyboard) {
                setButtonsVisible(scrollY < oldScrollY)
            }
        }
        val webView = requireView().findViewById<WebView>(R.id.view_web)
        val statusCode = Ref.IntRef().apply {
            this.element = 200 // 初期校は0以外
        }
        webView.webViewClient = PageLoadWebViewClient(null, statusCode, null)
        webView.settings.apply {
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.javaScriptEnabled = true
        }
        requireView().findViewById<WebView>(R.id.view_web).settings.domStorageEnabled = true
        var isError = false
        // This assignment replaces the PageLoadWebViewClient set above, so page callbacks go to
        // this object instead.
        requireView().findViewById<WebView>(R.id.view_web).webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Every finished load shows the bar again, including after a navigation click
                    // that hid it.
                    setButtonsVisible(true)
                    view?.let {
                        requireView().findViewById<ImageButton>(R.id.btn_left).isEnabled =
                            it.canGoBack()
                        requireView().findViewById<ImageButton>(R.id.btn_right).isEnabled =
                            it.canGoForward()
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Reset for each load so a main-frame error from an earlier page does not
                    // carry over.
                    isError = false
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    request?.let {
                        // Only main-frame failures set the flag; errors for subresources leave it
                        // unchanged.
                        if (it.isForMainFrame) {
                            isError = true
                        }
                    }
                }
            }
        // If url is null because the Builder property was never set, nothing is loaded.
        url?.also {
            requireView().findViewById<WebView>(R.id.view_web).loadUrl(it)
        }

        // The bar stays hidden until the first page finishes loading.
        setButtonsVisible(false)
        // The bar is hidden here as INVISIBLE, not GONE. This lets the second branch tell a bar
        // hidden by the keyboard from one hidden by scrolling or navigation (GONE), and restore
        // only the former.
        val softKeyboardListener: (Boolean) -> Unit = { visible: Boolean ->
            isVisibleSoftKeyboard = visible
            if (visible && view?.findViewById<ConstraintLayout>(R.id.layout_button_base)
                    ?.visibility == View.VISIBLE) {
                view?.findViewById<CardBlurView>(R.id.layout_button_base_blur)?.apply {
                    this.visibility = View.INVISIBLE
                }
                view?.findViewById<ConstraintLayout>(R.id.layout_button_base)?.apply {
                    this.visibility = View.INVISIBLE
                }
            } else if (!visible && view?.findViewById<ConstraintLayout>(R.id.layout_button_base)
                    ?.visibility == View.INVISIBLE) {
                view?.findViewById<CardBlurView>(R.id.layout_button_base_blur)?.apply {
                    this.visibility = View.VISIBLE
                }
                view?.findViewById<ConstraintLayout>(R.id.layout_button_base)?.apply {
                    this.visibility = View.VISIBLE
                }
            }
        }

        // The listener is attached to the first child of the activity's content frame, not to this
        // fragment's view. If the activity or that child is absent, no keyboard tracking is set up
        // and keyboardLayoutListener stays null.
        activity?.let {
            it.findViewById<ViewGroup?>(android.R.id.content)?.run {
                this.getChildAt(0)?.let { viewGroup: View ->
                    val wasOpened = Ref.BooleanRef()
                    wasOpened.element = false
                    val listener = SoftKeyboardListener(
                        contentView = viewGroup,
                        visibleFrame = Rect(),
                        minKeyboardHeight = this@InformationFragment.resources.getDimensionPixelSize(R.dimen.soft_keyboard_h),
                        wasOpen = wasOpened,
                        fragment = this@InformationFragment,
                        callback = softKeyboardListener
                    )
                    keyboardLayoutListener = listener
                    viewGroup.viewTreeObserver.addOnGlobalLayoutListener(listener)
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener(BackClickListener(this))
    }

    /**
     * Hides the bar before delegating, and always returns true so the press counts as handled
     * whatever the superclass did.
     */
    override fun handleBackPressed(fragmentCount: Int): Boolean {
        setButtonsVisible(false)
        super.handleBackPressed(fragmentCount)
        return true
    }

    class Builder(private val bundle: Bundle = Bundle()) : FragmentBuilder<InformationFragment> {
        override fun build(fragment: Fragment?): InformationFragment {
            val webViewFragment = InformationFragment()
            webViewFragment.arguments = bundle

            return webViewFragment
        }

        /**
         * Written with putSerializable but read back with getString in showLoadingIndicator; a
         * String value satisfies both.
         */
        var url: String? = null
            set(value) {
                field = value
                bundle.putSerializable(DATA_KEY, value)
            }
    }

    class Result : FragmentResult
    private companion object {
        private const val DATA_KEY = "url_data_key"
    }

    /**
     * index selects the action: 0 goes back, 1 goes forward and 2 reloads. Each action then hides
     * the bar until onPageFinished shows it again.
     */
    class NavigationClickListener(private val index: Int, private val fragment: Any) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    (this.fragment as InformationFragment).requireView().findViewById<WebView>(R.id.view_web)
                        .goBack()
                    this.fragment.setButtonsVisible(false)
                }
                1 -> {
                    (this.fragment as InformationFragment).requireView().findViewById<WebView>(R.id.view_web)
                        .goForward()
                    this.fragment.setButtonsVisible(false)
                }
                2 -> {
                    (this.fragment as InformationFragment).requireView().findViewById<WebView>(R.id.view_web)
                        .reload()
                    this.fragment.setButtonsVisible(false)
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Uses the nullable view, so a call after the view is destroyed does nothing instead of
     * throwing.
     */
    fun setButtonsVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        view?.findViewById<CardBlurView>(R.id.layout_button_base_blur)?.apply {
            this.visibility = visibility
        }
        view?.findViewById<ConstraintLayout>(R.id.layout_button_base)?.apply {
            this.visibility = visibility
        }
    }
}
