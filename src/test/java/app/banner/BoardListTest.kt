/*
 * Robolectric tests of a board's article list against a local test server. They cover paging,
 * pull-to-refresh, switching boards through the picker, and joining a members-only board. Helpers
 * add articles to the server, open a board in the SDK popup, wait for loading to end, and tap
 * dialog rows by their text.
 */
package app.banner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.NngTestServer
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.util.progress.ProgressDialogHelper
import communityserver.CommunityServer
import dialog.JsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A board's article list. */
@RunWith(RobolectricTestRunner::class)
class BoardListTest {
    private val env = NngTestServer()

    @After
    fun tearDown() {
        env.stop()
        // Clears the popup reference so the next test starts without one.
        ActivityHolder.popupDialog = null
    }

    private fun post(feedId: Long, boardId: Int) =
        env.server.articles.add(CommunityServer.Article(feedId, boardId, "글 $feedId", null, null, "user1", "20240101120000"))

    private fun openBoard(boardId: Int): FeedListFragment {
        NNGLink.startBoard(env.activity, boardId)
        val dialog = ActivityHolder.popupDialog!!
        // The page is pushed asynchronously, so peekTop is read only once the stack has a record.
        waitFor { dialog.dispatcher.stackRecords.isNotEmpty() }
        return dialog.dispatcher.peekTop()!!.page as FeedListFragment
    }

    private fun idle(list: FeedListFragment) = waitFor { !ProgressDialogHelper.isShowing() && !list.onBoardLoading.get() }

    /** Taps the row of the given text in the latest dialog (board picker or confirm). */
    private fun tap(text: String) {
        // Depth-first search in child order for the first TextView whose text is exactly the given
        // text.
        fun find(v: View): View? = if (v is TextView && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    @Test
    fun listPagesRefreshesAndSwitchesBoard() {
        (1L..15L).forEach { post(it, 1) }
        post(16L, 2)
        val list = openBoard(1)
        // There are 15 articles but only 10 shown: the first page holds 10, newest first, so feed
        // 15 leads.
        waitFor { list.adapter.itemCount == 10 }
        assertEquals("글 15", list.adapter.feeds[0].feed!!.title)

        // Scrolling to the last row loads the next page, which brings the total to 15 and ends
        // paging.
        list.recyclerView.scrollToPosition(9)
        waitFor { list.adapter.itemCount == 15 && list.pagingFinished }

        post(17L, 1)
        // The refresh listener is read by reflection so a refresh can run without a swipe gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(list.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // page 1 again, then page 2 as its last row binds
        waitFor { list.adapter.feeds.firstOrNull()?.feed?.feedId == 17L && list.adapter.itemCount == 16 && list.pagingFinished }
        // Waits until no progress dialog shows and the board has stopped loading before tapping
        // the header.
        idle(list)

        list.findViewById<View>(R.id.header_button).performClick()
        // Picks board 2 in the picker. It holds one article, feed 16.
        tap("공략")
        waitFor { list.boardId == 2 && list.titleView.text == "공략" && list.adapter.itemCount == 1 }
        assertEquals(16L, list.adapter.feeds[0].feed!!.feedId)
    }

    @Test
    fun aMembersOnlyBoardAsksToJoinThenOpens() {
        post(20L, 3)
        val list = openBoard(3)
        waitFor { ShadowDialog.getLatestDialog() is JsDialog }
        // The first confirm answers the join dialog. Once the server marks a user joined and
        // another dialog shows, its confirm opens the board.
        tap("확인")
        waitFor { env.server.users.values.any { it.joined } && ShadowDialog.getLatestDialog().isShowing }
        tap("확인")
        waitFor { list.titleView.text == "멤버 전용" && list.adapter.itemCount == 1 }
        assertEquals("JOIN", ActivityHolder.user?.joinStatus)
        assertTrue(list.errorContainer.visibility != View.VISIBLE)
    }
}
