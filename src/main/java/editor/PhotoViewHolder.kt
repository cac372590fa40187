/*
 * Shows one picked photo with a selection overlay and a remove button. Tapping the photo toggles
 * the overlay. Tapping remove takes an item out of the adapter through its remove methods and
 * hides the overlay. Images load through GlideAdapter on bind.
 */
package editor

import android.view.View
import android.widget.ImageView
import com.navercorp.nng.android.glideadapter.GlideAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent

class PhotoViewHolder(adapter: FeedWriteAdapter, itemView: View) : FeedWriteBaseViewHolder(
    adapter, itemView) {
    @JvmField var photoImageView: ImageView

    var selectedView: View

    init {
        photoImageView = itemView.findViewById(R.id.item_feed_write_photo_iv)
        selectedView = itemView.findViewById(R.id.item_feed_write_selected)
        val removeView: View = itemView.findViewById(R.id.remove_photo)

        photoImageView.setOnClickListener {
            toggleSelected(this, it)
        }

        removeView.setOnClickListener {
            onRemovePhotoClick(adapter.fragment, this, it)
        }
    }

    override fun bind(item: Any?) {
        (item as Content).let {
            // Only PhotoUriContent loads an image. Any other content leaves the ImageView as it
            // was, which on a recycled holder is the earlier photo.
            if(it is PhotoUriContent)
                GlideAdapter.loadImage(ActivityHolder.activity, it.photoUri.toString(), photoImageView, false)
        }
    }

    companion object{
        /**
         * Any state other than VISIBLE, including INVISIBLE, turns the overlay on.
         */
        fun toggleSelected(holder: PhotoViewHolder, view: View){
            if(holder.selectedView.visibility == View.VISIBLE){
                holder.selectedView.visibility = View.GONE
            }
            else
                holder.selectedView.visibility = View.VISIBLE
        }

        /**
         * Calls all three remove methods with the same item. Each one does nothing when the item
         * is not in its list, so only the list that holds the item changes and notifies.
         */
        fun onRemovePhotoClick(fragment: FeedWriteFragment, holder: PhotoViewHolder, view: View){
            if(fragment.adapter?.getItemViewType(fragment.TYPE_UPLOAD_PHOTO) == fragment.TYPE_UPLOAD_PHOTO){
                fragment.adapter?.apply {

                    val photos = fragment.adapter?.photoItems


                    val item: Content = photos?.get(fragment.TYPE_UPLOAD_PHOTO)!!


                    removeFixedItem(item)
                    removePhotoItem(item)
                    removeFooterItem(item)
                }
                holder.selectedView.visibility = View.GONE
            }
        }
    }
}
