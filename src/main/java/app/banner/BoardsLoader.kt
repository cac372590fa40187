package app.banner

import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.ActivityHolder
import kotlin.jvm.internal.Ref

class BoardsLoader(val viewModelRef: Ref.ObjectRef<*>, val fragment: FeedListFragment, val page: Int) : Function0<Unit?> {
    val refresh = true

    /**
     * Returns null without a request when ActivityHolder.activity is null. clearExisting is always true here because
     * refresh is fixed.
     */
    override operator fun invoke() = ActivityHolder.activity?.let { activity ->
        (viewModelRef.element as ArticleServiceViewModel).getBoards(activity)?.enqueue(
            BoardsCallback2(fragment, page, refresh),
            BoardsErrorCallback(fragment)
        )
    }
}
