package com.navercorp.nng.android.sdk

import android.app.Activity
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import webview.ExternalIntentHandler

/**
 * Web links stay in the in-app browser; other schemes (tel:, intent: ...) go to the apps that
 * handle them.
 */
class InAppBrowserWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (URLUtil.isNetworkUrl(url)) return false
        if (!ExternalIntentHandler.handleUrl(activity, url)) ExternalIntentHandler.openUri(activity, url)
        return true
    }
}
