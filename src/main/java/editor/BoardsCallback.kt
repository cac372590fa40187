/*
 * Handles the board-list response for the feed editor. It stores the writable boards on the
 * fragment, then finds each board whose id matches the constructor's boardId and writes that
 * board's name and id into the BoardContent item at index TYPE_BOARD of the adapter's photoItems.
 * The adapter is refreshed after each write. If the board is member-only and the current user's
 * join status is not "JOIN", the write instead waits on a confirm dialog.
 */
package editor

import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.Boards

class BoardsCallback(private val fragment: FeedWriteFragment, private val boardId: Int) : ApiCallbackForUiThread<Boards>() {

    override fun onSuccess(boards: Boards) {
        super.onSuccess(boards)

        fragment.writeableBoards = boards.writableBoardViews
        // Every board view with a matching id is applied in list order, so duplicate ids each
        // trigger their own write or dialog.
        fragment.writeableBoards?.forEach { boardView ->
            if (boardView.board?.boardId == boardId) {
                // The size must exceed TYPE_BOARD before the slot is read; a null adapter or list
                // counts as size 0, so nothing is touched.
                if ((fragment.adapter?.photoItems?.size ?: 0) > fragment.TYPE_BOARD) {
                    // The slot must hold a BoardContent so that the casts below succeed.
                    if (fragment.adapter?.photoItems?.get(fragment.TYPE_BOARD) is BoardContent) {
                        // A null user also passes this check, because null is never equal to
                        // "JOIN".
                        if (boardView.board?.memberWriteBoard == true
                            && ActivityHolder.user?.joinStatus != "JOIN") {
                            // The first handler puts this board in the slot; the second clears it
                            // to an empty name and board id -1 (none chosen).
                            ActivityTracker.showConfirm("라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?",
                                {
                                    // The slot is read again when the handler runs, not when the
                                    // dialog opens, so the handler sees the adapter's list at that
                                    // later moment.
                                    val content = fragment.adapter?.photoItems?.get(fragment.TYPE_BOARD) as BoardContent
                                    content.boardName = boardView.board!!.boardName
                                    content.boardId = boardView.board!!.boardId
                                    fragment.adapter?.notifyDataSetChanged()
                                },
                                {
                                    val content = fragment.adapter?.photoItems?.get(fragment.TYPE_BOARD) as BoardContent
                                    content.boardName = ""
                                    content.boardId = -1
                                    fragment.adapter?.notifyDataSetChanged()
                                })
                        } else {
                            (fragment.adapter?.photoItems?.get(fragment.TYPE_BOARD) as BoardContent).let { boardContent ->
                                boardContent.boardName = boardView.board!!.boardName
                                boardContent.boardId = boardView.board!!.boardId
                                // Redraws the list so the board slot shows the new name.
                                fragment.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}
