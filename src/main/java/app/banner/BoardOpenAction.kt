/*
 * Zero-argument action that opens, in the given activity, the board id the feed fragment holds
 * when invoked.
 */
package app.banner

import android.app.Activity
import com.navercorp.nng.android.sdk.ActivityTracker

class BoardOpenAction(
  private val activity: Activity,
  private val controller: FeedListFragment
) : () -> Unit {
  override fun invoke() {
    ActivityTracker.openBoard(activity, controller.boardId)
  }
}
