/*
 * Builds the home banner screen. onViewCreated requests banners and hands them to a response
 * callback and an error handler; applyPendingData then lays each banner group out as a paged view
 * with indicator dots or as a list area, by group type. Single-image groups show the pager and
 * hide the list, and list or dual groups do the reverse, so the last group processed decides which
 * container stays visible. A scene event is logged once per resume after a response is in
 * recentBannerResponse, guarded by sendSceneEnter.
 */
package app.banner

import android.app.Activity
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.navercorp.nng.android.glideadapter.GlideAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.controller.BannerServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.ui.BannerViewPager
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import app.base.BaseStackView
import app.jackpot.JackpotEvents
import app.jackpot.SceneEvent
import app.login.Analytics
import java.util.Locale

class BannerFragment(context: Activity) : BaseStackView(context) {

  var listContainer: ViewGroup? = null
  var pagerContainer: BannerViewPager? = null
  var errorContainer: CommonApiErrorLayout? = null
  var recentBannerResponse: BannerResponse? = null
  var sendSceneEnter = false
  override val tagName: String
    get() = "BannerFragment"

  /**
   * True only when both containers exist, the pager is visible, the list is not, and the pager has
   * more than one page; for example 3 pages in pager mode gives true, 1 page gives false.
   */
  override fun showsIndicator(): Boolean {
      val list = listContainer ?: return false
      val pager = pagerContainer ?: return false
      val listVisible = list.visibility == View.VISIBLE
      val pagerVisible = pager.visibility == View.VISIBLE
      val pageCount = pager.listAdapter.itemCount
      return pagerVisible && !listVisible && pageCount > 1
    }

  override fun onPagePause() {
    sendSceneEnter = false
  }

  override fun onPageResume() {
    trackBannerImpression()
  }

  fun trackBannerImpression() {
    // Skipped while sendSceneEnter is set or before any response is stored; onPagePause clears the flag
    // for each new load.
    if (sendSceneEnter) return
    val banner = recentBannerResponse ?: return
    sendSceneEnter = true
    JackpotEvents.logEvent(
      SceneEvent.HOME_BANNER,
      Pair("lounge_id", Analytics.registry.defaultClient.loungeId),
      Pair("template_type", banner.templateType.jackpotStr.uppercase(Locale.getDefault())),
      Pair("orientation", banner.layoutType.jackpotStr.uppercase(Locale.getDefault()))
    )
  }

  override fun applyPendingData(data: Any?) {
    if (data is BannerResponse) {
      // One list view is shared by every list and dual group of this response, and it is added to
      // the right container once, after the loop.
      var bannerList: BannerListView? = null

      // Groups are handled in order, and each sets container visibility again, so later groups
      // override earlier ones.
      for (bannerGroup in data.bannerGroups) {
        when (bannerGroup.bannerType) {
          BannerGroup.TypeBanner.IMAGE_SINGLE -> {
            listContainer?.visibility = View.GONE
            pagerContainer?.visibility = View.VISIBLE
            pagerContainer?.viewPagerCallback = viewPagerCallback
            pagerContainer?.setFullResponseData(data)
            pagerContainer?.let {
              val bannerItems = bannerGroup.bannerItems
              val pagerCallback = it.viewPagerCallback
              if (pagerCallback != null) {
                val itemCount = bannerItems.size
                // Rebuild one indicator dot per page; the first dot starts selected
                val indicator = pagerCallback as IndicatorView
                indicator.removeAllViews()
                // The dot count follows the item count, so 4 banner items give 4 dots.
                if (indicator.dotCount != itemCount) {
                  indicator.dotCount = itemCount
                }
                for (index in 0 until indicator.dotCount) {
                  val dot = View(indicator.context)
                  dot.setBackgroundResource(indicator.dotBackground)
                  val params = LinearLayout.LayoutParams(
                    (indicator.resources.displayMetrics.density * 7.0f + 0.5f).toInt(),
                    (indicator.resources.displayMetrics.density * 7.0f + 0.5f).toInt()
                  )
                  params.leftMargin = (indicator.resources.displayMetrics.density * 2.5f + 0.5f).toInt()
                  params.rightMargin = (indicator.resources.displayMetrics.density * 2.5f + 0.5f).toInt()
                  indicator.addView(dot, params)
                  dot.isSelected = index == 0
                }
              }
              val pagerAdapter = it.listAdapter
              // Each item is wrapped as a SQUARE adapter item before the adapter is told to
              // redraw.
              bannerItems.forEach { item ->
                pagerAdapter.contentList.add(BannerAdapterItem(BannerLayoutType.SQUARE, item))
              }
              it.listAdapter.notifyDataSetChanged()
            }
            // The indicator is hidden when there are no dots or only one item; 1 item makes 1 dot,
            // but enablePager is false, so it is still hidden.
            viewPagerCallback?.let { pagerCallback ->
              val enablePager = (bannerGroup.bannerItems.size > 1)
              val indicator = pagerCallback as IndicatorView
              if (indicator.dotCount <= 0) {
                indicator.visibility = View.GONE
              } else {
                indicator.visibility = if (enablePager) View.VISIBLE else View.GONE
              }
            }
          }

          // List and dual-sub groups add LIST items to the shared list view, which is created only
          // by the first group that needs it.
          BannerGroup.TypeBanner.IMAGE_LIST, BannerGroup.TypeBanner.IMAGE_DUAL_SUB -> {
            pagerContainer?.visibility = View.GONE
            listContainer?.visibility = View.VISIBLE
            if (bannerList == null) {
              bannerList = BannerListView(context)
            }
            // The full response lets the item holders find a clicked banner's index and template
            // type for logging.
            bannerList.setFullResponseData(data)
            val bannerListAdapter = bannerList.listAdapter
            bannerGroup.bannerItems.forEach {
              bannerListAdapter.contentList.add(BannerAdapterItem(BannerLayoutType.LIST, it))
            }
            bannerList.listAdapter.notifyDataSetChanged()
          }

          // The first item of a dual-main group goes to the left image when the layout has one,
          // and otherwise becomes a SQUARE header of the shared list; an empty group changes only
          // visibility.
          BannerGroup.TypeBanner.IMAGE_DUAL_MAIN -> {
            pagerContainer?.visibility = View.GONE
            listContainer?.visibility = View.VISIBLE
            if (bannerGroup.bannerItems.isNotEmpty()) {
              val bannerItem = bannerGroup.bannerItems[0]
              val leftContainer = listContainer?.findViewById<ImageView>(R.id.left_container)
              if (leftContainer != null) {
                leftContainer.setOnClickListener { onBannerItemClick(data, bannerItem, it) }
                GlideAdapter.loadImage(ActivityHolder.activity, bannerItem.imageUrl, leftContainer, true)
              } else {
                if (bannerList == null) {
                  bannerList = BannerListView(context)
                }
                bannerList.setFullResponseData(data)
                bannerList.listAdapter.headerList.add(BannerAdapterItem(BannerLayoutType.SQUARE, bannerItem))
                bannerList.listAdapter.notifyDataSetChanged()
              }
            }
          }

          else -> {}
        }
      }

      // The list fills right_container; when the layout has no such container, the list view is
      // never attached. Its RecyclerView is made on first attach, so the items added above show
      // once attached.
      if (bannerList != null) {
        listContainer?.findViewById<FrameLayout>(R.id.right_container)?.let {
          it.addView(bannerList, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
          ))
        }
      }
    }
  }

  /**
   * Inflates into this view and caches the three containers; root must be set here before anything
   * reads it.
   */
  override fun createView(inflater: LayoutInflater): View {
    root = inflater.inflate(R.layout.nng_frag_main, this, true)
    listContainer = root.findViewById(R.id.banner_layout)
    pagerContainer = root.findViewById(R.id.pager_layout)
    errorContainer = root.findViewById(R.id.error_layout)
    root.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      .apply { gravity = Gravity.CENTER }
    return root
  }

  /**
   * Results go to BannerResponseCallback with this view and the held activity, and failures go to
   * BannerErrorHandler.
   */
  override fun onViewCreated(view: View?, state: Bundle?) {
    super.onViewCreated(view, state)
    val controller = BannerServiceViewModel.getInstance()
    val banners = controller.getBanners()
    banners.enqueue(BannerResponseCallback(this, ActivityHolder.activity), BannerErrorHandler(this))
  }

  /**
   * No state is restored.
   */
  override fun restoreState(bundle: Bundle?) = Unit

  lateinit var root: View
  lateinit var parentActivity: Activity

  companion object {
    /**
     * data must be a BannerResponse, or the cast throws; unlike the holders' clicks, this one
     * always logs before the click is handled.
     */
    fun onBannerItemClick(data: Any?, bannerItem: BannerItem, view: View) {
      val response = data as BannerResponse
      val bannerIndex = BannerClickHandler.findBannerIndex(response, bannerItem)
      val templateType = response.templateType.jackpotStr.uppercase(Locale.getDefault())
      BannerClickHandler.logClick(bannerItem, bannerIndex, templateType)
      BannerClickHandler.handleClick(bannerItem)
    }
  }
}
