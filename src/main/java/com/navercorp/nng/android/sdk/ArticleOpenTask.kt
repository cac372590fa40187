package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Dialog
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/**
 * Opens a URL as a web page of the SDK popup: pushed over the current screen, or in place of it
 * (replace).
 */
class ArticleOpenTask(private val activity: Activity, private val url: String, private val replace: Boolean) : () -> Unit {
    override fun invoke() {
        val dialog = ActivityHolder.popupDialog
        if (replace && dialog != null && dialog.dispatcher.peekTop() != null) {
            dialog.dispatcher.enqueueReplaceTransaction(WebViewSetupLambda(WebViewFragment(activity), url, dialog))
        } else {
            LifecycleHelper.runWithDialog(activity, url) { _: Dialog -> WebViewFragment(activity) }
        }
    }
}
