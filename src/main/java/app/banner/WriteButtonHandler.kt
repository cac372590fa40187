/*
 * Handles the result of a write-permission check for the board shown by a FeedListFragment. It
 * reads the current activity and user from ActivityHolder and shows a restriction dialog, a join
 * confirmation, or the write screen for that board.
 */
package app.banner

import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.CancelClickListener
import dialog.AlertDialogBuilder

class WriteButtonHandler(val boardFragment: FeedListFragment) : (Boolean) -> Unit {
    
    /**
     * Does nothing when permission is denied or ActivityHolder.activity is null. Checks run in order: a restriction
     * dialog first, then the join prompt, otherwise the write screen for the board.
     */
    override fun invoke(permissionGranted: Boolean) {
        val activity = ActivityHolder.activity ?: return
        if (permissionGranted) {
            // A null user counts as not restricted, and the release date passed to the dialog may
            // also be null.
            if (ActivityHolder.user?.isRestrictBySupport() == true) {
                val releaseDateStr = ActivityHolder.user?.restrictStatus?.getReleaseDateStr()
                AlertDialogBuilder(activity).apply {
                    message = "현재 활동제한 상태입니다.\n활동제한 기간동안 해당라운지에서 글쓰기와 댓글쓰기, 채팅 등의 활동을 하실 수 없습니다."
                    this.releaseDate = releaseDateStr
                    confirmText = activity.resources.getString(R.string.common_dialog_confirm)
                    cancelText = null
                }.build().show()
            } else if (boardFragment.currentBoardInfo?.memberWriteBoard == true && ActivityHolder.user?.joinStatus != "JOIN") {
                ActivityTracker.showConfirm("라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?", LoungeBoardsLoader(activity, boardFragment), CancelClickListener)
            } else {
                ActivityTracker.openWrite(activity, boardFragment.boardId)
            }
        }
    }
    
}
