/*
 * Handles the result of uploading one photo, named by photoKey. Once the posting is cancelled,
 * results are ignored. Otherwise only the first response is read. Code 0 removes the key from the
 * photos map, copies the URL, width, height and size into the feed parameter, and reports the step
 * done. Every other code, or an empty list, reports a step failure with a matching message.
 */
package app.posting

import postingdata.FeedPostingData
import postingdata.PhotoPostingData
import postingdata.PostingPhase
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.PhotoMetadata
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse

class PhotoUploadCallback(val owner : PhotoUploadTask, val photoKey: String) : ApiCallbackForUiThread<List<PhotoUploadResponse>>() {
    override fun onSuccess(t: List<PhotoUploadResponse>) {
        t.also {
            // The cancelled path returns before super.onSuccess, so the base handler never sees
            // this result.
            if(owner.data!!.phase == PostingPhase.CANCEL) {
                return
            }

            if (it.isNotEmpty()) {
                when (it[0].resultCode) {
                    // 성공
                    0 -> {
                        owner.photoAware = (owner.data as PhotoPostingData)
                        (owner.photoAware as FeedPostingData).photos.remove(photoKey)
                        PhotoMetadata(
                            it[0].url,
                            it[0].width,
                            it[0].height,
                            it[0].fileSize
                        ).also { photoData ->
                            val param = (owner.photoAware as FeedPostingData)
                            // 완성된 이미지 주소값을 주입한다.
                            param.feedParam.setImageUrl(photoData.imageUrl)
                            param.feedParam.setImageWidth(photoData.imageWidth)
                            param.feedParam.setImageHeight(photoData.imageHeight)
                            param.feedParam.setImageSize(photoData.imageSize)
                            // Each photo that succeeds calls onStepDone on its own, once per
                            // callback.
                            owner.service?.onStepDone(owner.data)
                        }
                    }
                    // 최대 사이즈 제한
                    20304 -> {
                        owner.service?.onStepFailed(owner.data, "파일 사이즈가 너무 큽니다.")
                    }
                    // 포멧 미스매치
                    20301,
                    30001 -> {
                        owner.service?.onStepFailed(owner.data, "지원하는 이미지 포멧이 아닙니다.")
                    }
                    // 기타 실패
                    else -> owner.service?.onStepFailed(owner.data, "사진 업로드에 실패했습니다.")
                }
            } else {
                owner.service?.onStepFailed(owner.data, "사진 업로드에 실패했습니다.")
            }
            // Reached for every result that is not cancelled, after the service has been told of
            // success or failure.
            super.onSuccess(t)
        }
    }
}
