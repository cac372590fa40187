package app.banner

import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.Boards

class BoardsCallback2(val fragment: FeedListFragment, val page: Int, val clearExisting: Boolean): ApiCallbackForUiThread() {

    override fun onSuccess(responseData: Any) {
        val boards = responseData as Boards
        super.onSuccess(boards)
        // Boards are stored before the requested page is loaded with the same clear flag.
        fragment.setBoards(boards)
        fragment.loadBoard(page, clearExisting)
    }
}
