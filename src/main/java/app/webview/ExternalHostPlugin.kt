/*
 * Sends web-view URLs out of the app unless their host or path marks them for in-app use.
 * canHandle rejects URLs with no host, hosts containing a listed name, and in-app path prefixes.
 * handleUrl then passes the URL to ExternalIntentHandler.openUri with the host's parent activity.
 */
package app.webview

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import webview.ExternalIntentHandler

class ExternalHostPlugin(val host: WebServiceHost) : WebServicePlugin() {

    override fun canHandle(url: String?): Boolean {
        Log.d("ExternalHostUriPlugin", "url:" + url)
        val uri = Uri.parse(url)
        val host = uri.host ?: return false

        var blackList = false
        // The check uses contains, so any longer host that embeds a listed name also counts as
        // listed.
        if (host.contains("ncc.naver.com") || host.contains("game.naver.com")) {
            blackList = true
        }

        var inAppList = false
        if (host.contains("m.photoviewer.naver.com")) {
            inAppList = true
        }

        var otherInAppList = false
        // Only the first path segment is checked: for "/inapp_gallery/1" segment 0 is
        // "inapp_gallery", so the URL stays in the app.
        if (uri.getPathSegments().size > 0) {
            if (uri.getPathSegments()[0].startsWith("inapp_") ||
                    uri.getPathSegments()[0].startsWith("sdk_lounge")) {
                otherInAppList = true
            }
        }

        return !blackList && !otherInAppList && !inAppList
    }

    override fun handleUrl(view: WebView?, url: String?): Boolean {
        val activity = host.getParentActivity()
        var result = false

        // If openUri throws, result stays false and the URL is reported as not consumed.
        try {
            ExternalIntentHandler.openUri(activity, url)

            result = true

        } catch (ignore: Exception) {
        }
        return result
    }

}
