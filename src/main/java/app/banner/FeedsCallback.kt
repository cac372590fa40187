/*
 * Applies a page of feeds to a FeedListFragment's adapter and updates that fragment's paging
 * state. The refresh spinner stops on every success. When clearExisting is true, old items are
 * removed first, even if the response carries no data, and the adapter is then notified.
 */
package app.banner

import android.app.Activity
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThreadWithProgress
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

class FeedsCallback(
    val fragment: FeedListFragment,
    val clearExisting: Boolean,
    activity: Activity?
) : ApiCallbackForUiThreadWithProgress<Feeds>(activity) {

    override fun onSuccess(feeds: Feeds) {
        super.onSuccess(feeds)
        
        fragment.swipeRefreshLayout.isRefreshing = false
        val pageable = feeds.feeds
        val items = pageable?.data
        if (items != null) {
            if (clearExisting)
                fragment.adapter.feeds.clear()
            fragment.adapter.feeds.addAll(items)
            fragment.adapter.notifyDataSetChanged()
        } else {
            val feedList: MutableList<SimpleFeed> = ArrayList()
            if (clearExisting)
                fragment.adapter.feeds.clear()
            fragment.adapter.feeds.addAll(feedList)
            fragment.adapter.notifyDataSetChanged()
        }

        // nextPage advances only to a page that is not the end; a missing page or the end page
        // sets pagingFinished and leaves nextPage unchanged.
        val resPagePos = feeds.feeds?.page
        if (resPagePos != null) {
            if (!resPagePos.isEndNextPage()) {
                fragment.nextPage = resPagePos
            } else {
                fragment.pagingFinished = true
            }
        } else {
            fragment.pagingFinished = true
        }
    }
}
