/*
 * Decides whether a URL is one of a fixed set of mobile web pages. isNaverMobileUrl first requires
 * an http or https URL whose host matches the regex's domain. It then accepts the URL if
 * extractLoginType finds "applogin" as the logintype value, or if host plus path equals an entry
 * of NAVER_MOBILE_HOSTS. Only when java.net.URL cannot parse the string is the whole URL compared
 * with NAVER_MOBILE_URLS.
 */
package webview

import android.text.TextUtils
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.util.regex.Pattern

object UrlUtils {
    /**
     * Full URLs compared by exact string equality, used only after a MalformedURLException; the
     * repeated entry does not change any result.
     */
    private val NAVER_MOBILE_URLS =
        arrayOf<String?>(
            "http://m.mail.naver.com/",
            "http://m.calendar.naver.com/main.nhn",
            "http://m.commcast.naver.com/",
            "http://m.commcast.naver.com/",
            "http://m.kin.naver.com/mobile/mykin/messageList.nhn",
            "http://m.ndrive.naver.com/",
            "http://m.nphoto.naver.com/",
            "http://m.contact.naver.com/",
            "http://m.note.naver.com/"
        )

    /**
     * Compared by equality with host plus path as built in isNaverMobileUrl, so case and trailing
     * slashes must match exactly.
     */
    private val NAVER_MOBILE_HOSTS =
        arrayOf(
            "m.mail.naver.com",
            "m.mail.naver.com/write/index.nhn",
            "m.calendar.naver.com/main.nhn",
            "m.calendar.naver.com",
            "m.kin.naver.com/mobile/mykin/messageList.nhn",
            "m.kin.naver.com/mobile/qna/question.nhn",
            "m.ndrive.naver.com",
            "m.nphoto.naver.com",
            "m.contact.naver.com",
            "moneybook.naver.com/m",
            "m.myshelf.naver.com",
            "m.memo.naver.com",
            "m.memo.naver.com/plugin/view.nhn",
            "m.memo.naver.com/mobile/memo.nhn",
            "m.note.naver.com",
            "m.me.naver.com/mobile/main.nhn",
            "nid.naver.com/mobile/user/help/myInfo.nhn",
            "m.bookmark.naver.com/mobile/index.nhn",
            "m.me.naver.com/mobile/main.nhn?vTabCode=V0001"
        )

    /**
     * Returns the decoded value of the logintype key in the query, up to the next '&' or the end.
     * For "p?x=1&logintype=applogin&y=2" the key is found after '&' and gives "applogin". The
     * result is null with no '?' or no whole key.
     */
    fun extractLoginType(url: String): String? {
        val queryPos = url.indexOf('?')
        if (queryPos >= 0) {
            // Only a whole key matches: right after '?' or after '&' (not "xlogintype=").
            var loginTypePos = url.indexOf("logintype=", queryPos + 1)
            while (loginTypePos > queryPos + 1 && url[loginTypePos - 1] != '&') loginTypePos = url.indexOf("logintype=", loginTypePos + 1)
            // When no key was found, this search starts from 0, but its result is then unused.
            val endPos = url.indexOf('&', loginTypePos)
            return if (loginTypePos >= 0) {
                loginTypePos += "logintype=".length
                // The one-argument URLDecoder.decode uses the platform default charset and turns
                // '+' into a space.
                URLDecoder.decode(if (endPos >= 0) url.substring(loginTypePos, endPos) else url.substring(loginTypePos))
            } else {
                null
            }
        } else {
            return null
        }
    }

    fun isNaverMobileUrl(url: String): Boolean {
        // Pattern.matches needs the whole string to fit, so another scheme or extra leading text
        // gives false at once.
        if (Pattern.matches("https?://[^/]*\\.naver.com(/.*)?", url)) {
            val logintype = extractLoginType(url)
            val isAppLoginType = logintype != null && logintype == "applogin"
            var isMobileUrl: Boolean =
                isAppLoginType
            if (!isAppLoginType) {
                try {
                    val realUrl = URL(url)
                    var path: String? = realUrl.host
                    val realPath = realUrl.path
                    if (!TextUtils.isEmpty(realPath) && realPath.length > 1) {
                        path = path + realPath
                    }
                    val length = NAVER_MOBILE_HOSTS.size
                    for (index in 0 until length) {
                        if (NAVER_MOBILE_HOSTS[index] == path) {
                            isMobileUrl = true
                            break
                        }
                    }
                } catch (e: MalformedURLException) {
                    // Reached only when URL parsing fails; the original string must then equal a
                    // listed URL exactly.
                    val length = NAVER_MOBILE_URLS.size
                    for (index in 0 until length) {
                        if (NAVER_MOBILE_URLS[index] == url) {
                            isMobileUrl = true
                            break
                        }
                    }
                }
            }

            return isMobileUrl
        } else {
            return false
        }
    }
}
