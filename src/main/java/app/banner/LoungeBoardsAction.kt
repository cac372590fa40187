/*
 * Shows the lounge-joined dialog named after the lounge, and gives it a BoardSelectedAction that
 * forwards the chosen board to the callback.
 */
package app.banner

import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import kotlin.jvm.internal.Ref

internal class LoungeBoardsAction(
    private val boardView: FeedListFragment,
    private val lounge: SimpleLounge,
    private val callback: (String, BoardInfo, Boolean) -> Unit,
    private val board: Board,
    private val selected: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        // A null lounge name is shown as an empty string.
        boardView.showLoungeJoinedDialog(
            lounge.loungeName ?: "",
            BoardSelectedAction(callback, board, selected)
        )
    }
}
