/*
 * Serves banner items to a RecyclerView as one list: the header items come first, then the content
 * items. getItemViewType and onBindViewHolder both split a position on headerList.size, so the two
 * lists must only change together with a matching adapter notification. The holder class is fixed
 * by the constructor's layout kind, and the view type only picks the aspect ratio of ASPECT
 * holders. Each created holder receives this adapter.
 */
package app.banner

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.view.RoundedImageView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.ui.custom.AspectRatioFrameLayout

class BannerAdapter(private val layoutType: BannerAdapterKind) :
    RecyclerView.Adapter<BannerViewHolder>() {

    companion object {
        const val defaultViewType = 0
    }

    var bannerResponse: BannerResponse? = null
    val headerList = ArrayList<BannerAdapterItem>()
    val contentList = ArrayList<BannerAdapterItem>()

    override fun getItemViewType(position: Int): Int {
        // Positions at or past the combined count get INVALID_TYPE instead of indexing past the
        // lists.
        return if (position < itemCount) {
            // Example: with 2 headers and 3 contents, position 1 reads headerList[1] and position
            // 3 reads contentList[1].
            val item = if (position < headerList.size) headerList[position]
            else contentList[position - headerList.size]
            // The view type is the ordinal of the item's kind, which onCreateViewHolder matches
            // against BannerLayoutType ordinals.
            item.kind.ordinal
        } else {
            RecyclerView.INVALID_TYPE
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(
            if (position < headerList.size) {
                headerList[position]
            } else {
                contentList[position - headerList.size]
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The holder type depends on layoutType alone; viewType matters only in the ASPECT branch.
        return when (layoutType) {
            BannerAdapterKind.IMAGE -> {
                ImageBannerHolder(
                    this,
                    RoundedImageView(parent.context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    }
                )
            }
            BannerAdapterKind.ASPECT -> {
                val imageView = ImageView(parent.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                AspectBannerHolder(
                    this,
                    AspectRatioFrameLayout(parent.context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        aspectType = 0
                        // A view type with no matching BannerLayoutType ordinal falls back to
                        // LIST, which gives a 1:1 frame.
                        when (BannerLayoutType.values().firstOrNull { it.ordinal == viewType }
                            ?: BannerLayoutType.LIST) {
                            BannerLayoutType.SINGLE -> {
                                // SINGLE banners get a 280 wide by 62 tall frame, while LIST and
                                // SQUARE stay square.
                                horizontalRatio = 280
                                verticalRatio = 62
                            }
                            BannerLayoutType.LIST, BannerLayoutType.SQUARE -> {
                                horizontalRatio = 1
                                verticalRatio = 1
                            }
                        }
                        // The image is added first, so the outline frame added next is drawn over
                        // it.
                        addView(imageView)
                        addView(
                            FrameLayout(parent.context).apply {
                                layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                                setBackgroundResource(R.drawable.banner_outline)
                            }
                        )
                    },
                    imageView
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return headerList.size + contentList.size
    }
}
