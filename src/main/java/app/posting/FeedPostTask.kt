/*
 * Sends a feed article as one step of a stepwise posting service. isPostable stores the posting
 * data and accepts it only if it is API data with a feed parameter and is not cancelled.
 * isPostable must run before doInBackground because it sets apiAware. doInBackground then hands
 * that parameter to the article view model, and FeedWriteCallback or FeedPostErrorHandler receives
 * the outcome.
 */
package app.posting

import postingdata.ApiPostingData
import postingdata.FeedPostingData
import postingdata.PostingData
import postingdata.PostingPhase
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService

class FeedPostTask(parentService: NNGStepwiseTaskService, postingPhase: PostingPhase) : PostingTask(parentService) {
    lateinit var apiAware: ApiPostingData
    override fun onReset() {

    }
    override fun isPostable( postingData: PostingData): Boolean {
        data = postingData
        if (data !is ApiPostingData) {
            return false
        }
        apiAware = data as ApiPostingData
        if ((apiAware as FeedPostingData).feedParam == null) {
            return false
        }
        // Enum constants are singletons, so this identity check accepts every phase except CANCEL.
        return data!!.phase !== PostingPhase.CANCEL
    }

    override fun doInBackground(params: Array<out PostingData>?): PostingData? {
        val feedWriteRequest = (apiAware as FeedPostingData).feedParam
        val viewModel = ArticleServiceViewModel.getInstance()
        // 포스팅을 발송한다.
        viewModel.postArticle(feedWriteRequest)?.enqueue(
            FeedWriteCallback(this),
            FeedPostErrorHandler(this))
        // Returns at once; the result of the post arrives later through the callbacks.
        return data

    }


}
