/*
 * Robolectric tests of the lounge home in the SDK popup against a local test server. The first
 * test loads banners and checks their board ids and landing types. It then taps a board banner to
 * open that board, reads banner_index from the click log, and sends a scheme banner to the game's
 * menu-code callback. It also checks that reattached views keep a single child. The second test
 * stops the server to show the error view, then points serverUrl at a new server and retries.
 */
package app.banner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.NNGCallbackListener
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.NngTestServer
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup.TypeLanding
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import communityserver.CommunityServer
import config.ApiModeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lounge home and its banners. */
@RunWith(RobolectricTestRunner::class)
class LoungeHomeTest {
    private val env = NngTestServer()
    /**
     * Menu codes received by the game callback, checked after the scheme banner click.
     */
    private val codes = ArrayList<String>()

    @After
    fun tearDown() {
        env.stop()
        ActivityHolder.popupDialog = null
    }

    @Test
    fun homeShowsTheServersBannersAndATapIsLoggedWithItsPlaceAndOpensItsBoardOrCallsTheGame() {
        // Article 7 is on board 2, so opening that board should show this one article.
        env.server.articles.add(CommunityServer.Article(7L, 2, "공략 모음", "본문", null, "user1", "20240101120000"))
        env.server.articles.add(CommunityServer.Article(8L, 1, "인사", "본문", null, "user2", "20240101130000"))
        NNGLink.setCallbackListener(object : NNGCallbackListener {
            override fun onSdkDidLoaded() {}
            override fun onSdkDidUnloaded() {}
            override fun onCallInGameMenuCode(code: String) { codes.add(code) }
        })
        NNGLink.startHome(env.activity)
        val dialog = ActivityHolder.popupDialog!!
        waitFor { dialog.dispatcher.stackRecords.size == 1 }
        val home = dialog.dispatcher.peekTop()!!.page as BannerFragment
        val container = home.findViewById<FrameLayout>(R.id.right_container)
        // Waits until the right container holds the banner list and its inner RecyclerView has at
        // least two rows.
        waitFor { container.childCount == 1 && ((container.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView).childCount >= 2 }
        val list = container.getChildAt(0) as BannerListView
        // the banner pager is detached and attached again: it keeps its one ViewPager2
        val pager = home.pagerContainer!!
        (pager.parent as ViewGroup).apply { val at = indexOfChild(pager); removeView(pager); addView(pager, at) }
        assertEquals(1, pager.childCount)
        // Two menu banners for boards 1 and 2, then two feed banners with no board id.
        assertEquals(listOf(1, 2, null, null), list.listAdapter.contentList.map { it.item.boardId })
        assertEquals(listOf(TypeLanding.MENU, TypeLanding.MENU, TypeLanding.FEED, TypeLanding.FEED), list.listAdapter.contentList.map { it.item.landingType })

        val rows = (list.getChildAt(0) as RecyclerView)
        (rows.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        waitFor { dialog.dispatcher.stackRecords.size == 2 }
        val board = dialog.dispatcher.peekTop()!!.page as FeedListFragment
        waitFor { board.titleView.text == "공략" && board.adapter.itemCount == 1 }
        // the second board banner: place 1 in its group (the group of posts after it has two)
        waitFor { env.server.logs.any { it.second.contains("sdk_home_banner_click") } }
        // Parses the first logged body that mentions the click event and reads
        // logs.extra.banner_index from it.
        val click = JsonParser.parseString(env.server.logs.first { it.second.contains("sdk_home_banner_click") }.second).asJsonObject
        assertEquals(1, click.getAsJsonObject("logs").getAsJsonObject("extra").get("banner_index").asInt)

        // Called directly with a SCHEME banner. Its aosScheme reaches the game as an in-game menu
        // code.
        BannerFragment.onBannerItemClick(home.recentBannerResponse, BannerItem(landingType = TypeLanding.SCHEME, aosScheme = "shop"), home)
        assertEquals(listOf("shop"), codes)

        // attached again (as in a pager), the banner list keeps its one list of rows
        container.removeView(list)
        container.addView(list)
        assertEquals(1, list.childCount)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // With the server stopped the load fails, so the error view shows the default API error
        // message.
        env.server.stop()
        NNGLink.startHome(env.activity)
        val dialog = ActivityHolder.popupDialog!!
        waitFor { dialog.dispatcher.stackRecords.size == 1 }
        val home = dialog.dispatcher.peekTop()!!.page as BannerFragment
        val error = home.errorContainer!!
        waitFor { error.visibility == View.VISIBLE }
        assertEquals(env.activity.getString(R.string.api_error_default_message),
            error.findViewById<TextView>(R.id.common_view_api_error_tv).text)

        val again = CommunityServer.start()
        try {
            // ServiceProvider keys its services by base URL, so the retry builds services for the
            // new server.
            ApiModeConfig.serverUrl = again.url
            error.findViewById<View>(R.id.common_view_api_error_retry_fl).performClick()
            // The error view is hidden as soon as retry is tapped, before the load finishes.
            assertEquals(View.GONE, error.visibility)
            waitFor { home.recentBannerResponse != null && home.findViewById<FrameLayout>(R.id.right_container).childCount == 1 }
        } finally {
            // Stopped in finally so that a failed assertion does not leave the second server
            // running.
            again.stop()
        }
    }
}
