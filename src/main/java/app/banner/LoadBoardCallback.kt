package app.banner

import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.Boards

class LoadBoardCallback(val fragment: FeedListFragment, val boardId: Int, val firstLoad: Boolean = true): ApiCallbackForUiThread<Boards>() {

    override fun onSuccess(boards: Boards) {
        super.onSuccess(boards)
        // Boards are stored before the requested board is loaded with the same firstLoad flag.
        fragment.boards = boards
        fragment.loadBoard(boardId, firstLoad)
    }
}
