/*
 * Starts the feed for article 7 and follows its popup page. The web view first loads the lounge
 * auth address. Once the client is told that page has finished, it injects a JavaScript call
 * carrying the article's detail address. The page's web view client is then given one address of
 * each kind, and the test reads each outcome from what the activity started, from the popup's
 * dispatcher stack and from the login state. ActivityHolder.popupDialog is static and carries the
 * popup through every step, so tearDown clears it along with the server.
 */
package app.feed

import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.InAppBrowserActivity
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.NngTestServer
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import communityserver.CommunityServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An article's page in the web view, and the URL plugins of the SDK's pages. */
@RunWith(RobolectricTestRunner::class)
class ArticlePageTest {
    private val env = NngTestServer()

    @After
    fun tearDown() {
        env.stop()
        ActivityHolder.popupDialog = null
    }

    /**
     * The page on top of the popup's dispatcher stack; the double-bangs fail the test at once when
     * there is no popup or its stack is empty.
     */
    private fun top() = ActivityHolder.popupDialog!!.dispatcher.peekTop()!!.page as WebViewFragment

    /**
     * Takes the next launch from the activity's shadow queue, so each call consumes one launch and
     * the checks below must follow launch order.
     */
    private fun started(): Intent = shadowOf(env.activity).nextStartedActivity

    @Test
    fun anArticleOpensInTheWebViewAndEachPluginRoutesItsUrls() {
        env.server.articles.add(CommunityServer.Article(7L, 1, "공지", "본문", null, "user1", "20240101120000"))
        NNGLink.startFeed(env.activity, 7L)
        // The feed opens asynchronously, so there is no page until the dispatcher has a top
        // record.
        waitFor { ActivityHolder.popupDialog?.dispatcher?.peekTop() != null }
        val page = top()
        val detail = env.server.url + "sdk_lounge/${NngTestServer.CLIENT_ID}/board/detail/7"
        assertEquals(env.server.url + "sdk_lounge/auth", shadowOf(page.webView).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.settings.mixedContentMode)
        // The test reports the auth page's finish by hand, and only then is the detail address
        // handed over.
        page.webViewClient.onPageFinished(page.webView, env.server.url + "sdk_lounge/auth")
        // With client id C the detail address is url + "sdk_lounge/C/board/detail/7". It is passed
        // as the second argument, after the string "null".
        assertEquals("javascript:window.nng.onLoadDetail(\"null\",\"$detail\");", shadowOf(page.webView).lastLoadedUrl)
        // the page's host hears its start, then its end
        val heard = ArrayList<String>()
        // Installed after the auth load, so only the detail page's start and finish are recorded,
        // in that order.
        page.pageFinishedListener = object : WebViewListener {
            override fun onPageStarted(webView: WebView, url: String?) { heard.add("started") }
            override fun onPageFinished(webView: WebView, url: String?) { heard.add("finished") }
            override fun onReceivedError(view: WebView, errorCode: Int, isMainFrame: Boolean) {}
        }
        page.webViewClient.onPageStarted(page.webView, detail, null)
        page.webViewClient.onPageFinished(page.webView, detail)
        assertEquals(listOf("started", "finished"), heard)

        val client = page.webViewClient
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:01012345678"))
        assertEquals(Intent.ACTION_VIEW, started().action)
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "sms:01012345678"))
        assertEquals(Intent.ACTION_SENDTO, started().action)
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://www.example.com/news"))
        assertEquals("https://www.example.com/news", started().dataString)
        // A lounge detail address returns false, so the web view loads it in place and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, env.server.url + "sdk_lounge/x/board/detail/8"))
        // A report link is held back and opened in InAppBrowserActivity behind a login address
        // that carries it, URL-encoded, as its url parameter.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://srp2.naver.com/report?id=7"))
        val report = started()
        assertEquals(InAppBrowserActivity::class.java.name, report.component!!.className)
        assertTrue(report.getStringExtra("URL")!!.startsWith("https://nid.naver.com/nidlogin.login?url=https%3A%2F%2Fsrp2"))

        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://nid.naver.com/nidlogin.login?url=" + detail))
        // A login address is handled inside the popup. The top page changes while the stack keeps
        // one record, and the player is then logged in.
        waitFor { ActivityHolder.popupDialog!!.dispatcher.peekTop()!!.page !== page }
        assertEquals(1, ActivityHolder.popupDialog!!.dispatcher.stackRecords.size)
        assertTrue(NaverLoginAdapter.isLogin(env.activity))
        assertNotSame(page, top())

        assertTrue(top().webViewClient.shouldOverrideUrlLoading(top().webView, "https://nid.naver.com/nidlogin.logout"))
        assertFalse(NaverLoginAdapter.isLogin(env.activity))
        waitFor { ActivityHolder.popupDialog == null }

        NNGLink.startFeed(env.activity, 7L)
        waitFor { ActivityHolder.popupDialog?.dispatcher?.peekTop() != null }
        assertTrue(top().webViewClient.shouldOverrideUrlLoading(top().webView, "glink://close"))
        waitFor { ActivityHolder.popupDialog == null }
    }
}
