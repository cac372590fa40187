/*
 * FrameLayout base for pages that build their content when attached to a window, not at
 * construction. An attached flag, set on attach and cleared on detach, replaces the framework's
 * isAttachedToWindow and gates measurement. On attach it restores saved state, creates the view,
 * registers an optional keyboard listener and applies pending data, in that order. On detach it
 * runs the subclass hooks and clears parentView and arguments. Saved instance state is wrapped in
 * a Bundle that feeds restoreState on the next attach.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.log.LoggerFactory
import app.util.KeyboardDetector
import java.lang.ref.WeakReference

abstract class BaseStackView : FrameLayout {

    val logger = LoggerFactory.getLogger("BaseStackView")
    /**
     * Key under which the FrameLayout's own saved state is nested inside the Bundle.
     */
    private val stateKey = "bundle_super"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var savedInstanceState: Bundle?
        get() = savedState
        set(bundle) {
            savedState = bundle
        }

    var viewPagerCallback: PagerCallback? = null
    var attached: Boolean = false
        protected set
    /**
     * Data set before attach is held here and applied once on the next onAttachedToWindow.
     */
    var pendingData: Any? = null

    private var savedState: Bundle? = null
    var parentView: ViewGroup? = null
    var arguments: Bundle? = null

    /**
     * 키보드 감지가 필요하면 뷰생성되고 가공해서 사용
     */
    var keyboardDetector: KeyboardDetector? = null
    /**
     * Holds the listener registered in onViewCreated; it is not cleared on detach.
     */
    private var keyboardListener: GaltaLinSendListener? = null

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measurement is skipped while the attached flag is false, that is, before
        // onAttachedToWindow and after onDetachedFromWindow.
        if (isAttachedToWindow()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * onAttachedToWindow 에서 저장된 상태로 호출
     */
    abstract fun restoreState(savedState: Bundle?)

    /**
     * viewPager item onAttachedToWindow
     */
    abstract fun createView(inflater: LayoutInflater): View?

    open fun onViewCreated(targetView: View?, savedInstanceState: Bundle?) {
        // A listener is registered only when a subclass returns an anchor view and
        // keyboardDetector was set before this call. Each call adds another entry to the
        // detector's list.
        val anchorView = getAnchorViewUsingByKeyboardDetector()
        if (anchorView != null) {
            val detector = keyboardDetector
            if (detector != null) {
                val listener = GaltaLinSendListener(anchorView, this)
                // The detector holds it weakly; the page keeps it alive.
                keyboardListener = listener
                detector.listeners.add(WeakReference(listener))
            }
        }
    }

    /**
     * 뷰가 붙기 전에 전달된 데이터를 onAttachedToWindow 에서 적용
     */
    abstract fun applyPendingData(data: Any?)

    /**
     * viewPager item onAttachedToWindow
     */
    open fun onViewAttached() {}

    /**
     * viewPager item onDetachedFromWindow
     */
    open fun onViewDetached() {}

    abstract fun onPagePause()

    open fun showsIndicator(): Boolean {
        return false
    }

    open fun onHidden() {}

    abstract fun onPageResume()

    /**
     * KeyboardDetector 사용할 view 필요
     */
    open fun getAnchorViewUsingByKeyboardDetector(): View? {
        return null
    }

    fun getDeepestFocusedChild(): View? {
        // Follows the focusedChild chain down from this view and returns the first view that has
        // focus itself. For example, this, then a group, then a focused editText returns the
        // editText. Returns null when the chain ends before any focused view.
        var parent: View? = this
        while (parent != null) {
            if (parent.isFocused) {
                return parent
            }
            parent = if (parent is ViewGroup) {
                parent.focusedChild
            } else {
                break
            }
        }
        return null
    }

    final override fun isAttachedToWindow(): Boolean {
        return attached
    }

    /**
     * Order: mark attached, restore state, build the view. onViewCreated (keyboard listener) and
     * onViewAttached run only if createView returns a view. pendingData is then applied once and
     * cleared.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        restoreState(savedState)
        val view = createView(LayoutInflater.from(context))
        if (view != null) {
            onViewCreated(view, savedInstanceState)
            onViewAttached()
        }
        if (pendingData != null) {
            applyPendingData(pendingData!!)
            pendingData = null
        }
    }

    override fun onDetachedFromWindow() {
        // The flag is cleared before the hooks, so isAttachedToWindow and onMeasure already treat
        // the view as detached while they run.
        attached = false
        onViewDetached()
        onHidden()
        // parentView and arguments must be set again before the view is reattached.
        parentView = null
        arguments = null
        super.onDetachedFromWindow()
    }

    final override fun dispatchWindowFocusChanged(hasFocus: Boolean) {
        super.dispatchWindowFocusChanged(hasFocus)
    }

    open val tagName: String
        get() = "Stack_" + hashCode()

    final override fun onSaveInstanceState(): Parcelable? {
        // A new Bundle replaces savedState on every save and holds only the superclass state,
        // under stateKey.
        savedState = Bundle()
        val state = super.onSaveInstanceState()
        savedState?.putParcelable(stateKey, state)
        return savedState
    }

    final override fun onRestoreInstanceState(state: Parcelable?) {
        // Non-Bundle states go straight to the superclass. A Bundle is kept whole as savedState
        // for restoreState at the next attach. Its nested superclass state is restored now, or the
        // Bundle itself is passed on if none is nested.
        if (state !is Bundle) {
            super.onRestoreInstanceState(state)
            return
        }
        savedState = state
        val baseState = savedState?.getParcelable<Parcelable>(stateKey)
        if (baseState != null) {
            super.onRestoreInstanceState(baseState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
