/*
 * Applies a loaded board to the feed list. It clears the error, stores the board info and title,
 * ends the loading state, then reloads articles for the current boardId.
 */
package app.banner

import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo

internal class BoardInfoLoadedAction(private val boardView: FeedListFragment) :
    (String, BoardInfo, Boolean) -> Unit {
    override fun invoke(
        boardName: String,
        boardInfo: BoardInfo,
        selected: Boolean,
    ) {
        boardView.showError(false, null)
        boardView.currentBoardInfo = boardInfo
        boardView.titleView.text = boardName
        boardView.onBoardLoading.set(false)
        boardView.loadArticles(boardView.boardId, true)
    }
}
