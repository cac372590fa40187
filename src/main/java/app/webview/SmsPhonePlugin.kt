/*
 * Catches URLs that URLUtil.isValidUrl rejects, such as tel:, sms: or other non-web schemes. It
 * tries ExternalIntentHandler.handleUrl first and falls back to openUri when that declines.
 */
package app.webview

import android.webkit.URLUtil
import android.webkit.WebView
import java.util.regex.Pattern
import webview.ExternalIntentHandler

class SmsPhonePlugin(val host: WebServiceHost) : WebServicePlugin() {

    override fun canHandle(url: String?): Boolean {
        return !URLUtil.isValidUrl(url)
    }

    override fun handleUrl(view: WebView?, url: String?): Boolean {
        val activity = host.getParentActivity()
        var result = false
        try {
            result = ExternalIntentHandler.handleUrl(activity, url)

            // Returning false here leaves these URLs unconsumed; other schemes on such devices
            // still fall through to openUri.
            if (!result && !ExternalIntentHandler.hasTelephony(activity)) {
                // 전화 SMS 미지원 단말기에 대하여 SMS, MMS 실행 차단
                if (Pattern.matches("(sms|mms):.*", url)
                    || Pattern.matches("tel:.*", url)
                ) {
                    return result
                }
            }

            if (!result) {
                ExternalIntentHandler.openUri(activity, url)
                result = true
            }

        } catch (ignore: Exception) {
        }
        // If handleUrl or openUri throws, result keeps its value at that point; a throw inside
        // openUri returns false.
        return result
    }

}
