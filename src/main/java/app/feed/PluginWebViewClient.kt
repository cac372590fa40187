/*
 * Routes WebView navigations through a chain of URL plugins and forwards page start, finish and
 * error events to an optional WebViewListener. The chain starts with an SmsPhonePlugin built from
 * the host. shouldOverrideUrlLoading for string URLs reports the start to the listener, then lets
 * the first plugin that accepts and handles the URL stop the load.
 */
package app.feed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.util.FeatureSupport
import app.webview.SmsPhonePlugin
import app.webview.WebServiceHost
import app.webview.WebServicePlugin

import java.util.Vector

internal class PluginWebViewClient : WebViewClient {

    val plugins = Vector<WebServicePlugin?>()
    var listener: WebViewListener? = null

    constructor(host: WebServiceHost) {
        plugins.add(SmsPhonePlugin(host))
    }

    fun addPlugin(plugin: WebServicePlugin?) {
        // Inserting at 0 gives the newest plugin priority: after adding A then B, the search order
        // is B, A, SmsPhonePlugin.
        plugins.add(0, plugin)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * The buffer is only read through toString; a true result tells WebView not to load the URL
     * itself.
     */
    fun dispatchUrlToPlugins(view: WebView?, urlBuf: StringBuffer): Boolean {
        var isOverride = false

        val url = urlBuf.toString()
        if (!plugins.isEmpty()) {
            // Entries must not be null; the cast throws on null. The first plugin whose
            // canHandle and handleUrl both return true ends the search. If none does, the
            // result is false.
            loop@ for (item in plugins) {
                val plugin = item as WebServicePlugin
                if (plugin.canHandle(url)) {
                    if ((plugin.handleUrl(view, url)).also { isOverride = it }) {
                        break@loop
                    }
                }
            }
        }
        return isOverride
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (listener != null) {
            // HTTP errors pass the response status code, such as 404, with true as the last
            // argument, while onReceivedError passes false.
            listener!!.onReceivedError(view!!, errorResponse?.statusCode!!, true)
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // 로딩을 시작하자
        if (listener != null) {
            // The listener hears onPageStarted here and again from onPageStarted, so one load can
            // report it twice.
            listener!!.onPageStarted(view, url)
        }

        val urlBuf = StringBuffer(url)
        return dispatchUrlToPlugins(view, urlBuf)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (listener != null) {
            listener!!.onPageFinished(view, url)
        }

        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // 로딩을 시작하자
        if (listener != null) {
            listener!!.onPageStarted(view!!, url)
        }

        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // The real error code is passed only when FeatureSupport.isAvailable() and error is
        // non-null; otherwise -1 is sent.
        if (listener != null) {
            (listener)!!.onReceivedError(view!!, if (FeatureSupport.isAvailable() && error != null) error.errorCode else -1, false)
        }

        super.onReceivedError(view, request, error)
    }
}
