/*
 * Binds a banner item to an image inside an aspect-ratio frame. Each bind sets a click listener,
 * and loads the image only while a held activity exists and is not finishing. A click logs the
 * banner's index and upper-cased template type when the adapter holds a response.
 */
package app.banner

import android.view.View
import android.widget.ImageView
import com.navercorp.nng.android.glideadapter.GlideAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ui.custom.AspectRatioFrameLayout
import java.util.Locale

class AspectBannerHolder(
  val adapter: BannerAdapter,
  itemView: AspectRatioFrameLayout,
  val imageView: ImageView
) : BannerViewHolder(itemView) {

  override fun bind(item: BannerAdapterItem) {
    imageView.setOnClickListener { onItemClick(this, item, it) }
    val safeActivity = ActivityHolder.activity
    if (safeActivity != null && !safeActivity.isFinishing) {
      GlideAdapter.loadImage(
        ActivityHolder.activity,
        item.item.imageUrl,
        imageView,
        true
      )
    }
  }

  companion object {
    private fun onItemClick(
      holder: AspectBannerHolder,
      item: BannerAdapterItem,
      view: View
    ) {
      holder.adapter.bannerResponse?.let {
        val bannerIndex = BannerClickHandler.findBannerIndex(it, item.item)
        val templateType = it.templateType.jackpotStr.uppercase(Locale.getDefault())
        BannerClickHandler.logClick(item.item, bannerIndex, templateType)
      }
      // Runs even when the adapter has no response, so the click is still handled but not logged.
      BannerClickHandler.handleClick(item.item)
    }
  }
}
