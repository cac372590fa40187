/*
 * Turns a failed photo upload call into a step failure, using the server's message or a fixed
 * fallback when that message is empty.
 */
package app.posting

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

class PhotoUploadErrorHandler(val owner: PhotoUploadTask) : ApiCallExceptionHandler() {
    override fun onErrors(errorCode: Int, subCode: Int, errorMessage: String) {
        super.onErrors(errorCode, subCode, errorMessage)
        owner.service?.onStepFailed(owner.data, if (errorMessage.isEmpty()) "사진 업로드에 실패했습니다." else errorMessage)
    }
}
