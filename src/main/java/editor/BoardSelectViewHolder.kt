/*
 * Shows the chosen board in the write form and lets the user pick another one from a dialog. A row
 * click logs an event and opens a dialog built from the fragment's writeable boards. A click on a
 * dialog entry finds the board with that name and logs it. It then either asks the user to join
 * first or writes the board into the BoardContent held in the text view's tag. Because bind stores
 * the adapter's own item in that tag, these writes change the list data in place, and
 * notifyDataSetChanged lets bind redraw the name.
 */
package editor

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.jackpot.ClickEvent
import app.login.Analytics
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content
import dialog.BoardItem
import dialog.CommonDialogBuilder
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType

class BoardSelectViewHolder(adapter: FeedWriteAdapter, itemView: View) : FeedWriteBaseViewHolder(adapter, itemView) {

    companion object{
        fun onBoardSelectClick(fragment: FeedWriteFragment, holder: BoardSelectViewHolder, view: View?){
            val event = ClickEvent.WRITE_SELECT_BOARD

            val extras = HashMap<String, Any>()

            val logEvent = GaltaLinEvent()
            logEvent.params.put("action_id", "click")
            logEvent.params.put("scene_id", event.sceneId)
            logEvent.params.put("classifier", "sdk_write_select_board")
            logEvent.extras.putAll(extras)
            logEvent.send(LogDispatchType.DIRECT)

            // Entries follow the board order. Each BOARD_GROUP row adds an entry with its group
            // name, each other row adds its board's name, and rows with no board are skipped. No
            // dialog opens when writeableBoards is null.
            fragment.writeableBoards?.let {
                val items = ArrayList<BoardItem>()

                it.forEach { row ->
                    if (row.viewType == "BOARD_GROUP") {
                        items.add(BoardItem(1, row.groupName))
                    } else {
                        row.board?.let { board ->
                            items.add(BoardItem(3, board.boardName))
                        }
                    }
                }

                val dialog = CommonDialogBuilder(fragment.parentActivity).apply {
                    title = "게시판 선택"
                    this.items.addAll(items)
                    // The subtitle copies the row's current text, so it shows either the
                    // placeholder or the current board name.
                    subtitle = holder.boardTextView.text.toString()
                    itemClickListener = View.OnClickListener {
                        onBoardItemClick(items, fragment, holder, it)
                    }
                    dismissListener = DialogInterface.OnDismissListener{
                        onDismiss(it)
                    }
                }.build().apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                }

                dialog.show()
            }
        }

        fun onBoardItemClick(items: ArrayList<BoardItem>, fragment: FeedWriteFragment, holder: BoardSelectViewHolder,  view: View?){
            // Only clicks on a TextView are handled, and the clicked text is compared with the
            // entry names.
            view?.let {
                if(view is TextView){
                     // return@linked ends only the current lambda call, much like continue, so the
                     // remaining entries are still compared.
                     items.forEach linked@ { item ->
                         if(item.name == view.text){
                             holder.boardTextView.text = view.text.toString()
                             fragment.writeableBoards?.let {
                                 // Each board whose name equals the clicked entry is handled in
                                 // turn.
                                 it.forEach { board ->
                                     if(board.board?.boardName == item.name) {
                                         // A missing id is logged as 0, while the tag update below
                                         // stores -1 in the same case.
                                         val boardId = board.board?.boardId ?: 0
                                         val extras = HashMap<String, Any>().apply {
                                             put("lounge_id", Analytics.registry.defaultClient.loungeId)
                                             put("board_id", boardId)
                                         }

                                         val event = ClickEvent.BOARD_LIST_SELECT
                                         val logEvent = GaltaLinEvent()
                                         logEvent.params.put("action_id", "click")
                                         logEvent.params.put("scene_id", event.sceneId)
                                         logEvent.params.put("classifier", "sdk_board_list_item")
                                         logEvent.extras.putAll(extras)
                                         logEvent.send(LogDispatchType.DIRECT)

                                         // A member-only board needs the user's joinStatus to be
                                         // JOIN. Otherwise a confirm dialog hands the update to
                                         // BoardJoinAction or to BoardJoinCancelAction.
                                         if(board.board?.memberWriteBoard == true && ActivityHolder.user?.joinStatus != "JOIN"){
                                             ActivityTracker.showConfirm("라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?",
                                                 BoardJoinAction(holder, board, fragment),
                                                 BoardJoinCancelAction(holder, fragment)
                                             )
                                         } else {
                                             (holder.boardTextView.tag as BoardContent).apply {
                                                 // Writing into the tagged BoardContent changes the
                                                 // adapter's item itself. The tag is reassigned to
                                                 // the same object.
                                                 this.boardName = board.board?.boardName
                                                 this.boardId = board.board?.boardId ?: -1
                                                 holder.boardTextView.tag = this
                                                 fragment.adapter?.notifyDataSetChanged()
                                             }
                                         }
                                     }
                                }
                             }
                             return@linked
                         }
                     }


                    // The list is redrawn even when no entry matched the clicked text.
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        }

        private fun onDismiss(it: DialogInterface) {

        }
    }

    /**
     * Assigned once in init. The static handlers read and write this view's tag.
     */
    var boardTextView: TextView

    init {
        boardTextView = itemView.findViewById(R.id.item_feed_write_selected_board_tv)
        // A tap anywhere on the row opens the board dialog.
        itemView.setOnClickListener(View.OnClickListener {
            onBoardSelectClick(adapter.fragment, this, it)
        })
    }

    override fun bind(item: Any?) {
        // The item must be a BoardContent, or the cast throws. The item itself becomes the tag
        // that the click handlers change.
        val content = item as Content
        boardTextView.tag = content
        content.let {
            val boardContent = it as BoardContent
            // A null name and an empty name, such as the one the cancel action writes, both show
            // the placeholder.
            if(boardContent.boardName == null || boardContent.boardName!!.isEmpty()){
                boardTextView.text = "게시판 선택"
            } else {
                boardTextView.text = boardContent.boardName
            }
        }
    }
}
