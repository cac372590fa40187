/*
 * Uploads a feed posting's photos as one posting step. isPostable stores the data and rejects data
 * that is not photo data or is cancelled. It then counts the non-null photo entries.
 * doInBackground starts one upload per entry, each with its own callback tied to that photo key.
 */
package app.posting

import postingdata.FeedPostingData
import postingdata.PhotoPostingData
import postingdata.PostingData
import postingdata.PostingPhase
import com.navercorp.nng.android.sdk.api.controller.PhotoInfraServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService

class PhotoUploadTask(val parentService: NNGStepwiseTaskService, postingPhase: PostingPhase) : PostingTask(parentService) {
    /**
     * Incremented by isPostable and never set back to zero here.
     */
    var selectedCount = 0
    lateinit var photoAware: PhotoPostingData

    /**
     * A reset cancels the whole posting through the service.
     */
    override fun onReset() {
        service?.cancelPosting(data)
    }

    override fun isPostable(postingData: PostingData): Boolean {
        data = postingData
        if (data !is PhotoPostingData) {
            return false
        }
        if (data?.phase == PostingPhase.CANCEL) {
            return false
        }
        photoAware = data as PhotoPostingData

        (photoAware as FeedPostingData).photos.let { map ->
            map.keys.forEach {key ->
                map[key]?.also {
                    selectedCount++
                }
            }
        }
        // For example, two keys with one null value give a count of 1, which is postable.
        return selectedCount >= 1
    }

    override fun doInBackground(params: Array<out PostingData>?): PostingData? {
        (photoAware as FeedPostingData).photos.let { map ->
            map.keys.forEach {key ->
                (map[key] as PhotoUriContent?)?.also {
                    it.photoUri?.also {photoUri ->
                        PhotoInfraServiceViewModel.getInstance().uploadPhoto(photoUri, parentService.contentResolver)?.enqueue(
                            PhotoUploadCallback(this, key),
                            PhotoUploadErrorHandler(this))
                    } ?: run {
                        // An entry without a URI fails the step, but the loop goes on to the
                        // remaining keys.
                        service?.onStepFailed(data, "사진이 삭제되었거나 없습니다.")
                    }
                }
            }
        }
        // Returns before any upload finishes; the callbacks report the results.
        return data
    }
}
