package app.feed

import android.webkit.WebView

/** Page load events of the SDK's web pages (PluginWebViewClient). */
interface WebViewListener {
    fun onPageStarted(webView: WebView, url: String?)
    fun onPageFinished(webView: WebView, url: String?)
    fun onReceivedError(view: WebView, errorCode: Int, isMainFrame: Boolean)
}
