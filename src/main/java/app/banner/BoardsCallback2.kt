package app.banner

import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.Boards

class BoardsCallback2(val fragment: FeedListFragment, val page: Int, val clearExisting: Boolean = true): ApiCallbackForUiThread<Boards>() {

    override fun onSuccess(responseData: Boards) {
        val boards = responseData
        super.onSuccess(boards)
        // Boards are stored before the requested page is loaded with the same clear flag.
        fragment.boards = boards
        fragment.loadBoard(page, clearExisting)
    }
}
