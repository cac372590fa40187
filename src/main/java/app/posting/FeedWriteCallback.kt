package app.posting

import postingdata.FeedPostingData
import postingdata.PostCompleteDataAware
import postingdata.PostingPhase
import android.content.Intent
import android.os.Message
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import upload.PostingMessage
import upload.PostingStatus

class FeedWriteCallback(val task: FeedPostTask) : ApiCallbackForUiThread() {

    override fun onSuccess(t: Any?) {
        // Throws ClassCastException when t is null or not a FeedWriteResponse.
        val resp = t as FeedWriteResponse
        super.onSuccess(resp)
        with(task) {
            data.also { stepPostingData ->
                (stepPostingData as PostCompleteDataAware).also { stepPostData ->
                    stepPostData.response = resp
                    // The response is stored on the data even without a service, but then nothing
                    // is broadcast, sent or removed.
                    service?.also {
                        PostingMessage().apply {
                            data = stepPostingData as FeedPostingData
                            status = PostingStatus.SUCCESS
                            // The broadcast action ends with the status, so receivers can filter
                            // by outcome.
                            String.format("navergame.sdk.posting.%s", status).let { action ->
                                val intent = Intent(action).apply {
                                    putExtra("postingData", stepPostingData)
                                }
                                it.baseContext.sendBroadcast(intent)
                            }
                            val msg =Message.obtain()
                            msg.obj = this
                            it.c.sendMessage(msg)
                        }

                        // The entry leaves it.a only once its phase is DONE. In any other phase it
                        // stays.
                        if (stepPostingData.phase == PostingPhase.DONE) {
                            it.a.remove(stepPostingData.id)
                        }
                    }
                }

            }
        }
    }

}
