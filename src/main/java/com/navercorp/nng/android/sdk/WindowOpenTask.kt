package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.ui.WebViewFragment

/**
 * A page's window.open: pushes the new web page onto the popup, then hands it to the opener.
 */
internal class WindowOpenTask(private val fragment: WebViewFragment, private val after: () -> Unit) : () -> Unit {
    override fun invoke() {
        val dialog = ActivityHolder.popupDialog ?: return
        dialog.dispatcher.enqueueTransaction(WebViewSetupLambda(fragment, null, dialog))
        after()
    }
}
