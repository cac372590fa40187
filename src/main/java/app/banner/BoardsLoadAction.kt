/*
 * Fetches the board list for a lounge, then hands control to an action that shows the
 * lounge-joined dialog for the chosen board.
 */
package app.banner

import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import kotlin.jvm.internal.Ref

internal class BoardsLoadAction(
    private val boardView: FeedListFragment,
    private val callback: (String, BoardInfo, Boolean) -> Unit,
    private val board: Board,
    private val selected: Ref.BooleanRef,
) : (SimpleLounge) -> Unit {
    override fun invoke(lounge: SimpleLounge) {
        // The same action goes to both the success and error callbacks; on success the boards are
        // stored on the feed list before it runs.
        val loungeCallback = LoungeBoardsAction(boardView, lounge, callback, board, selected)
        val viewModel = ArticleServiceViewModel.getInstance()
        // No request is made when there is no current activity or getBoards returns null.
        ActivityHolder.activity?.let { activity ->
            viewModel.getBoards(activity)
                ?.enqueue(
                    BoardsCallback(boardView, loungeCallback),
                    BoardsErrorCallback(loungeCallback)
                )
        }
    }
}
