/*
 * Robolectric tests of the SDK popup's page stack against a local test server. The first test
 * pushes the home and a board and checks the visibility of the home page and the back button. It
 * also checks that one dismiss hides overlapping progress popups. Then it pops with back and
 * closes the popup, while the game callback hears loaded and then unloaded. The second test opens
 * a web page and checks that back walks the WebView history before the page is popped.
 */
package app.base

import android.os.Looper
import android.view.View
import app.banner.BannerFragment
import app.banner.FeedListFragment
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ArticleOpenTask
import com.navercorp.nng.android.sdk.NNGCallbackListener
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.NngTestServer
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import com.navercorp.nng.android.sdk.api.util.progress.ProgressDialogHelper
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SDK popup and its screen stack. */
@RunWith(RobolectricTestRunner::class)
class PopupStackTest {
    private val env = NngTestServer()
    /**
     * Callback events, in the order they arrive.
     */
    private val heard = ArrayList<String>()

    @After
    fun tearDown() {
        env.stop()
        ActivityHolder.popupDialog = null
    }

    @Test
    fun pagesArePushedPoppedByBackAndClosedWhileTheGameHears() {
        NNGLink.setCallbackListener(object : NNGCallbackListener {
            override fun onSdkDidLoaded() { heard.add("loaded") }
            override fun onSdkDidUnloaded() { heard.add("unloaded") }
            override fun onCallInGameMenuCode(code: String) {}
        })
        NNGLink.startHome(env.activity)
        val dialog = ActivityHolder.popupDialog!!
        waitFor { dialog.dispatcher.stackRecords.size == 1 }
        val home = dialog.dispatcher.peekTop()!!.page!!
        assertTrue(dialog.isShowing && home is BannerFragment)
        // The back button stays hidden while only the home page is on the stack.
        assertEquals(View.GONE, dialog.backButton.visibility)

        NNGLink.startBoard(env.activity, 1)
        // startBoard pushes the board on top of the home page in the same popup.
        val board = dialog.dispatcher.peekTop()!!.page as FeedListFragment
        // the board's articles load behind a progress overlay, which takes a back press first
        waitFor { board.adapter.itemCount == 0 && !ProgressDialogHelper.isShowing() && board.titleView.text == "자유게시판" }
        // The covered home page is hidden and the back button becomes visible.
        assertEquals(View.GONE, home.visibility)
        assertEquals(View.VISIBLE, dialog.backButton.visibility)

        // two overlapping requests: the one dismiss takes away what is on screen
        ProgressDialogHelper.show(env.activity)
        // Advances the main looper by 300 ms before checking that the progress popup shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val progress = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(progress.isShowing)
        ProgressDialogHelper.show(env.activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        ProgressDialogHelper.dismiss()
        // After the single dismiss, neither the first popup nor the latest one is still showing.
        assertFalse(progress.isShowing || shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)

        dialog.backButton.performClick()
        waitFor { dialog.dispatcher.stackRecords.size == 1 }
        assertEquals(View.VISIBLE, home.visibility)
        assertEquals(View.GONE, dialog.backButton.visibility)

        dialog.closeButton.performClick()
        // Closing reports unloaded after the earlier loaded and clears ActivityHolder.popupDialog.
        waitFor { heard.size == 2 }
        assertEquals(listOf("loaded", "unloaded"), heard)
        assertNull(ActivityHolder.popupDialog)
    }

    @Test
    fun backOnAWebPageStepsBackPastItsDetailEntriesBeforePopping() {
        NNGLink.startHome(env.activity)
        val dialog = ActivityHolder.popupDialog!!
        waitFor { dialog.dispatcher.stackRecords.size == 1 && !ProgressDialogHelper.isShowing() }
        val first = env.server.url + "inapp_a"
        ArticleOpenTask(env.activity, first, false).invoke()
        waitFor { dialog.dispatcher.stackRecords.size == 2 }
        val web = (dialog.dispatcher.peekTop()!!.page as WebViewFragment).webView
        // Fills the WebView history with four entries. The second entry's path ends in sdkDetail.
        listOf("inapp_a", "inapp_b/sdkDetail", "inapp_c", "inapp_d").forEach { shadowOf(web).pushEntryToHistory(env.server.url + it) }

        // Starting from inapp_d, the first back goes to inapp_c and the second skips the sdkDetail
        // entry, landing on the first URL.
        dialog.onBackPressed()
        dialog.onBackPressed()
        assertEquals(first, web.url)
        // With no earlier history left, back pops the web page off the stack.
        dialog.onBackPressed()
        waitFor { dialog.dispatcher.stackRecords.size == 1 }
    }
}
