/*
 * Handles URLs whose scheme contains "navergamesdk", branching on the URI host. "login" runs an
 * action behind a login check, "closePage" steps the held popup dialog back, and any other host
 * returns false. After a successful login, the web view's current page is reopened as an article
 * through ArticleOpenTask.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ArticleOpenTask
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import kotlin.jvm.internal.Ref

class NavergameSdkPlugin(val host: WebServiceHost) : WebServicePlugin() {

    override fun canHandle(url: String?): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false

        // contains also accepts any scheme that embeds this text.
        return scheme.contains("navergamesdk")
    }

    override fun handleUrl(view: WebView?, url: String?): Boolean {
        val activity = Ref.ObjectRef<Activity>()
        activity.element = host.getParentActivity()

        try {
            val uri = Uri.parse(url)
            when (uri.host) {
                "login" -> ActivityTracker.runWithLogin(activity.element as Context) {
                    if (!it) return@runWithLogin

                    // copyBackForwardList gives a snapshot of the history, and its currentItem is
                    // the page now shown, whose URL becomes the article target. With no WebView,
                    // nothing is opened.
                    val historyList = view?.copyBackForwardList() ?: return@runWithLogin
                    val last = historyList.currentItem

                    if (last != null) {
                        val targetUrl = last.url

                        ActivityHolder.activity = activity.element

                        val articleViewModel = ArticleServiceViewModel.getInstance()
                        ActivityTracker.post(ArticleOpenTask(activity.element, targetUrl, true))
                    }
                }
                "closePage" -> {
                    // If popupDialog is null, nothing runs, but true is still returned.
                    ActivityHolder.popupDialog?.goBack()
                }
                else -> return false
            }
            // Both handled hosts report true, whatever the login lambda later does.
            return true
        } catch (ignore: Exception) {
        }
        return false
    }

}
