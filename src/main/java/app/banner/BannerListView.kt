package app.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

class BannerListView(context: Context) : FrameLayout(context) {

  var listAdapter = BannerAdapter(BannerAdapterKind.ASPECT)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A view attached again keeps the list it made on its first attach.
    if (childCount > 0) return

    val margin = context.resources.getDimensionPixelSize(R.dimen.nng_spacing)

    // The RecyclerView is created on the first attach, so items added to listAdapter beforehand
    // appear once this view is in a window.
    addView(
      RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = listAdapter
        addItemDecoration(SpacingDecoration(margin))
      },
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )
  }

  /**
   * The response is kept on the adapter so item clicks can find their index and template type.
   */
  fun setFullResponseData(response: BannerResponse) {
    listAdapter.bannerResponse = response
  }
}
