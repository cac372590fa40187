package app.posting

import android.os.AsyncTask
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import postingdata.PostingData

/**
 * One step of a posting, run on the service's executor. isPostable runs first and keeps the data;
 * the step's request then reports to the service.
 */
@Suppress("DEPRECATION")
abstract class PostingTask(val service: NNGStepwiseTaskService?) : AsyncTask<PostingData, Unit, PostingData?>() {
    var data: PostingData? = null

    abstract fun onReset()

    abstract fun isPostable(postingData: PostingData): Boolean
}
