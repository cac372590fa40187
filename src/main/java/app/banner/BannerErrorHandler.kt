/*
 * Handles a failed banner request by showing the fragment's error container with the error
 * message. Its retry button hides the container and sends the banner request again, using a new
 * BannerResponseCallback and a new BannerErrorHandler for the same fragment, so a repeated failure
 * shows the same error view again.
 */
package app.banner

import android.view.View
import android.widget.TextView
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.controller.BannerServiceViewModel
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

class BannerErrorHandler(val fragment : BannerFragment) : ApiCallExceptionHandler() {
    override fun onErrors(errorCode: Int, subErrorCode: Int, errorMessage: String) {
        // The parent handler runs first. The container is only touched when errorContainer is
        // non-null.
        super.onErrors(errorCode, subErrorCode, errorMessage)
        fragment.errorContainer?.run { this.visibility = View.VISIBLE }
        fragment.errorContainer?.run {
            val clickListener = View.OnClickListener {
                fragment.errorContainer?.visibility = View.GONE
                val banner = BannerServiceViewModel.getInstance()
                banner.getBanners().enqueue(BannerResponseCallback(fragment, ActivityHolder.activity), BannerErrorHandler(fragment))
            }
            findViewById<TextView>(R.id.common_view_api_error_tv)?.setText(errorMessage)
            findViewById<View>(R.id.common_view_api_error_retry_fl)?.setOnClickListener(clickListener)
        }
    }
}
