package main.app.banking.client.util

import android.webkit.WebView
import app.util.PageLoadWebViewClient
import java.net.URL
import kotlin.jvm.internal.Ref

object WebViewUtil {
    /** Each finished page's HTTP status, URL and query go to pageCallback; tapped links go to urlCallback. */
    fun init(webView: WebView, pageCallback: (Int, URL, Map<String, String>) -> Unit, urlCallback: (String) -> Unit) {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = PageLoadWebViewClient(urlCallback, Ref.IntRef(), pageCallback)
    }
}
