/*
 * A WebView that skips history entries ending in "sdkDetail" when going back. It attaches a
 * VideoEndBridge JavaScript interface before its first load and can send stored extra headers with
 * plain URL loads. Each load method adds the bridge once, guarded by jsInterfaceAdded, then hands
 * off to WebView. Setting a chrome client also turns JavaScript on and keeps a ChromeClient for
 * other code to reach.
 */
package com.navercorp.nng.android.sdk.ui.webkit

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.feed.ChromeClient
import app.feed.VideoEndBridge

internal class VideoEnabledWebView : WebView {
    /**
     * Set only when the client given is a ChromeClient; any other client leaves the previous value
     * in place.
     */
    internal var videoChromeClient: ChromeClient? = null
    private var jsInterfaceAdded: Boolean = false
    /**
     * Sent by the single-argument loadUrl when not empty; setHeader replaces it as a whole.
     */
    private var additionalHeaders: Map<String, String> = mutableMapOf()

    constructor(context: Context) : super(context)

    // Only history entries that are not "sdkDetail" pages count as places to go back to
    override fun canGoBack(): Boolean {
        val clonedBackForwardList = copyBackForwardList()
        val backList = mutableListOf<String>()
        // Entries after the current one are cut off. With history A, B ending in sdkDetail, C, and
        // C current, A and C are kept, so the result is true.
        for (i in 0 until clonedBackForwardList.size.coerceAtMost(clonedBackForwardList.currentIndex + 1)) {
            clonedBackForwardList.getItemAtIndex(i)?.let {
                if (!it.url.endsWith("sdkDetail")) {
                    backList.add(it.url)
                }
            }
        }
        return backList.size > 1
    }

    // Steps back past history entries whose URL ends with "sdkDetail"
    override fun goBack() {
        // With history A, B ending in sdkDetail, C, and C current: startIndex is 1, B matches so
        // count becomes 2, then A ends the loop and goBackOrForward(-2) lands on A.
        val clonedBackForwardList = copyBackForwardList()
        // The scan starts one before the current entry, and is clamped to 0 at the first entry.
        var startIndex = (clonedBackForwardList.currentIndex - 1).let { if (it > 0) it else 0 }
        // Starts at 1 because the first entry checked is already one step behind the current one.
        var count = 1
        while (startIndex >= 0) {
            val item = clonedBackForwardList.getItemAtIndex(startIndex--)
            if (item != null && !item.url.endsWith("sdkDetail")) {
                break
            }
            count++
        }
        goBackOrForward(-count)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        if (jsInterfaceAdded.not()) {
            // Added before the load so the page being loaded sees the interface; the flag limits
            // it to one addition per view.
            addJavascriptInterface(VideoEndBridge(this), "_VideoEnabledWebView")
            jsInterfaceAdded = true
        }
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        if (jsInterfaceAdded.not()) {
            addJavascriptInterface(VideoEndBridge(this), "_VideoEnabledWebView")
            jsInterfaceAdded = true
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        if (jsInterfaceAdded.not()) {
            addJavascriptInterface(VideoEndBridge(this), "_VideoEnabledWebView")
            jsInterfaceAdded = true
        }
        // Only this overload uses the stored headers; the two-argument overload sends just the
        // headers it is given.
        if (additionalHeaders.isNotEmpty()) {
            super.loadUrl(url, additionalHeaders)
        } else {
            super.loadUrl(url)
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        if (jsInterfaceAdded.not()) {
            addJavascriptInterface(VideoEndBridge(this), "_VideoEnabledWebView")
            jsInterfaceAdded = true
        }
        super.loadUrl(url, additionalHttpHeaders)
    }

    fun setHeader(additionalHeader: Map<String, String>) {
        additionalHeaders = additionalHeader
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // JavaScript is turned on for any client passed, null included.
        settings.javaScriptEnabled = true
        if (client is ChromeClient) {
            videoChromeClient = client
        }
        super.setWebChromeClient(client)
    }

    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
    }
}
