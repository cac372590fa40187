/*
 * Exercises the SDK's article API against the test community server after a sign-in. The post and
 * page helpers enqueue a call and then block in waitFor. waitFor runs the main looper, so
 * callbacks delivered there are seen before it returns. The tests cover paging through posted
 * articles, error bodies turned into ServerErrorException and toasts, and how a callback wrapper
 * treats results.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import android.os.Looper
import com.navercorp.nng.android.sdk.api.ApiCallback
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import com.navercorp.nng.android.sdk.api.exception.ServerErrorException
import config.ApiOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NngApiCallTest {
    private val env = NngTestServer()

    @Before
    fun signIn() {
        var signedIn = false
        NNGLink.login(env.activity) { signedIn = it }
        // Loops until the login callback reports true; a false result leaves the loop running
        // until its 10-second timeout fails the test.
        waitFor { signedIn }
    }

    @After
    fun tearDown() = env.stop()

    /**
     * Returns the new feed id, or null once the error handler has run.
     */
    private fun post(boardId: Int, title: String): Long? {
        var feedId: Long? = null
        var failed = false
        val param = FeedSimpleWriteParam().apply { this.boardId = boardId; this.title = title; text = "body" }
        ArticleServiceViewModel.getInstance().postArticle(param).enqueue(
            object : ApiCallbackForUiThread<FeedWriteResponse>() {
                override fun onSuccess(response: FeedWriteResponse) { feedId = response.feedId }
            },
            object : ApiCallExceptionHandler() {
                override fun onErrors(statusCode: Int, errorCode: Int, errorMessage: String) {
                    // Calls the default handling first, so its toast still shows; the error test
                    // reads that toast.
                    super.onErrors(statusCode, errorCode, errorMessage)
                    failed = true
                }
            })
        waitFor { feedId != null || failed }
        return feedId
    }

    /**
     * Has no failure flag, so a failed call ends in waitFor's timeout rather than a null result.
     */
    private fun page(next: com.navercorp.nng.android.sdk.api.entity.paging.Page): Feeds {
        var feeds: Feeds? = null
        ArticleServiceViewModel.getInstance().getArticles(1, next)!!.enqueue(
            object : ApiCallbackForUiThread<Feeds>() {
                override fun onSuccess(response: Feeds) { feeds = response }
            }, ApiCallExceptionHandler())
        waitFor { feeds != null }
        return feeds!!
    }

    @Test
    fun articlesArePostedAndReadBackPageByPage() {
        // Twelve posts on board 1, titled "title 1" through "title 12" in posting order.
        for (i in 1..12) post(1, "title $i")

        val first = page(com.navercorp.nng.android.sdk.api.entity.paging.Page.FIRST_PAGE)
        // The first page holds 10 of the 12, newest first, so "title 12" comes first.
        assertEquals(10, first.feeds!!.data!!.size)
        assertEquals("title 12", first.feeds!!.data!![0].feed!!.title)
        val second = page(first.feeds!!.page!!)
        // Continuing from the first page's cursor leaves 12 − 10 = 2 articles, "title 2" then
        // "title 1", and the cursor then marks the last page.
        assertEquals(listOf("title 2", "title 1"), second.feeds!!.data!!.map { it.feed!!.title })
        assertTrue(second.feeds!!.page!!.isEndNextPage())
    }

    @Test
    fun errorBodyBecomesServerErrorAndItsMessageIsShown() {
        var error: Throwable? = null
        val param = FeedSimpleWriteParam().apply { boardId = 2; title = "members only" }
        // The callback overrides no success method; only the error lambda records anything.
        ArticleServiceViewModel.getInstance().postArticle(param).enqueue(env.activity,
            object : ApiCallbackForUiThread<FeedWriteResponse>() {}) { error = it }
        waitFor { error != null }
        val serverError = error as ServerErrorException
        // Board 2 is refused with status 403 and error code 1001.
        assertEquals(403, serverError.statusCode)
        assertEquals(1001, serverError.errorCode)

        ShadowToast.reset()
        // The same refusal through post: its handler's default handling shows the server's message
        // as the latest toast.
        assertNull(post(2, "members only"))
        assertEquals(serverError.errorMessage, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCloneOfASentCallIsSentAgainAndCachedDataAfterTheResultIsDropped() {
        val heard = ArrayList<String>()
        val callback = object : ApiCallbackForUiThread<Feeds>() {
            override fun onPreLoad(cachedResponse: Feeds) { heard.add("cached") }
            override fun onSuccess(response: Feeds) { heard.add("result") }
        }
        val call = ArticleServiceViewModel.getInstance().getArticles(1, com.navercorp.nng.android.sdk.api.entity.paging.Page.FIRST_PAGE)!!
        call.enqueue(callback, ApiCallExceptionHandler())
        waitFor { heard.size == 1 }
        // The clone sends the same request again and adds a second result.
        call.cloneCall().enqueue(callback, ApiCallExceptionHandler())
        waitFor { heard.size == 2 }

        val wrapper = ApiCallback.Wrapper(callback) {}
        // On another thread, the wrapper gets a result and then cached data; idling the main
        // looper lets anything it handed there run.
        thread { wrapper.onSuccess(Feeds()); wrapper.onPreLoad(Feeds(), ApiOptions()) }.join()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the result is heard; the cached data that came after it is dropped.
        assertEquals(listOf("result", "result", "result"), heard)
    }
}
