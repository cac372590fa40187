package app.banner

import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem

/** One banner row or page, with the layout it is shown in. */
data class BannerAdapterItem(val kind: BannerLayoutType, val item: BannerItem)
