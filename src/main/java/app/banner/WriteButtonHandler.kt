package app.banner

import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.o0
import com.navercorp.nng.android.sdk.w0
import dialog.AlertDialogBuilder

class WriteButtonHandler(val boardFragment: FeedListFragment) : (Boolean) -> Unit {
    
    /**
     * Does nothing when permission is denied or w0.d is null. Checks run in order: a restriction
     * dialog first, then the join prompt, otherwise o0.a with the board id.
     */
    override fun invoke(permissionGranted: Boolean) {
        val activity = w0.d ?: return
        if (permissionGranted) {
            if (w0.e?.isRestrictBySupport() == true) {
                val releaseDateStr = w0.e?.restrictStatus?.getReleaseDateStr()
                AlertDialogBuilder(activity).apply {
                    message = "현재 활동제한 상태입니다.\n활동제한 기간동안 해당라운지에서 글쓰기와 댓글쓰기, 채팅 등의 활동을 하실 수 없습니다."
                    this.releaseDate = releaseDateStr
                    confirmText = activity.resources.getString(R.string.common_dialog_confirm)
                    cancelText = null
                }.build().show()
            } else if (boardFragment.currentBoardInfo?.getMemberWriteBoard() == true && w0.e?.getJoinStatus() != "JOIN") {
                o0.a("라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?", LoungeBoardsLoader(activity, boardFragment), CancelClickListener)
            } else {
                o0.a(activity, boardFragment.getBoardId(), null, 28)
            }
        }
    }
    
}
