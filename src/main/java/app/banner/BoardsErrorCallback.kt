package app.banner

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

/**
 * A failed board fetch: runs the follow-up action anyway (after joining a lounge), or shows the
 * list's error layout.
 */
class BoardsErrorCallback private constructor(
    private val onDone: (() -> Unit)?,
    private val fragment: FeedListFragment?
) : ApiCallExceptionHandler() {
    constructor(onDone: () -> Unit) : this(onDone, null)
    constructor(fragment: FeedListFragment) : this(null, fragment)

    override fun onErrors(statusCode: Int, errorCode: Int, errorMessage: String) {
        super.onErrors(statusCode, errorCode, errorMessage)
        onDone?.invoke()
        fragment?.showError(true, errorMessage)
    }
}
