package app.login

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

/**
 * The lounge user could not be fetched after sign-in: the error is handled as usual, then the
 * login callback hears false.
 */
class ErrorCallback(val callback: (Boolean) -> Unit) : ApiCallExceptionHandler() {
    override fun onErrors(statusCode: Int, errorCode: Int, errorMessage: String) {
        super.onErrors(statusCode, errorCode, errorMessage)
        callback(false)
    }
}
