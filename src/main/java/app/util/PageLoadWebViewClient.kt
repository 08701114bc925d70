/*
 * Reports page loads and link taps from a WebView to optional callbacks. HTTP errors store their
 * status code in a shared IntRef. When a page finishes, that code, the parsed URL and the URL's
 * decoded query parameters go to pageCallback. Navigations that come from a recognized hit-test
 * element are cancelled, and their URL is passed to urlCallback instead.
 */
package app.util

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URL
import java.net.URLDecoder
import kotlin.jvm.internal.Ref

/**
 * ページ読み込み完了を検知するWebViewClient
 */
class PageLoadWebViewClient(
    val urlCallback: ((String) -> Unit)?,
    val statusCode: Ref.IntRef,
    val pageCallback: ((Int, URL, Map<String, String>) -> Unit)?
) : WebViewClient() {

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        // This class writes the Ref only on errors; any reset between pages is up to the code that
        // owns the Ref.
        statusCode.element = errorResponse.statusCode
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)

        val u = URL(url)

        // クエリパラメータを解析
        val params = mutableMapOf<String, String>()
        // The query is split on & before decoding, so an encoded %26 stays inside a value. For
        // example, a=1&q=x+y%26z gives a mapped to 1 and q mapped to "x y&z".
        u.query?.split("&")?.forEach { query ->
            if (query.isNotEmpty()) {
                // A non-empty pair without "=" is taken as a key with an empty value.
                // Further "=" stay in the value, and duplicate keys keep the last value.
                val pos = query.indexOf("=")
                val key = URLDecoder.decode(if (pos < 0) query else query.substring(0, pos), "UTF-8")
                val value = if (pos < 0) "" else URLDecoder.decode(query.substring(pos + 1), "UTF-8")
                params[key] = value
            }
        }

        pageCallback?.invoke(statusCode.element, u, params.toMap())
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val hit = view.hitTestResult
        // A hit-test type above 0 (UNKNOWN_TYPE) means the load started from a known element such
        // as a link. Returning true stops the WebView from loading that URL itself.
        return if (hit.type > 0) {
            urlCallback?.invoke(request.url.toString())
            true
        } else {
            false
        }
    }

    /**
     * Older platforms call this String overload, and it applies the same hit-test rule.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val hit = view.hitTestResult
        return if (hit.type > 0) {
            urlCallback?.invoke(url)
            true
        } else {
            false
        }
    }
}
