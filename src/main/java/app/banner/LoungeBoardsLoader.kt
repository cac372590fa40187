/*
 * Given a lounge, requests its boards and enqueues success and error callbacks that both get a
 * select action for that lounge. Nothing is requested when no activity is held or getBoards
 * returns null.
 */
package app.banner

import android.app.Activity
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

class LoungeBoardsLoader(
  private val activity: Activity,
  private val controller: FeedListFragment
) : (SimpleLounge) -> Unit {
  override fun invoke(lounge: SimpleLounge) {
    val action = LoungeSelectAction(controller, lounge, activity)
    val viewModel = ArticleServiceViewModel.getInstance()
    val currentActivity = ActivityHolder.activity
    if (currentActivity != null) {
      viewModel.getBoards(currentActivity)
        ?.enqueue(BoardsCallback(controller, action), BoardsErrorCallback(action))
    }
  }
}
