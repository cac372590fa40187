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
    // No image is loaded when there is no current activity or it is finishing. The click listener
    // is set in either case.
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
      view_holder: AspectBannerHolder,
      item: BannerAdapterItem,
      view: View
    ) {
      // Logging needs the adapter's stored response. If it is absent, the click still goes to
      // handleClick without a log entry.
      view_holder.adapter.bannerResponse?.let {
        val banner_index = BannerClickHandler.findBannerIndex(it, item.item)
        val template_type = it.templateType.jackpotStr.uppercase(Locale.getDefault())
        BannerClickHandler.logClick(item.item, banner_index, template_type)
      }
      BannerClickHandler.handleClick(item.item)
    }
  }
}
