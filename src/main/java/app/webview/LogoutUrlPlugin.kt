/*
 * Claims URLs on the listed hosts whose full text ends with "#logout", and ends the SDK session
 * through NNGLink.finishSdk.
 */
package app.webview

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.navercorp.nng.android.sdk.NNGLink

class LogoutUrlPlugin(host: WebServiceHost) : WebServicePlugin() {

    override fun canHandle(url: String?): Boolean {
        Log.d("ExternalHostUriPlugin", "url:" + url)
        val uri = Uri.parse(url)
        val host = uri.host

        // A null URL, or a URL without a host, is never claimed.
        if (host == null || url == null) return false

        var blackList = false
        if (host.contains("ncc.naver.com") || host.contains("game.naver.com")) {
            blackList = true
        }

        var logout = false
        // The test runs on the whole URL string, so "#logout" must come last: "#logout2" or
        // "#logout?x" do not match.
        if (url.endsWith("#logout")) {
            logout = true
        }

        return blackList && logout
    }

    override fun handleUrl(view: WebView?, url: String?): Boolean {
        NNGLink.finishSdk()
        return true
    }

}
