/*
 * Gives the WebView of the popup dialog's top page to the message's WebViewTransport and sends the
 * message. If there is no popup, or the top page is not a WebViewFragment, nothing happens.
 */
package app.feed

import android.os.Message
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ui.WebViewFragment

class WebViewTransportCallback(val message: Message?) : () -> Unit {

    override fun invoke() {
        val topPage = ActivityHolder.popupDialog?.dispatcher?.peekTop()?.fragment
        if (topPage is WebViewFragment) {
            (message!!.obj as WebView.WebViewTransport).webView = topPage.webView
            message.sendToTarget()
        }
    }
}
