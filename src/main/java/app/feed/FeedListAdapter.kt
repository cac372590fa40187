/*
 * Adapts a list of feeds for a RecyclerView. Each feed gets either the blocked-item layout or the
 * normal item layout, and is bound through BaseFeedViewHolder. Binding the last row asks the
 * listener's fragment for the next page unless paging has finished, so the list grows as the user
 * scrolls.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.banner.AdapterListener
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

class FeedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var loader: AdapterListener? = null

    val feeds = ArrayList<SimpleFeed>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseFeedViewHolder
        // Positions past the end of feeds bind nothing rather than throwing.
        if (position < feeds.size) {
            // isLast lets the row hide its bottom line.
            holder.bind(feeds[position], position == feeds.size - 1)
            if (position == feeds.size - 1) {
                val listener = loader
                if (listener != null) {
                    // With 10 feeds, binding position 9 calls loadArticles with the fragment's
                    // boardId and false while pagingFinished is false.
                    if (!listener.fragment.pagingFinished) {
                        listener.fragment.loadArticles(listener.fragment.boardId, false)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // -1 is the view type of a feed from a blocked user
        val holder: BaseFeedViewHolder = if (viewType == -1) {
            val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.nng_frag_feed_list_block_item, null, false) as ViewGroup
            FeedBlockViewHolder(parent.context, layout)
        } else {
            val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.nng_frag_feed_list_item, null, false) as ViewGroup
            FeedItemViewHolder(parent.context, layout)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return feeds.size
    }

    override fun getItemViewType(position: Int): Int {
        // Blocked feeds get -1 so that onCreateViewHolder picks the block layout; every other feed
        // gets defaultType, which is 0.
        return if (feeds[position].isPrivateUserBlock) -1
            else defaultType
    }

    companion object {

        const val defaultType = 0
    }
}
