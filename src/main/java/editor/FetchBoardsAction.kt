/*
 * Wraps a board-list request as a no-argument function. Invoking it asks for the boards for the
 * fragment's parent activity and enqueues a BoardsCallback for the given boardId. It returns null
 * when getBoards returns null.
 */
package editor

import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

class FetchBoardsAction(private val fragment: FeedWriteFragment, private val boardId: Int) : () -> Unit? {

    override fun invoke(): Unit? {
        return ArticleServiceViewModel.getInstance().getBoards(fragment.parentActivity)?.enqueue(BoardsCallback(fragment, boardId), ApiCallExceptionHandler())
    }
}
