/*
 * Shows banner pages in a ViewPager2 that it builds inside this frame the first time the view is
 * attached to a window. Banner data is handed straight to the adapter, so it can arrive before or
 * after the pager exists. The pager takes its pages from that adapter and reports page changes to
 * a BannerPageListener that is given this view.
 */
package com.navercorp.nng.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

import app.banner.BannerAdapter
import app.banner.BannerAdapterKind
import app.banner.BannerPageListener
import app.base.PagerCallback

class BannerViewPager : FrameLayout {

    /**
     * Created with the view, so setFullResponseData works before attach. After the first attach,
     * assigning a new adapter here does not reach the pager, which keeps the adapter it was given.
     */
    var listAdapter: BannerAdapter = BannerAdapter(BannerAdapterKind.IMAGE)

    var viewPagerCallback: PagerCallback? = null

    constructor(context: Context) : super(context)

    /**
     * Writes only to the adapter and never to the pager, so it is valid at any point in the view's
     * life.
     */
    fun setFullResponseData(response: BannerResponse) {
        listAdapter.bannerResponse = response
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pager is made on the first attach; a later attach keeps it.
        if (childCount > 0) return
        val pager = ViewPager2(context)
        pager.adapter = listAdapter
        pager.registerOnPageChangeCallback(BannerPageListener(this))
        // The pager fills the whole frame in both directions.
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
