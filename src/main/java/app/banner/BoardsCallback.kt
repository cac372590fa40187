/*
 * On a successful boards fetch, stores the result on the feed list before running onLoaded, so
 * onLoaded can read the new boards.
 */
package app.banner

import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.Boards

internal class BoardsCallback(private val boardView: FeedListFragment, private val onLoaded: () -> Unit) :
    ApiCallbackForUiThread<Boards>() {
    override fun onSuccess(response: Boards) {
        super.onSuccess(response)
        boardView.boards = response
        onLoaded()
    }
}
