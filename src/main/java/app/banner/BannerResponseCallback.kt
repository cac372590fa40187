/*
 * Handles a successful banner fetch. When the response holds an image banner group, it is kept on
 * the presenter, which is then refreshed and asked to track impressions.
 */
package app.banner

import android.app.Activity
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThreadWithProgress
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

internal class BannerResponseCallback(
    private val presenter: BannerFragment, activity: Activity?,
) : ApiCallbackForUiThreadWithProgress<BannerResponse>(activity) {
    override fun onSuccess(bannerResponse: BannerResponse) {
        super.onSuccess(bannerResponse)
        // An empty group list leaves the presenter untouched: no data is applied and no impression
        // is tracked.
        if (bannerResponse.bannerGroups.isNotEmpty()) {
            for (bannerGroup in bannerResponse.bannerGroups) {
                when (bannerGroup.bannerType) {
                    BannerGroup.TypeBanner.IMAGE_SINGLE,
                    BannerGroup.TypeBanner.IMAGE_LIST,
                    BannerGroup.TypeBanner.IMAGE_DUAL_MAIN,
                    BannerGroup.TypeBanner.IMAGE_DUAL_SUB -> {
                        // The whole response is stored, not the group, so several image groups
                        // just store the same value again.
                        presenter.recentBannerResponse = bannerResponse
                    }
                    else -> {}
                }
            }
            // If no group is an image type, whatever response was stored before is applied again.
            presenter.applyPendingData(presenter.recentBannerResponse)
            presenter.trackBannerImpression()
        }
    }
}
