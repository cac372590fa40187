/*
 * Forwards the board's name and info to the callback. selected is read at call time, so changes
 * made to the shared reference before then are seen.
 */
package app.banner

import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import kotlin.jvm.internal.Ref

internal class BoardSelectedAction(
    private val callback: (String, BoardInfo, Boolean) -> Unit,
    private val board: Board,
    private val selected: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        // Throws if board.board is null.
        callback(board.board!!.boardName, board.board!!, selected.element)
    }
}
