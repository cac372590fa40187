/*
 * Handles login-related URLs in the web view. canHandle matches login, signin, logout and
 * scheme-redirect paths on the login host or any subdomain of it, plus URLs that
 * UrlUtils.isNaverMobileUrl accepts. handleUrl branches in order: logout shows a toast, logs out
 * and finishes the SDK; scheme redirect loads its returl parameter; anything else starts a login
 * when none is active. On login success it opens the url parameter as an article. Each path
 * reaches return true, so a matched URL is always reported as consumed.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebView
import app.util.ErrorToast
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.ArticleOpenTask
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import webview.UrlUtils
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

class NaverLoginPlugin(val host: WebServiceHost) : WebServicePlugin() {

    override fun canHandle(url: String?): Boolean {
        Log.d("NaverLoginPlugin", "url:" + url)

        // Pattern.matches needs the whole URL to match, and the unescaped dots match any
        // character. A host with an extra leading label and the path "/signin/x" still matches
        // through the optional subdomain group.
        if (Pattern.matches("https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?", url) ||
                UrlUtils.isNaverMobileUrl(url!!) ||
                Pattern.matches("https?://([^/]*\\.)?nid.naver.com/signin(/.*)?", url) ||
                Pattern.matches("https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?", url) ||
                Pattern.matches("https?://([^/]*\\.)?nid.naver.com/login/scheme.redirect(\\?.*)?", url)) {
            return true
        }

        return false
    }

    override fun handleUrl(view: WebView?, url: String?): Boolean {
        // The activity is kept in a Ref.ObjectRef holder, and the login lambda below reads it from
        // the same holder.
        val activity = Ref.ObjectRef<Activity>()
        activity.element = host.getParentActivity()

        if (Pattern.matches("https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?", url)) {
            ErrorToast.show("로그아웃 되었습니다.")
            NaverLoginAdapter.logout(activity.element as Context)
            NNGLink.finishSdk()

        } else if (Pattern.matches("https?://([^/]*\\.)?nid.naver.com/login/scheme.redirect(\\?.*)?", url)) {
            val targetUrl = Uri.parse(url).getQueryParameter("returl")

            // returl is loaded only when it is non-empty, is an http or https URL, and a WebView
            // was passed; otherwise the redirect does nothing.
            if (targetUrl != null && !targetUrl.isEmpty() && URLUtil.isNetworkUrl(targetUrl) && view != null) {
                view.loadUrl(targetUrl)
            }

        } else if (!NaverLoginAdapter.isLogin(activity.element as Context)) {
            NaverLoginAdapter.login(activity.element as Context) {
                if (!it) return@login

                // The article target is read from the "url" query parameter of the original URL;
                // with no such parameter, nothing is opened.
                val targetUrl = Uri.parse(url!!).getQueryParameter("url")
                if (targetUrl != null) {

                    // The holder is set before ArticleOpenTask is posted, the same order
                    // NavergameSdkPlugin uses.
                    ActivityHolder.activity = activity.element

                    val articleViewModel = ArticleServiceViewModel.getInstance()
                    ActivityTracker.post(ArticleOpenTask(activity.element, targetUrl, true))
                }
            }
        }

        return true
    }

}
