package editor

import android.view.View

/** The empty row of an item the write screen does not show. */
class NotSupportedViewHolder(adapter: FeedWriteAdapter, itemView: View) : FeedWriteBaseViewHolder(adapter, itemView) {
    override fun bind(item: Any?) {}
}
