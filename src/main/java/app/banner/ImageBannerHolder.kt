/*
 * Binds a banner item to a rounded image view: bind sets a click listener and loads the item's
 * image through the held activity. A click logs the banner's index and upper-cased template type
 * only when the adapter holds a response, then always hands the item to the click handler.
 */
package app.banner

import android.view.View
import app.view.RoundedImageView
import com.navercorp.nng.android.glideadapter.GlideAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import java.util.Locale

class ImageBannerHolder(val adapter: BannerAdapter, itemView: RoundedImageView) :
  BannerViewHolder(itemView) {

  override fun bind(item: BannerAdapterItem) {
    itemView.setOnClickListener { onItemClick(this, item, it) }
    GlideAdapter.loadImage(
      ActivityHolder.activity,
      item.item.imageUrl,
      itemView as RoundedImageView,
      true
    )
  }

  companion object {
    private fun onItemClick(
      holder: ImageBannerHolder,
      item: BannerAdapterItem,
      view: View
    ) {
      holder.adapter.bannerResponse?.let {
        val bannerIndex = BannerClickHandler.findBannerIndex(it, item.item)
        val templateType = it.templateType.jackpotStr.uppercase(Locale.getDefault())
        BannerClickHandler.logClick(item.item, bannerIndex, templateType)
      }
      BannerClickHandler.handleClick(item.item)
    }
  }
}
