/*
 * Confirm callback for the join prompt. It copies the board's name and id into the row's tagged
 * BoardContent, using -1 when the id is missing, and then redraws the list.
 */
package editor

import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

class BoardJoinAction (private var holder: BoardSelectViewHolder, private var board: Board, private var fragment: FeedWriteFragment) : (SimpleLounge) -> Unit {
    override fun invoke(lounge: SimpleLounge) {
        (holder.boardTextView.tag as BoardContent).apply {
            boardName = board.board?.boardName
            boardId = board.board?.boardId ?: -1
            holder.boardTextView.tag = this
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
