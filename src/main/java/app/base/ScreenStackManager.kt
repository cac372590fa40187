/*
 * Keeps a last-in-first-out stack of screen records whose views share one container, shows only
 * the top view, and routes back presses, Android lifecycle callbacks and push or replace
 * transactions through that stack. Transactions go through enqueueTransaction or
 * enqueueReplaceTransaction. These run them at once when the lifecycle is at least STARTED and
 * otherwise hold them in pendingTasks. onCreate posts a RunPendingAction built with this manager
 * to ActivityTracker. Each push or pop made by a transaction is reported to the registered
 * DialogLifecycleObserver list with the new stack size. onStart, onPause and onStop forward to the
 * current top view, and onDestroy detaches every registered view and empties all shared
 * collections.
 */
package app.base

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.BackPressEvent
import com.navercorp.nng.android.sdk.UiTask
import com.navercorp.nng.android.sdk.api.util.progress.ProgressDialogHelper
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import dialog.DialogHelper
import editor.FeedWriteFragment
import java.util.Stack

/**
 * 범용 LIFO 화면 스택 매니저.
 * StackRecord 기반의 Stack으로 화면 스택을 관리합니다.
 */
class ScreenStackManager(lifecycle: LifecycleRegistry) : DialogLifecycleListener, NavigationEvents {

    /**
     * Views registered by both transaction methods under their tagName; a later view with the same
     * tagName overwrites the earlier entry, and onDestroy walks this map to find every view to
     * detach.
     */
    val fragmentViewMap = HashMap<String, BaseStackView>()
    /**
     * Screen records with the current screen on top; peekTop, the back handlers and both
     * transaction methods read it.
     */
    val stackRecords = Stack<StackRecord>()
    /**
     * Notified in insertion order after each push and pop made by the transaction methods;
     * addObserver does not check for duplicates, so an observer added twice is called twice.
     */
    val observers = ArrayList<DialogLifecycleObserver>()
    /**
     * Transactions submitted while the lifecycle is below STARTED; onDestroy discards any still
     * waiting instead of running them.
     */
    val pendingTasks = Stack<Runnable>()
    /**
     * Read by both enqueue methods to decide whether a transaction runs now or is deferred.
     */
    val lifecycle: Lifecycle = lifecycle

    fun addObserver(observer: DialogLifecycleObserver) {
        observers.add(observer)
    }

    /**
     * 현재 최상위 레코드 반환.
     */
    fun peekTop(): StackRecord? {
        // Returns null rather than letting Stack.peek throw EmptyStackException on an empty stack.
        return if (stackRecords.isEmpty()) null else stackRecords.peek()
    }

    /**
     * 최상위 화면이 작성 중인 글을 가지고 있으면 취소 확인 다이얼로그를 띄우고 true를 반환합니다.
     */
    fun handleBack(): Boolean {
        // Only a FeedWriteFragment on top that has content is intercepted; an empty stack, a null
        // view or any other view yields false.
        peekTop()?.view?.let { view ->
            if (view is FeedWriteFragment) {
                if (view.hasContent()) {
                    val activity: Activity? = ActivityHolder.activity
                    if (activity != null) {
                        // Confirming goes through confirmLeave, which posts BackPressEvent(true)
                        // and leaves the stack unchanged.
                        DialogHelper.showConfirm(
                            activity,
                            "글작성을 취소하시겠습니까?",
                            DialogInterface.OnClickListener { dialog, which ->
                                confirmLeave(this, dialog, which)
                            })
                    }
                    // True is returned even when no activity is available and no dialog appears,
                    // so the back press stays consumed.
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * 백버튼 처리.
     * @return true면 처리됨
     */
    fun onBackPressed(): Boolean {

        // 프로세스 다이얼로그가 존재할 경우 종료하고 블로킹
        if (ProgressDialogHelper.isShowing()) {
            // An open progress dialog takes precedence over every other check, and this press only
            // closes it.
            ProgressDialogHelper.dismiss()
            return true
        }

        // 스택이 비어있으면 블로킹하지 않음
        val pushRecord = peekTop()
        val top = pushRecord?.view
        if (top != null) {
            // A WebViewFragment whose initialized web view has history goes back one page and
            // stays on the stack; otherwise it falls through to the checks below.
            if (top is WebViewFragment) {
                val webViewFragment: WebViewFragment = top
                // WebViewFragment가 뒤로 갈 수 있으면 Fragment 팝 없이 웹뷰 히스토리만 되돌아
                if (webViewFragment.initialized && webViewFragment.webView.canGoBack()) {
                    if (webViewFragment.initialized) {
                        webViewFragment.webView.goBack()
                    }
                    return true
                }
            }

            // Same confirmation as in handleBack, but confirming goes through confirmBack, which
            // pops the screen when more than one record remains.
            if (top is FeedWriteFragment) {
                if (top.hasContent()) {
                    val activity: Activity? = ActivityHolder.activity
                    if (activity != null) {
                        DialogHelper.showConfirm(
                            activity,
                            "글작성을 취소하시겠습니까?",
                            DialogInterface.OnClickListener { dialog, which ->
                                confirmBack(this, dialog, which)
                            })
                    }
                    return true
                }
            }

            // 스택에 두 개 이상 남아 있으면 pop을 실행하고 블로킹합니다.
            if (stackRecords.size > 1) {
                if (stackRecords.size != 0) {
                    // The pop is posted to ActivityTracker as a PopStackAction instead of being
                    // done inline, so the stack still holds the same records when true is
                    // returned.
                    ActivityTracker.post(PopStackAction(this))
                }
                return true
            }

        }

        // Reached with an empty stack, a null top view, or a single record that no earlier check
        // consumed, for example size 1 with a plain view, leaving the press to the caller.
        return false
    }

    override fun onCreate(owner: LifecycleOwner) {
        ActivityTracker.post(RunPendingAction(this))
    }

    /**
     * Only the top view is resumed; views below it stay hidden and paused from when they were
     * covered.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (peekTop() != null) {
            val view = peekTop()!!.view
            if (view != null) {
                view.onPageResume()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {}

    /**
     * onPause calls onViewDetached on the top view, while onStop calls onPagePause on it, so a
     * full stop delivers both in turn.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (peekTop() != null) {
            val view = peekTop()!!.view
            if (view != null) {
                view.onViewDetached()
            }
        }
    }

    /**
     * 스택이 둘 이상이면 pop을 요청하고, 아니면 뒤로가기 이벤트를 보냅니다.
     */
    private fun confirmBack(
        screenStackManager: ScreenStackManager,
        dialog: DialogInterface?,
        which: Int
    ) {
        // Same pop rule as onBackPressed: with two or more records the top goes through a posted
        // PopStackAction, and with one or none a BackPressEvent(true) is posted instead.
        if (screenStackManager.stackRecords.size > 1) {
            if (screenStackManager.stackRecords.size != 0) {
                ActivityTracker.post(PopStackAction(screenStackManager))
            }
        } else {
            ActivityTracker.post(BackPressEvent(true))
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (peekTop() != null) {
            val view = peekTop()!!.view
            if (view != null) {
                view.onPagePause()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {

        // Views are first gathered from the map into a list and then removed from their parents; a
        // view whose parentView is null is skipped.
        val fragmentList: ArrayList<BaseStackView> = ArrayList()
        for (key in fragmentViewMap.keys) {
            val view = fragmentViewMap[key]
            if (view != null) {
                fragmentList.add(view)
            }
        }

        for (view in fragmentList) {
            val fragmentContainerLayout = view.parentView
            if (fragmentContainerLayout != null) {
                fragmentContainerLayout.removeView(view)
            }
        }

        fragmentList.clear()
        pendingTasks.clear()
        stackRecords.clear()
        fragmentViewMap.clear()
    }

    /**
     * push 트랜잭션 실행.
     */
    private fun runTransaction(
        screenStackManager: ScreenStackManager,
        block: TransactionBuilder.() -> Unit
    ) {
        // The builder block only queues actions and may set view and record; nothing takes effect
        // until the actions run below, in the order they were added.
        val tx = TransactionBuilder(screenStackManager)
        tx.block()
        val iterator: Iterator<Function0<Unit>> = tx.actions.iterator()
        while (iterator.hasNext()) {
            iterator.next().invoke()
        }

        tx.actions.clear()

        // A view with an empty tagName is neither shown nor registered. The show-and-resume step
        // checks the stack before the new record is pushed, so the very first view is registered
        // but not made visible or resumed here.
        val fragmentView = tx.view
        if (fragmentView != null && fragmentView.tagName.isNotEmpty()) {
            if (screenStackManager.peekTop() != null) {
                fragmentView.visibility = View.VISIBLE
                fragmentView.onPageResume()

                if (fragmentView.viewPagerCallback != null) {
                    // viewPagerCallback must be an IndicatorView or the cast throws
                    // ClassCastException; the indicator is hidden for a count of 0 and shown for 1
                    // or more.
                    val viewPagerCallback = fragmentView.viewPagerCallback as IndicatorView
                    if (viewPagerCallback.count <= 0) {
                        viewPagerCallback.visibility = View.GONE
                    } else {
                        viewPagerCallback.visibility = View.VISIBLE
                    }
                }

            }

            screenStackManager.fragmentViewMap[fragmentView.tagName] = fragmentView
        }

        val record = tx.record
        if (record != null) {
            // The previous top is hidden and given onPagePause before the push, so only the new top
            // stays visible.
            if (screenStackManager.peekTop() != null) {
                val v = screenStackManager.peekTop()!!.view
                if (v != null) {
                    v.visibility = View.GONE
                    v.onPagePause()

                    if (v.viewPagerCallback != null) {
                        val viewPagerCallback = v.viewPagerCallback as IndicatorView
                        viewPagerCallback.visibility = View.GONE
                    }

                    v.visibility = View.GONE
                }
            }

            // Observers receive the size after the push, for example 3 when a third record goes
            // on.
            screenStackManager.stackRecords.push(record)
            val stackSize = screenStackManager.stackRecords.size
            for (observer in screenStackManager.observers) {
                observer.onRecordPushed(record, stackSize)
            }
        }

        tx.view = null
    }

    private fun confirmLeave(
        screenStackManager: ScreenStackManager,
        dialog: DialogInterface?,
        which: Int
    ) {

        ActivityTracker.post(BackPressEvent(true))

    }

    /**
     * Works like runTransaction, but the outgoing top record is popped, hidden and paused, and its
     * map entry is removed before the new record is pushed.
     */
    private fun runReplaceTransaction(
        screenStackManager: ScreenStackManager,
        block: TransactionBuilder.() -> Unit
    ) {
        val tx = TransactionBuilder(screenStackManager)
        tx.block()
        val iterator: Iterator<Function0<Unit>> = tx.actions.iterator()
        while (iterator.hasNext()) {
            iterator.next().invoke()
        }

        tx.actions.clear()

        val fragmentView = tx.view
        if (fragmentView != null && fragmentView.tagName.isNotEmpty()) {
            if (screenStackManager.peekTop() != null) {
                fragmentView.visibility = View.VISIBLE
                fragmentView.onPageResume()

                if (fragmentView.viewPagerCallback != null) {
                    val viewPagerCallback = fragmentView.viewPagerCallback as IndicatorView
                    if (viewPagerCallback.count <= 0) {
                        viewPagerCallback.visibility = View.GONE
                    } else {
                        viewPagerCallback.visibility = View.VISIBLE
                    }
                }

            }

            screenStackManager.fragmentViewMap[fragmentView.tagName] = fragmentView
        }

        val record = tx.record
        if (record != null) {
            // A supplied record needs a non-empty stack, because Stack.peek throws
            // EmptyStackException otherwise. If the top record has a null view, nothing is popped
            // and the new record is simply added, so a stack of 3 becomes 4.
            val v = screenStackManager.stackRecords.peek().view
            if (v != null) {

                val removeRecord = screenStackManager.stackRecords.pop()
                v.visibility = View.GONE
                v.onPagePause()

                if (v.viewPagerCallback != null) {
                    val viewPagerCallback = v.viewPagerCallback as IndicatorView
                    viewPagerCallback.visibility = View.GONE
                }

                screenStackManager.fragmentViewMap.remove(removeRecord.toString())
                // Popped is reported with the size after the pop and pushed with the size after
                // the push, for example 2 and then 3 when replacing on a stack of 3.
                val stackSize = screenStackManager.stackRecords.size
                for (observer in screenStackManager.observers) {
                    observer.onRecordPopped(removeRecord, stackSize)
                }

            }

            screenStackManager.stackRecords.push(record)
            val stackSize = screenStackManager.stackRecords.size
            for (observer in screenStackManager.observers) {
                observer.onRecordPushed(record, stackSize)
            }
        }

        tx.view = null
    }

    /**
     * push 대기 실행.
     */
    fun enqueueTransaction(block: TransactionBuilder.() -> Unit) {
        // Either way the block runs through runTransaction with this manager; only the timing
        // differs.
        val r: Runnable = Runnable { runTransaction(this, block) }
        // The comparison holds for STARTED and RESUMED; in INITIALIZED, CREATED or DESTROYED the
        // task waits in pendingTasks.
        if ((lifecycle.currentState.compareTo(Lifecycle.State.STARTED)) >= 0) {
            r.run()
        } else {
            pendingTasks.push(r)
        }
    }

    /**
     * replace 대기 실행.
     */
    fun enqueueReplaceTransaction(block: UiTask) {

        // Same deferral rule as enqueueTransaction, but the block runs through
        // runReplaceTransaction.
        val r: Runnable = Runnable { runReplaceTransaction(this, block) }
        if ((lifecycle.currentState.compareTo(Lifecycle.State.STARTED)) >= 0) {
            r.run()
        } else {
            pendingTasks.push(r)
        }

    }

}
