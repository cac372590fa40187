package com.navercorp.nng.android.sdk

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Shows the page's loading progress in the in-app browser's bar. */
class InAppBrowserChromeClient(private val activity: InAppBrowserActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val bar = activity.mWebviewProgressbar
        bar.progress = newProgress
        bar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }
}
