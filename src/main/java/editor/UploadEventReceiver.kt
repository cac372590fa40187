/*
 * Turns posting-status broadcasts into user feedback for the feed editor. It reads the status,
 * posted data and error message from the intent extras. Whether the progress dialog is still
 * showing decides the path. On success, a showing dialog leads to opening the new post through
 * ArticleInfoLoader and BoardAuthorityRequest. On failure, a showing dialog leads to an alert
 * instead of a toast. Statuses other than UPLOAD, UPLOAD_SUCCESS and UPLOAD_FAIL are ignored.
 */
package editor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import postingdata.FeedPostingData
import app.util.ErrorToast
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ArticleInfoLoader
import com.navercorp.nng.android.sdk.BoardAuthorityRequest
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.util.progress.ProgressDialogHelper
import dialog.AlertDialogBuilder
import kotlin.jvm.internal.Ref
import upload.PostingStatus

/**
 * 방송 수신기
 */
internal class UploadEventReceiver(val fragment : FeedWriteFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // The broadType extra must be present: a missing one makes this non-null cast throw.
            val broadType = intent.getSerializableExtra("broadType") as PostingStatus
            val postingData = intent.getParcelableExtra("postingData") as FeedPostingData?
            val errorMessage = intent.getStringExtra("errorMessage")

            when (broadType) {
                PostingStatus.UPLOAD -> { // 게시될때 처리하는 작업
                    ProgressDialogHelper.dismiss()
                }
                PostingStatus.UPLOAD_SUCCESS -> {
                    // The dialog's state chooses both the message and whether the app moves to the
                    // new post. The dialog is dismissed on both branches.
                    val msg = if (ProgressDialogHelper.isShowing()) {
                        ProgressDialogHelper.dismiss()
                        // Navigation runs only when the posting data carries a response; the
                        // "moving" message is shown either way.
                        postingData?.response?.let { feed ->
                            val activity = fragment.parentActivity!!
                            val feedId = feed.feedId
                            ActivityHolder.activity = activity
                            // The same view-model holder is passed to both the loader and the
                            // request, so they share one instance.
                            val viewModelRef = Ref.ObjectRef<ArticleServiceViewModel>()
                            viewModelRef.element = ArticleServiceViewModel.getInstance()
                            val articleInfoLoader = ArticleInfoLoader(viewModelRef, activity, feedId, true)
                            // Uses the new post's feedId together with the activity stored on
                            // ActivityHolder above.
                            BoardAuthorityRequest(viewModelRef, feedId, activity, articleInfoLoader).invoke()
                        }

                        "글이 게시되었습니다. \n작성된 글로 이동중입니다."
                    } else {
                        ProgressDialogHelper.dismiss()
                        "글이 게시되었습니다."
                    }

                    ErrorToast.show(msg)
                }
                PostingStatus.UPLOAD_FAIL, -> {
                    if (ProgressDialogHelper.isShowing()) {
                        ProgressDialogHelper.dismiss()
                        fragment.parentActivity?.let {
                            // Builds an alert with no title and only a confirm button that shows
                            // the error message.
                            AlertDialogBuilder(it).apply {
                                title = null
                                message = errorMessage
                                positiveText = it.resources.getString(R.string.common_dialog_confirm)
                                negativeListener = null
                                create().show()
                            }
                        }
                    } else {
                        ProgressDialogHelper.dismiss()
                        // Falls back to a toast when the dialog is not showing; errorMessage may
                        // be null if the extra is absent.
                        ErrorToast.show(errorMessage)
                    }
                }
                else -> {}
            }
        }
    }
}
