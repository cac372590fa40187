/*
 * Handles a successful feed write. It stores the response on the task's posting data and posts an
 * UPLOAD_SUCCESS PostingMessage to the service's handler. If the service is null, only the
 * response is stored.
 */
package app.posting

import postingdata.FeedPostingData
import postingdata.PostCompleteDataAware
import postingdata.PostingPhase
import android.os.Message
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import upload.PostingMessage
import upload.PostingStatus

class FeedWriteCallback(val task: FeedPostTask) : ApiCallbackForUiThread<FeedWriteResponse>() {

    override fun onSuccess(resp: FeedWriteResponse) {
        super.onSuccess(resp)
        with(task) {
            // The task data is cast both to PostCompleteDataAware and to FeedPostingData, so it
            // must implement both.
            data.also { stepPostingData ->
                (stepPostingData as PostCompleteDataAware).also { stepPostData ->
                    stepPostData.response = resp
                    service?.also {
                        PostingMessage().apply {
                            postingData = stepPostingData as FeedPostingData
                            status = PostingStatus.UPLOAD_SUCCESS
                            // Message.obtain takes a message from the pool, and the handler reads
                            // the PostingMessage from obj.
                            val msg =Message.obtain()
                            msg.obj = this
                            it.handler.sendMessage(msg)
                        }

                        // The entry leaves it.tasks only once its phase is DONE. In any other phase
                        // it stays.
                        if (stepPostingData.phase == PostingPhase.DONE) {
                            it.tasks.remove(stepPostingData.postingId)
                        }
                    }
                }

            }
        }
    }

}
