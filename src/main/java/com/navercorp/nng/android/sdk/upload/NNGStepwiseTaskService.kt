package com.navercorp.nng.android.sdk.upload

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import app.posting.PostingTask
import postingdata.FeedPostingData
import postingdata.PostingData
import postingdata.PostingPhase
import upload.PostingHandler
import upload.PostingMessage
import upload.PostingStatus
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Posts in steps: the photo upload, then the feed post, each a PostingTask started by
 * PostingHandler; the write screen hears the outcome as the broadcast
 * "navergame.sdk.posting.event". Started with PARAM_STEP_DATA (a FeedPostingData) and
 * PARAM_POSTING_SERVICE_ACTION: 0 starts the posting; 2 runs a failed posting again from the step
 * that failed, and is ignored for a posting that runs or is done.
 */
class NNGStepwiseTaskService : Service() {
    /** The running step of each posting, by postingId. */
    @JvmField val tasks = HashMap<Int, PostingTask>()

    @JvmField val handler: Handler = PostingHandler(this, Looper.getMainLooper())

    @JvmField val executor: Executor = Executors.newSingleThreadExecutor()

    /** Failed postings, by postingId, kept for a retry. */
    private val failed = HashMap<Int, PostingData>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val data = intent?.getParcelableExtra<FeedPostingData>("PARAM_STEP_DATA") ?: return START_NOT_STICKY
        when (intent.getIntExtra("PARAM_POSTING_SERVICE_ACTION", 0)) {
            0 -> send(data)
            2 -> failed.remove(data.postingId)?.let { send(it) }
        }
        return START_NOT_STICKY
    }

    private fun send(obj: Any) {
        handler.sendMessage(Message.obtain().also { it.obj = obj })
    }

    /** The step is done: on to the feed post. */
    fun onStepDone(data: PostingData?) {
        data ?: return
        data.phase = PostingPhase.API_CALL
        send(data)
    }

    /** The step failed: the screen hears UPLOAD_FAIL with the message. */
    fun onStepFailed(data: PostingData?, errorMessage: String?) {
        data ?: return
        tasks.remove(data.postingId)
        failed[data.postingId] = data
        send(PostingMessage().also {
            it.status = PostingStatus.UPLOAD_FAIL
            it.postingData = data as FeedPostingData
            it.errorMessage = errorMessage
        })
    }

    /** Drops the posting. */
    fun cancelPosting(data: PostingData?) {
        data?.let { onPostingCancelled(it) }
    }

    fun onPostingCancelled(data: PostingData) {
        data.phase = PostingPhase.CANCEL
        tasks.remove(data.postingId)
        failed.remove(data.postingId)
    }

    /** A step with nothing to do: a post without photos goes on to the feed post. */
    fun onPostingRejected(data: PostingData) {
        if (data.phase == PostingPhase.PHOTO_UPLOAD) onStepDone(data) else onPostingCancelled(data)
    }
}
