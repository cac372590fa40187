/*
 * Base of banner rows; each subclass shows one BannerAdapterItem in bind.
 */
package app.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: BannerAdapterItem)
}
