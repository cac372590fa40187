/*
 * Shows the write form as a single RecyclerView list backed by three lists laid end to end. Each
 * position maps into one of them by offset. The item's class picks a view type, and the view type
 * picks a layout and a view holder. The remove methods drop an item and notify its global
 * position. photoItems is public, so other code changes it directly and then calls
 * notifyDataSetChanged.
 */
package editor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.api.entity.community.TextContent

class FeedWriteAdapter(val fragment: FeedWriteFragment, layoutManager: LinearLayoutManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Items are laid out in this order: fixed items, then photos, then footer items
    private val fixedItems = mutableListOf<Content>()

    @JvmField var photoItems = mutableListOf<Content>()

    private val footerItems = mutableListOf<Content>()

    fun getTotalCount(): Int {
        return fixedItems.size + photoItems.size + footerItems.size
    }

    fun removeFooterItem(content: Content){
        val idx = footerItems.indexOf(content)
        if(idx != -1) {
            footerItems.removeAt(idx)
            // Footer positions start after all fixed and photo items. With 2 fixed items and 3
            // photos, footer index 1 is position 6.
            notifyItemRemoved(fixedItems.size + photoItems.size + idx)
        }
    }

    fun removeFixedItem(content: Content){
        val idx = fixedItems.indexOf(content)
        if(idx != -1) {
            fixedItems.removeAt(idx)
            // Fixed items start at position 0, so the list index is also the adapter position.
            notifyItemRemoved(idx)
        }
    }

    override fun getItemCount(): Int {
        return getTotalCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemAt(position)
        (holder as FeedWriteBaseViewHolder).bind(item)
    }

    /**
     * Maps the fragment's view type constants to a layout and a holder. Any unknown type gets the
     * not-supported layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: FeedWriteBaseViewHolder
        if (viewType == fragment.TYPE_BOARD) {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.item_feed_write_select_board, parent, false)
            holder = BoardSelectViewHolder(this, v)
        } else if (viewType == fragment.TYPE_TITLE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_write_title, parent, false)
            holder = TitleViewHolder( this, v)
        } else if (viewType == fragment.TYPE_BODY) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_write_body, parent, false)
            holder = BodyViewHolder(this, v)
        } else if (viewType == fragment.TYPE_UPLOAD_PHOTO) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_write_upload_photo, parent, false)
            holder = PhotoViewHolder(this, v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_write_not_suppurt, parent, false)
            holder = NotSupportedViewHolder(this, v)
        }

        return holder
    }


    /**
     * Subtracts each list's size in turn. With 3 fixed items, 2 photos and 1 footer item, index 4
     * gives photo 1 and index 5 gives footer 0. At index 6, equal to the total, no branch matches
     * and null is returned, as it is for negative indexes.
     */
    private fun getItemAt(index: Int): Any? {
        return if (index >= 0
            && index <= fixedItems.size + photoItems.size + footerItems.size
        ) {
            val item: Any? = if (fixedItems.size > index) {
                fixedItems[index]
            } else if (photoItems.size > index - fixedItems.size) {
                photoItems[index - fixedItems.size]
            } else if (footerItems.size > index - fixedItems.size - photoItems.size) {
                footerItems[index - fixedItems.size - photoItems.size]
            } else {
                null
            }

            item
        } else null
    }


    fun removePhotoItem(content: Content){
        val idx = photoItems.indexOf(content)
        if(idx != -1) {
            photoItems.removeAt(idx)
            // Photo positions start after the fixed items. With 3 fixed items, photo index 0 is
            // position 3.
            notifyItemRemoved(fixedItems.size + idx)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null, and any content class not listed, falls through to TYPE_NOT_SUPPORT.
        val content = getItemAt(position) as Content?

        if (content is BoardContent) {
            return fragment.TYPE_BOARD
        } else if (content is TitleContent) {
            return fragment.TYPE_TITLE
        } else if (content is TextContent) {
            return fragment.TYPE_BODY
        } else if (content is PhotoUriContent) {
            return fragment.TYPE_UPLOAD_PHOTO
        }

        return fragment.TYPE_NOT_SUPPORT
    }
}
