package app.banner

import app.util.ErrorToast
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD_INFO
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import kotlin.jvm.internal.Ref

internal class BoardSwitchAction(
    private val callback: (String, BoardInfo, Boolean) -> Unit,
    private val board: Board,
    private val selected: Ref.BooleanRef,
    private val firstLoad: Boolean,
    private val boardView: FeedListFragment,
) : (Boolean) -> Unit {

    /**
     * If joined is false and firstLoad is false, nothing happens.
     */
    override fun invoke(joined: Boolean) {
        if (joined) {
            // A null user counts as not joined. Confirming loads the boards; the other choice
            // switches to the all-board only when firstLoad.
            if (ActivityHolder.user?.joinStatus != "JOIN") {
                ActivityTracker.showConfirm(
                    "라운지에 가입해야 글을 볼 수 있는 게시판입니다.\n가입하시겠습니까?",
                    BoardsLoadAction(boardView, callback, board, selected),
                    AllBoardSwitchAction(firstLoad, boardView, callback)
                )
            } else {
                // A joined user gets the board directly, without a dialog.
                callback(board.board!!.boardName, board.board!!, selected.element)
            }
        } else if (firstLoad) {
            boardView.boardId = 0
            callback(ALL_BOARD.boardName, ALL_BOARD_INFO, true)
            ErrorToast.show("전체게시판으로 이동합니다.")
        }
    }
}
