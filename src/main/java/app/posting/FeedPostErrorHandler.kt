/*
 * A failed post request is handled as usual, then the task's service is told its step failed.
 */
package app.posting

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

class FeedPostErrorHandler(val owner: FeedPostTask) : ApiCallExceptionHandler() {
    override fun onErrors(errorCode: Int, subCode: Int, errorMessage: String) {
        super.onErrors(errorCode, subCode, errorMessage)
        owner.service?.onStepFailed(owner.data, errorMessage)
    }
}
