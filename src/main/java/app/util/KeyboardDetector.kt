/*
 * Detects the soft keyboard with an invisible, non-touchable PopupWindow whose empty content view
 * follows the input method. On each layout pass, the real screen height is compared with the
 * bottom of the visible frame. A gap over 300 pixels counts as an open keyboard, and that height
 * is stored per orientation in KeyboardHeightStore. When the open state changes, the listener
 * given to show and every weakly held listener still alive receive the new state and sizes.
 * DisplayHelper.instance must be set before show, and show must run before dismissDetector.
 */
package app.util

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.log.LoggerFactory
import app.prefs.KeyboardHeightStore
import java.lang.ref.WeakReference

class KeyboardDetector : PopupWindow() {
    private val logger = LoggerFactory.getLogger("KeyboardDetector")

    private var keyboardOpen = false
    private var screenSize: Point? = null

    /**
     * Listeners are held weakly, so one that has been garbage collected is skipped rather than
     * kept alive. The list is cleared by dismissDetector.
     */
    internal val listeners = ArrayList<WeakReference<KeyboardVisibilityListener>>()
    private lateinit var onKeyBoardVisibilityChangeListener: KeyboardVisibilityListener

    /**
     * In a SAM-converted lambda, this refers to the enclosing KeyboardDetector, which is what the
     * static handler receives.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleLayoutChange(this) }

    fun getKeyboardHeight(): Int {

        val landscape = contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        var keyboardHeight: Int

        if (screenSize != null) {
            val screenWidth = screenSize!!.x
            // Estimates half of the screen's longer side in portrait and half of its shorter side
            // in landscape. For example, 1080x2340 gives 1170 in portrait and 540 in landscape.
            // After a layout pass, screenSize holds the real size rather than the size set in
            // show.
            keyboardHeight = (if (landscape) (if (screenWidth >= screenSize!!.y) screenSize!!.y else screenSize!!.x) else (if (screenWidth <= screenSize!!.y) screenSize!!.y else screenSize!!.x)) / 2
        } else {
            keyboardHeight = if (landscape) 480 else 640
        }

        return keyboardHeight
    }

    // 지난번에 구했던 휴대폰의 화면 상의 키보드 높이. 저장된 값이 없다면 예상 키보드 높이를 반환한다
    fun getSavedKeyboardHeight(): Int {
        val keyboardHeight: Int

        if (contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardHeight = KeyboardHeightStore().let { it.getValue(it.landscapeKey, 0) } as Int
            // A stored value of 0 or less means no height was recorded for this orientation, so
            // the estimate is used instead.
            if (keyboardHeight <= 0) {
                return getKeyboardHeight()
            }
        } else {
            keyboardHeight = KeyboardHeightStore().let { it.getValue(it.portraitKey, 0) } as Int
            if (keyboardHeight <= 0) {
                return getKeyboardHeight()
            }
        }

        return keyboardHeight
    }

    fun show(parentView: View, listener: KeyboardVisibilityListener) {
        contentView = FrameLayout(parentView.context)
        setWindowLayoutMode(0, 0)
        isTouchable = false
        isFocusable = false
        isOutsideTouchable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

        onKeyBoardVisibilityChangeListener = listener
        screenSize = (DisplayHelper.instance ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")).getScreenSize()

        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        showAtLocation(parentView, Gravity.TOP, 0, 0)
    }

    fun dismissDetector() {
        dismiss()
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listeners.clear()
    }

    companion object {

        private fun handleLayoutChange(detector: KeyboardDetector) {
            val displayHelper = DisplayHelper.instance ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")
            detector.screenSize = displayHelper.getRealScreenSize()

            val current = Rect()
            detector.contentView.getWindowVisibleDisplayFrame(current)

            // This counts the rows hidden below the visible frame. For example, a real height of
            // 2340 with a visible bottom of 1400 gives 940, which counts as open. A bottom of 2214
            // gives 126, which stays closed.
            val keyboardHeight = detector.screenSize!!.y - current.bottom
            var open = false

            if (keyboardHeight > 300) {
                open = true

                if (detector.contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    KeyboardHeightStore().let { it.saveValue(keyboardHeight, it.landscapeKey) }
                } else {
                    KeyboardHeightStore().let { it.saveValue(keyboardHeight, it.portraitKey) }
                }
            }
            detector.logger.logDebug("KeyBoardDetector KeyboardHeight=%s,landscape=%s, open=%s",
                    detector.getSavedKeyboardHeight(),
                    detector.contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                    open)

            // Listeners are called only when the state differs from the last pass, so repeated
            // layouts with the keyboard still up send nothing.
            if (detector.keyboardOpen != open) {

                detector.keyboardOpen = open

                val displayHelper = DisplayHelper.instance ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")
                // The second argument is the real screen height minus the saved keyboard height,
                // for example 2340 - 940 = 1400. It is sent on both opening and closing.
                detector.onKeyBoardVisibilityChangeListener.onKeyboardVisibilityChanged(open, displayHelper.getRealScreenSize().y - detector.getSavedKeyboardHeight(), displayHelper.getStatusBarHeight(), displayHelper.getNavigationBarHeight())

                for (reference in detector.listeners) {
                    val listener = reference.get() ?: continue
                    listener.onKeyboardVisibilityChanged(open, displayHelper.getRealScreenSize().y - detector.getSavedKeyboardHeight(), displayHelper.getStatusBarHeight(), displayHelper.getNavigationBarHeight())
                }
            }

            detector.keyboardOpen = open
        }
    }

}
