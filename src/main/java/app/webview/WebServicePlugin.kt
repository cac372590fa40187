package app.webview

import android.webkit.WebView

/**
 * A URL handler of the SDK's web pages: the first plugin that claims a URL and handles it stops
 * the page from loading it.
 */
abstract class WebServicePlugin {
    abstract fun canHandle(url: String?): Boolean

    abstract fun handleUrl(view: WebView?, url: String?): Boolean
}
