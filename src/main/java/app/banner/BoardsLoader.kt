package app.banner

import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.ActivityHolder
import kotlin.jvm.internal.Ref

class BoardsLoader(val viewModelRef: Ref.ObjectRef<*>, val fragment: FeedListFragment, val boardId: Int) : Function0<Unit?> {
    val firstLoad = true

    /**
     * Returns null without a request when ActivityHolder.activity is null. The board is always
     * loaded as a first load.
     */
    override operator fun invoke() = ActivityHolder.activity?.let { activity ->
        (viewModelRef.element as ArticleServiceViewModel).getBoards(activity)?.enqueue(
            LoadBoardCallback(fragment, boardId, firstLoad),
            BoardsErrorCallback(fragment)
        )
    }
}
