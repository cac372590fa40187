package app.feed

import android.content.Context
import android.view.ViewGroup
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

/** The row of an article by a blocked user: a fixed notice, nothing of the article shown. */
class FeedBlockViewHolder(context: Context, root: ViewGroup) : BaseFeedViewHolder(root) {
    override fun bind(feed: SimpleFeed?, isLast: Boolean) {}
}
