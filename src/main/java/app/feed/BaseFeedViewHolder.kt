/*
 * Base of article list rows: bind takes a possibly null article and whether its row is last.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

abstract class BaseFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(feed: SimpleFeed?, isLast: Boolean)
}
