/*
 * Claims URLs whose scheme contains "glink" and acts on the URI host. Only the "close" host does
 * anything, and it calls NNGLink.finishSdk.
 */
package app.webview

import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.NNGLink

class GlinkSchemePlugin(val host: WebServiceHost) : WebServicePlugin() {

    override fun canHandle(url: String?): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false

        // Because contains is used rather than equality, a scheme such as "xglink" also matches.
        return scheme.contains("glink")
    }

    override fun handleUrl(view: WebView?, url: String?): Boolean {
        val activity = host.getParentActivity()

        try {
            val uri = Uri.parse(url)
            // Any other host, or an exception, falls through to false, so the URL is not consumed.
            when (uri.host) {
                "close" -> {
                    NNGLink.finishSdk()
                    return true
                }
            }
        } catch (ignore: Exception) {
        }

        return false
    }

}
