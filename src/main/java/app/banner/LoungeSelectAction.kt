/*
 * Shows the fragment's lounge-joined dialog with the lounge name, empty when null, passing along a
 * board-open action.
 */
package app.banner

import android.app.Activity
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

class LoungeSelectAction(
  private val controller: FeedListFragment,
  private val lounge: SimpleLounge,
  private val activity: Activity
) : () -> Unit {
  override fun invoke() {
    controller.showLoungeJoinedDialog(lounge.loungeName ?: "", BoardOpenAction(activity, controller))
  }
}
