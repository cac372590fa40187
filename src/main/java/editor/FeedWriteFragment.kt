/*
 * Hosts a feed post editor whose adapter list holds a board row, a title row, a body text row and
 * one optional photo row, all in photoItems. createView rebuilds that list from the title, body
 * and imageUri fields. The add button appends or replaces the photo through either the system
 * picker or a permission-gated uploader. The done button checks the rows in list order, copies
 * them into a FeedSimpleWriteParam and starts NNGStepwiseTaskService with a FeedPostingData.
 * Between attach and detach, a broadcast receiver listens for posting events, so parentActivity
 * must already be set by restoreState when the view is attached.
 */
package editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseStackView
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.CallbackEvent
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.api.entity.community.TextContent
import com.navercorp.nng.android.sdk.api.util.progress.ProgressDialogHelper
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import dialog.AlertDialogBuilder
import app.jackpot.ClickEvent
import app.jackpot.SceneEvent
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType
import app.log.LoggerFactory
import picker.SystemFilePicker
import postingdata.FeedPostingData
import postingdata.PostingPhase
import app.util.FeatureSupport
import app.util.PermissionRequester
import webview.FileUploader
import app.util.PermissionType
import webview.PermissionGrantHandler
import kotlin.math.abs

class FeedWriteFragment(context: Activity) : BaseStackView(context) {
    val TYPE_BOARD = 0
    val TYPE_TITLE = 1
    val TYPE_BODY = 2
    val TYPE_UPLOAD_PHOTO = 3
    val TYPE_NOT_SUPPORT = 99

    /**
     * Set only in restoreState from ActivityHolder; the receiver calls, the progress dialog and
     * retries read it, so any earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var parentActivity: Activity

    lateinit var linearLayout: View
    lateinit var fragmentRootView: View
    lateinit var rv: RecyclerView
    lateinit var doneTv: TextView
    lateinit var addButton: View

    /**
     * Created once and reused across createView calls, so its data observer has to be unregistered
     * in onHidden before createView registers it again.
     */
    @JvmField var adapter: FeedWriteAdapter? = null
    var systemFilePicker: SystemFilePicker? = null
    var internalFilePicker: FileUploader? = null

    var writeableBoards : List<Board>? = null
    /**
     * Read only in createView, where a non-empty value becomes a fourth row after board, title and
     * body.
     */
    var imageUri: Uri? = null
    var dataChangedObserver: RecyclerView.AdapterDataObserver = DoneButtonObserver(this)
    /**
     * These seed the title and body rows each time createView rebuilds the item list.
     */
    var title: String = ""
    var body: String = ""

    /**
     * Registered on parentActivity in onAttachedToWindow and unregistered in onDetachedFromWindow,
     * so those two callbacks must stay paired.
     */
    private val postingReceiver = UploadEventReceiver(this)

    init {
        LoggerFactory.getLogger("FeedWriteFragment")
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The !! throws if ActivityHolder holds no activity at this point.
        parentActivity = ActivityHolder.activity!!
    }

    override fun createView(inflater: LayoutInflater): View {
        fragmentRootView = inflater.inflate(R.layout.nng_frag_feed_write, this, true)

        linearLayout = fragmentRootView.findViewById(R.id.frag_feed_write_layout)
        rv = fragmentRootView.findViewById(R.id.frag_feed_write_rv)
        doneTv = fragmentRootView.findViewById(R.id.frag_feed_write_done_tv)
        addButton = fragmentRootView.findViewById(R.id.frag_feed_write_attach_btn)

        // -1 is MATCH_PARENT for both width and height, with the root centered in its parent
        // frame.
        fragmentRootView.layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
            gravity = Gravity.CENTER
        }

        // The adapter survives view recreation; each new list view gets its own layout manager.
        rv.layoutManager = LinearLayoutManager(ActivityHolder.activity)
        if(adapter == null) {
            adapter = FeedWriteAdapter(this, rv.layoutManager as LinearLayoutManager)
        }
        rv.adapter = adapter
        // Paired with the unregister in onHidden; RecyclerView's observable throws
        // IllegalStateException if the same observer is registered twice.
        adapter?.registerAdapterDataObserver(dataChangedObserver)

        adapter?.apply {
            // The list is replaced, not merged: BoardContent at index 0, title at 1 and body at 2.
            // applyPendingData relies on index 0 being the board row, and onAddClick treats size 4
            // as "photo present". A fresh BoardContent is created here each time.
            photoItems = mutableListOf<Content>(BoardContent(), TitleContent(title), TextContent(body) )
            notifyDataSetChanged()
        }
        // An empty URI string is skipped, which keeps the list at three rows.
        imageUri?.let { uri ->
            if (uri.toString().isNotEmpty()) {
                adapter?.photoItems?.add(PhotoUriContent(uri))
            }
        }

        bindClickListeners()
        return fragmentRootView
    }

    override fun onViewCreated (anchorView: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(anchorView, savedInstanceState)
    }

    override val tagName: String get() = "FeedWriteFragment"
    override fun getAnchorViewUsingByKeyboardDetector(): View = rv

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this relies on onAttachedToWindow having run first.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentActivity.unregisterReceiver(postingReceiver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        /**
         * 게시글 등록 진행 상태를 나타내는 broadcast 를 등록한다.
         * */
        val filter = IntentFilter("navergame.sdk.posting.event")
        // The registerReceiver overload that takes flags exists from API 26; RECEIVER_NOT_EXPORTED
        // stops other apps from delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= 26) {
            parentActivity.registerReceiver(postingReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            parentActivity.registerReceiver(postingReceiver, filter)
        }
    }

    override fun onHidden() {
        adapter?.unregisterAdapterDataObserver(dataChangedObserver)
        // Only rows currently attached to the list are visited.
        for (i in 0 until rv.childCount) {
            // Every row's holder is a FeedWriteBaseViewHolder; rows without text hold no
            // watcher.
            val holder = rv.getChildViewHolder(rv.getChildAt(i)) as FeedWriteBaseViewHolder
            holder.editText?.removeTextChangedListener(holder.textWatcher)
        }
    }

    override fun onPagePause() {
    }

    override fun applyPendingData(data: Any?) {
        // A negative Int first resets the board row to ALL_BOARD. For example, -1 copies
        // ALL_BOARD's name and id into index 0 and refreshes the list before the action is built.
        if(data is Int) {
            if (data < 0) {
                val list = adapter?.photoItems
                (list?.get(0) as BoardContent).apply {
                    this.boardName = ALL_BOARD.boardName
                    this.boardId = ALL_BOARD.boardId
                }
                adapter?.notifyDataSetChanged()
            }

            FetchBoardsAction(this@FeedWriteFragment, data).also { action ->
                if (NaverLoginAdapter.isLogin(context)) {
                    NaverLoginAdapter.reexecuteLoginProcess(BooleanCallbackAction(action))
                } else {
                    action.invoke()
                }
            }
        }

        // A CallbackEvent simply runs its action; data of other types is ignored.
        if (data is CallbackEvent) {
            data.action.invoke()
        }
    }

    override fun onPageResume() {
        // 게시판 글쓰기 노출 로그
        val sceneEvent = SceneEvent.WRITE
        // The extras map is empty, so only the three params are sent.
        val extraParams = HashMap<String, String>()
        GaltaLinEvent().apply {
            params["action_id"] = "scene_enter"
            params["scene_id"] = sceneEvent.sceneId
            params["classifier"] = sceneEvent.classifier
            extras.putAll(extraParams)
        }.send(LogDispatchType.DIRECT)
    }

    /**
     * Returns true at the first title, body or photo row with non-empty text or URI, and ignores
     * the board row. A null adapter or all-empty rows give false; for example, title "" with body
     * "hi" returns true on the body row.
     */
    fun hasContent(): Boolean {
        adapter?.photoItems?.let {
            for (data in it) {
                when (data) {
                    is TitleContent -> {
                        data.text?.also { text ->
                            if (text.isNotEmpty()) {
                                return true
                            }
                        }
                    }
                    is TextContent -> {
                        data.text?.also { text ->
                            if (text.isNotEmpty()) {
                                return true
                            }
                        }
                    }
                    is PhotoUriContent -> {
                        (data as PhotoUriContent).photoUri?.also { uri ->
                            if (uri.toString().isNotEmpty()) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    fun bindClickListeners() {
        addButton.setOnClickListener(this::onAddClick)

        // The done label is reset to unselected each time listeners are bound.
        doneTv.isSelected = false
        doneTv.setOnClickListener(this::onDoneClick)
    }

    private fun onAddClick(view: View) {
        // Size 4 means the three fixed rows plus a photo, so a second photo is refused with a
        // dialog; below that size, a picker opens.
        if (adapter?.photoItems?.size == 4) {
            ActivityHolder.activity?.also {
                AlertDialogBuilder(it).apply {
                    title = null
                    message = "이미지는 최대 1장만 첨부할 수 있습니다."
                    positiveText = context.resources.getString(R.string.common_dialog_confirm)
                    listener = null
                }.create().show()
            }
        } else {
            val clickEvent = ClickEvent.WRITE_IMAGE
            val extraParams = HashMap<String, String>()
            GaltaLinEvent().apply {
                params["action_id"] = "click"
                params["scene_id"] = clickEvent.sceneId
                params["classifier"] = "sdk_write_image"
                extras.putAll(extraParams)
            }.send(LogDispatchType.DIRECT)
            // When the feature is enabled, the system picker is used and its result goes straight
            // to onImagePicked. Otherwise permissions are requested first, and PhotoAddAction
            // receives the result.
            if(FeatureSupport.isEnabled()) {
                systemFilePicker = SystemFilePicker(ActivityHolder.activity)
                systemFilePicker?.also { filePicker ->
                    filePicker.openFileChooser(
                        ValueCallback<Uri> { imageUri ->
                            onImagePicked(this, imageUri)
                        },
                        "image/*",
                        null
                    )
                }
            } else {
                // Each click creates a new picker and overwrites the field, so only the latest one
                // is kept.
                internalFilePicker = FileUploader(context)
                internalFilePicker?.also { filePicker ->
                    val uploadMsg = PhotoAddAction(this)
                    filePicker.logger.logDebug("uploadFile start")
                    // context is the Activity passed to the constructor, so this cast holds.
                    val activity = context as Activity
                    PermissionRequester.requestPermission(
                        activity,
                        PermissionType.REQUIRED_PERMISSIONS,
                        PermissionGrantHandler(filePicker, uploadMsg)
                    )
                }
            }
        }
    }

    private fun onDoneClick(view: View) {
        // Hides the soft keyboard using the done label's window token before validation starts.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(doneTv.windowToken, 0)

        var hasBody = false

        // The !! throws NullPointerException if the adapter or its list is null.
        adapter?.photoItems!!.also { list ->
            for (data in list) {
                // Rows are checked in list order, board before title, so a missing board is
                // reported first. Each failure shows one dialog and returns before any logging or
                // posting.
                if (data is BoardContent) {
                    // A boardId of zero or below counts as no board chosen.
                    if (data.boardId <= 0) {
                        ActivityHolder.activity?.also {
                            AlertDialogBuilder(it).apply {
                                title = null
                                message = "게시판을 선택해 주세요."
                                positiveText = context.resources.getString(R.string.common_dialog_confirm)
                                listener = null
                            }.create().show()
                        }
                        return
                    }

                } else if (data is TitleContent) {
                    if (data.text.isNullOrEmpty()) {
                        ActivityHolder.activity?.also {
                            AlertDialogBuilder(it).apply {
                                title = null
                                message = "제목을 입력해 주세요."
                                positiveText = context.resources.getString(R.string.common_dialog_confirm)
                                listener = null
                            }.create().show()
                        }
                        return
                    }
                } else {
                    // Body text and a photo each satisfy the body requirement; either one sets
                    // hasBody.
                    if (data is TextContent) {
                        if (!data.text.isNullOrEmpty()) {
                            hasBody = true
                        }
                    } else {
                        if (data is PhotoUriContent) {
                            if (data.photoUri != null && data.photoUri.toString().isNotEmpty()) {
                                hasBody = true
                            }
                        }
                    }
                }
            }

            // Example: board 5, title "a", empty body and no photo leave hasBody false, so this
            // dialog is shown.
            if (hasBody.not()) {
                ActivityHolder.activity?.also {
                    AlertDialogBuilder(it).apply {
                        title = null
                        message = "본문을 입력해 주세요"
                        positiveText = context.resources.getString(R.string.common_dialog_confirm)
                        listener = null
                    }.create().show()
                }
                return
            }

            // 글쓰기 데이터 읽기.
            val clickEvent = ClickEvent.WRITE_POST
            val extraParams = HashMap<String, String>()
            GaltaLinEvent().apply {
                params["action_id"] = "click"
                params["scene_id"] = clickEvent.sceneId
                params["classifier"] = "sdk_write_post"
                extras.putAll(extraParams)
            }.send(LogDispatchType.DIRECT)

            // Each row writes its own field; a photo row contributes its URI string as imageUrl,
            // and without a photo row imageUrl is left unset.
            val request = FeedSimpleWriteParam().also { request ->
                adapter?.photoItems!!.forEach { data ->
                    when (data) {
                        is BoardContent -> {
                            request.boardId = data.boardId
                        }
                        is TitleContent -> {
                            request.title = data.text
                        }
                        is TextContent -> {
                            request.text = data.text
                        }
                        is PhotoUriContent -> {
                            if (data.photoUri != null) {
                                request.imageUrl = data.photoUri.toString()
                            }
                        }
                    }
                }
            }

            val postingData = FeedPostingData(request).apply {
                // The product is a Long; toInt keeps only its low 32 bits, and abs turns a
                // negative result positive.
                postingId = abs((System.currentTimeMillis() * 10).toInt()) // 양수 ShortID를 추출한다.
            }
            // The dialog's retry callback calls onRetryPosting with this same postingData, so a
            // retry reuses the same postingId.
            ProgressDialogHelper.show(parentActivity, false) { dialog ->
                onRetryPosting(this, postingData, dialog)
            }
            ActivityHolder.activity!!.let {
                // 첫번째 task 부터 시작.
                postingData.phase = PostingPhase.PHOTO_UPLOAD
                Intent(it, NNGStepwiseTaskService::class.java).also { intent ->
                    intent.putExtra("PARAM_STEP_DATA", postingData)
                    // The service receives action value 0 here and 2 from onRetryPosting, both
                    // with the same PARAM_STEP_DATA extra.
                    intent.putExtra("PARAM_POSTING_SERVICE_ACTION", 0)
                    it.startService(intent)
                }
            }
        }
    }

    private fun onImagePicked(view: View, imageUri: Uri?) {
        // Null picker results are ignored. With a photo already at index 3 it is removed first, so
        // the new one replaces it: [board, title, body, A] becomes [board, title, body, B].
        imageUri?.also {
            if (adapter?.photoItems?.size == 4) {
                adapter?.photoItems?.removeAt(3)
            }
            adapter?.photoItems?.add(PhotoUriContent(imageUri))
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Starts the service from parentActivity rather than ActivityHolder, sending the postingData
     * whose phase was set in onDoneClick.
     */
    private fun onRetryPosting(fragment: FeedWriteFragment, postingData: FeedPostingData, dialog: View) {
        fragment.parentActivity.also {
            Intent(it, NNGStepwiseTaskService::class.java).also { intent ->
                intent.putExtra("PARAM_STEP_DATA", postingData)
                intent.putExtra("PARAM_POSTING_SERVICE_ACTION", 2)
                it.startService(intent)
            }
        }
    }
}
