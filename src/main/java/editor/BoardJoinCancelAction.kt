/*
 * Runs when the join prompt is cancelled. It resets the row's BoardContent to an empty name and id
 * -1, which bind shows as the placeholder text.
 */
package editor

class BoardJoinCancelAction(private var holder: BoardSelectViewHolder, private var fragment: FeedWriteFragment) : () -> Unit {
    override fun invoke() {
        (holder.boardTextView.tag as BoardContent).apply {
            boardName = ""
            boardId = -1
            holder.boardTextView.tag = this
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
