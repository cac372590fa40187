/*
 * Shows the articles of one board, or of all boards, inside a stack view, and logs scene and click
 * events. createView inflates the layout and finds the views, and onViewCreated then attaches the
 * adapter and pull-to-refresh. Any method that uses the lateinit views must run after both of
 * them. A pending Int board id fetches the board list, with login re-executed first when the user
 * is logged in. loadBoard resolves the id against boards, asking for login on member-only boards
 * and falling back to all boards on an unknown id. loadArticles pages through the chosen board
 * with nextPage, and a refresh restarts it from the first page.
 */
package app.banner

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseStackView
import app.feed.FeedListAdapter
import app.jackpot.ClickEvent
import app.jackpot.SceneEvent
import app.login.Analytics
import app.util.ErrorToast
import webview.FileUploader
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.CallbackEvent
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD_INFO
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import com.navercorp.nng.android.sdk.ui.custom.QuickHeaderView
import dialog.BoardItem
import dialog.CommonDialogBuilder
import dialog.DialogHelper
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class FeedListFragment(context: Activity) : BaseStackView(context) {

    var openPage: Boolean = false
    lateinit var root:View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var headerView: QuickHeaderView
    lateinit var writeButton:View
    lateinit var titleView:TextView
    lateinit var titleButton: View
    lateinit var errorContainer: CommonApiErrorLayout

    lateinit var adapter: FeedListAdapter
    var boards:Boards? = null
    /**
     * Lets onPageResume log scene_enter only once until onPagePause clears it.
     */
    var sendSceneEnter = false
    /**
     * The page that the next loadArticles call requests. A refresh resets it to Page.FIRST_PAGE.
     */
    var nextPage = Page.FIRST_PAGE
    var pagingFinished = false
    var boardId = 0 //  0 게시판이면 전체 게시판
    var currentBoardInfo: BoardInfo? = null
    /**
     * Set to true when a pending board id arrives. The unknown-id fallback in loadBoard sets it
     * back to false.
     */
    var onBoardLoading = AtomicBoolean(false)
    lateinit var webViewFileUploader: FileUploader
    override val tagName: String get() = "FeedListFragment"

    override fun applyPendingData(data: Any?) {
        // An Int is a board id to open. The board list is fetched first, and LoadBoardCallback
        // receives the id.
        if(data is Int) {
            var articleService = ArticleServiceViewModel.getInstance()
            onBoardLoading.set(true)
            writeButton.visibility = View.VISIBLE
            // Board fetching is kept as a lambda so it can run at once or be passed to the login
            // re-execution.
            val fetchBoards: () -> Unit = {
                articleService.getBoards(context).enqueue(LoadBoardCallback(this@FeedListFragment, data), ErrorCallback(this@FeedListFragment, data))
            }

            if(NaverLoginAdapter.isLogin(context)) {
                NaverLoginAdapter.reexecuteLoginProcess(BooleanCallbackAdapter(fetchBoards))
            } else fetchBoards.invoke()
        }
        // Independent of the Int branch; a CallbackEvent just has its action run.
        if(data is CallbackEvent) {
            data.action.invoke()
        }
    }

    override fun onPagePause() {
        sendSceneEnter = false
    }

    override fun onPageResume() {
        // A resume followed by another resume logs one event. Resume, pause, then resume logs two.
        if (sendSceneEnter) return
        sendSceneEnter = true
        val event = SceneEvent.ARTICLE_LIST
        val map = HashMap<String, Any>()
        val logEvent = GaltaLinEvent()
        logEvent.params["action_id"] = "scene_enter"
        logEvent.params["scene_id"] = event.sceneId
        logEvent.params["classifier"] = event.classifier
        logEvent.extras.putAll(map)
        logEvent.send(LogDispatchType.DIRECT)
    }

    override fun createView(inflater: LayoutInflater): View {
        root =inflater.inflate(R.layout.nng_frag_feed_list, this, true)
        swipeRefreshLayout = root.findViewById(R.id.nng_swipe_refresh_layout)
        headerView = root.findViewById(R.id.nng_list_header)
        recyclerView = root.findViewById(R.id.nng_recycler_view)
        // The header reacts to the list's scroll through its own listener.
        recyclerView.addOnScrollListener(headerView.scrollListener)

        writeButton = root.findViewById(R.id.write_btn)

        writeButton.setOnClickListener {
            val map = HashMap<String, Any>()
            map["lounge_id"] = Analytics.registry.defaultClient.loungeId
            map["board_id"] = boardId
            val event = ClickEvent.ARTICLE_LIST_WRITE
            val logEvent = GaltaLinEvent()
            logEvent.params["action_id"] = "click"
            logEvent.params["scene_id"] = event.sceneId
            logEvent.params["classifier"] = "sdk_article_list_write"
            logEvent.extras.putAll(map)
            logEvent.send(LogDispatchType.DIRECT)
            // The click is logged before the login check, so it is logged even when no write
            // happens.
            ActivityTracker.runWithLogin(context, WriteButtonHandler(this))
        }


        root.findViewById<View>(R.id.header_button).setOnClickListener {
            val currentTitle = titleView.text.toString()
            val event = ClickEvent.ARTICLE_LIST_SELECT_BOARD
            val map = HashMap<String, Any>()
            val logEvent = GaltaLinEvent()
            logEvent.params["action_id"] = "click"
            logEvent.params["scene_id"] = event.sceneId
            logEvent.params["classifier"] = "sdk_article_list_select_board"
            logEvent.extras.putAll(map)
            logEvent.send(LogDispatchType.DIRECT)
            showBoardSelectDialog(currentTitle)
        }
        // Assigned after the header listener is attached. This is fine because the listener reads
        // titleView only when clicked, after createView has returned.
        titleView = root.findViewById(R.id.header_title)

        errorContainer = root.findViewById(R.id.error_layout)

        val viewOffset = swipeRefreshLayout.progressViewStartOffset
        val viewEndOffset = swipeRefreshLayout.progressViewEndOffset
        // Converts 15dp to pixels, rounded to the nearest pixel: density 2.0 gives 30.5, stored as
        // 30; density 1.5 gives 23.
        val dp15Pixel = (15 * root.context.resources.displayMetrics.density + 0.5f).toInt()
        // Only the spinner's start position moves down by 15dp. The end offset is kept.
        swipeRefreshLayout.setProgressViewOffset(false, viewOffset + dp15Pixel, viewEndOffset)

        // moves to center
        val frameLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }

        root.layoutParams = frameLayoutParams
        return root
    }

    override fun restoreState(inState: Bundle?) {

    }

    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        adapter = FeedListAdapter()
        adapter.loader = AdapterListener(this)

        // A pull always reloads the current boardId from the first page.
        swipeRefreshLayout.setOnRefreshListener {
            loadArticles(boardId, true)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        webViewFileUploader = FileUploader(ActivityHolder.activity)
    }

    /**
     * Logs a board-selection click on every call, including calls from the dialog and from the
     * invalid-id path.
     */
    fun loadBoard(boardId:Int, firstLoad:Boolean) {
        val map = HashMap<String, Any>()
        map["lounge_id"] = Analytics.registry.defaultClient.loungeId
        map["board_id"] = boardId
        val event = ClickEvent.BOARD_LIST_SELECT
        val logEvent = GaltaLinEvent()
        logEvent.params["action_id"] = "click"
        logEvent.params["scene_id"] = event.sceneId
        logEvent.params["classifier"] = "sdk_board_list_item"
        logEvent.extras.putAll(map)
        logEvent.send(LogDispatchType.DIRECT)
        val onBoardInfo = BoardInfoLoadedAction(this)

        // boardId is stored before the lookup, so it is already set when a member-only board waits
        // for login.
        this@FeedListFragment.boardId = boardId
        // An id of 0 or below means all boards.
        if(boardId <= 0) {
            onBoardInfo.invoke(ALL_BOARD.boardName, ALL_BOARD_INFO, true)
        } else {
            // 내부에 있는건지
            var fromMyArticleList = false
            // Marks whether the id is also among the writable boards. The flag only reaches the
            // third argument of onBoardInfo.
            boards?.writableBoardViews?.forEach { board ->
                board.board?.let {
                    if(it.boardId == boardId) {
                        fromMyArticleList = true
                    }
                }
            }

            // The first accessible board with a matching id ends the method. A member-only board
            // is switched only through runWithLogin, and nothing happens when there is no current
            // activity. Any other board is shown directly.
            boards?.accessibleBoardViews?.forEach { board ->
                board.board?.let {
                    if (it.boardId == boardId) {
                        if (it.memberAccessBoard == true) {
                            ActivityHolder.activity?.let { activity ->
                                ActivityTracker.runWithLogin(activity, BoardSwitchAction(onBoardInfo, board, Ref.BooleanRef().apply { element = fromMyArticleList }, firstLoad, this))
                            }
                        } else {
                            onBoardInfo.invoke(it.boardName, it, fromMyArticleList)
                        }
                        return
                    }
                }
            }

            // Reached when no accessible board matches, even if a writable board does. For
            // example, id 42 that is writable but not accessible resets to all boards, shows a
            // toast and reloads from the first page.
            this@FeedListFragment.boardId = 0
            titleView.text = ALL_BOARD.boardName
            currentBoardInfo = ALL_BOARD_INFO
            onBoardLoading.set(false)
            ErrorToast.show("잘못된 게시판 아이디 값입니다.")
            loadArticles(this@FeedListFragment.boardId, true)
        }

    }


    fun loadArticles(boardId:Int, refresh:Boolean) {
        // Without refresh, the request uses whatever nextPage earlier loads left behind.
        if(refresh) {
            nextPage = Page.FIRST_PAGE
            pagingFinished = false
        }
        // If getArticles returns null, no request is sent and neither callback runs.
        ArticleServiceViewModel.getInstance().getArticles(boardId, nextPage)?.enqueue(FeedsCallback(this, refresh, ActivityHolder.activity), ErrorCallback(this))
    }

    /**
     * clear=true empties the list and shows the error container. clear=false hides the container
     * but still sets the text and the retry action when a message is given.
     */
    fun showError(clear:Boolean, message: String?) {
        if(clear) {
            adapter.feeds.clear()
            adapter.notifyDataSetChanged()
        }

        errorContainer.visibility = if(clear) View.VISIBLE else View.GONE

        message?.let {
            // Retry hides the container and reloads the current board from the first page.
            val listener = View.OnClickListener {
                errorContainer.visibility = View.GONE
                loadArticles(boardId, true)
            }
            errorContainer.findViewById<TextView>(R.id.common_view_api_error_tv)?.setText(it)
            errorContainer.findViewById<View>(R.id.common_view_api_error_retry_fl)?.setOnClickListener(listener)
        }

    }

    fun showBoardSelectDialog(currentTitle:String) {
        // No dialog is shown until the board list has been loaded.
        val boards = boards ?: return
        // 사용자가 접근할 수 있는 게시판 목록
        val accessibleBoards = boards.accessibleBoardViews ?: return
        val items = arrayListOf<BoardItem>()

        // The all-boards entry comes first and uses the same item type as each board. BOARD_GROUP
        // views add their group name with a different type.
        items.add(BoardItem(3, "전체 게시판"))

        accessibleBoards.forEach {
            if(it.viewType == "BOARD_GROUP") {
                items.add(BoardItem(1, it.groupName))
            } else {
                it.board?.let { board: BoardInfo ->
                    items.add(BoardItem(3, board.boardName))
                }
            }
        }
        ActivityHolder.activity?.also { activity ->
            val listener = View.OnClickListener { view:View ->
                if(view is TextView) {
                    if (view.text.toString() == "전체 게시판") {
                        loadBoard(0, false)
                    } else {
                        for (boardItem in items) {
                            if (boardItem.name == view.text) {
                                var value = view.text.toString()
                                for (b in accessibleBoards) {
                                    if (b.board?.boardName == value) {
                                        loadBoard(b.board.boardId, false)
                                    }
                                }
                            }
                        }
                    }
                }

            }

            val dismissListener = DialogInterface.OnDismissListener { dialog ->
            }
            // The subtitle shows the title that was current when the dialog opened.
            CommonDialogBuilder(activity).apply {
                title = "게시판 선택"
                this.items.addAll(items)
                subtitle = currentTitle
                itemClickListener = listener
                this.dismissListener = dismissListener
            }.build().apply {
                // The dialog closes on back or on a touch outside it, and no board is selected in
                // that case.
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                show()
            }
        }


    }


    /**
     * onConfirm runs only when the confirm button of the joined-lounge message is clicked.
     */
    fun showLoungeJoinedDialog(loungeName: String, onConfirm: () -> Unit) {
        val message = "$loungeName 라운지에 가입했습니다"
        // With no current activity no dialog appears and onConfirm is never invoked.
        ActivityHolder.activity?.let { activity ->
            DialogHelper.showConfirm(activity, message, DialogInterface.OnClickListener { dialog, which ->
                onConfirm.invoke()
            })
        }
    }
}
