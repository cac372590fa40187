package app.banner

import app.util.ErrorToast
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD_INFO
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo

internal class AllBoardSwitchAction(
    private val firstLoad: Boolean,
    private val boardView: FeedListFragment,
    private val callback: (String, BoardInfo, Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when firstLoad is false; otherwise it resets boardId to 0 and switches to the
        // all-board with selected true.
        if (firstLoad) {
            boardView.boardId = 0
            callback(ALL_BOARD.boardName, ALL_BOARD_INFO, true)
            ErrorToast.show("전체게시판으로 이동합니다.")
        }
    }
}
