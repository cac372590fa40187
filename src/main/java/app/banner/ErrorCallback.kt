package app.banner

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

/**
 * A failed board or article request of the list: stops the refresh and shows the error layout
 * with its message and retry.
 */
class ErrorCallback(private val fragment: FeedListFragment, private val boardId: Int = 0) : ApiCallExceptionHandler() {
    override fun onErrors(statusCode: Int, errorCode: Int, errorMessage: String) {
        super.onErrors(statusCode, errorCode, errorMessage)
        fragment.swipeRefreshLayout.isRefreshing = false
        fragment.onBoardLoading.set(false)
        fragment.showError(true, errorMessage)
    }
}
