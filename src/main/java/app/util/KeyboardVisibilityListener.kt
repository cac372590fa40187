package app.util

/**
 * Told by KeyboardDetector when the soft keyboard opens or closes.
 */
interface KeyboardVisibilityListener {
    fun onKeyboardVisibilityChanged(isOpen: Boolean, visibleHeight: Int, statusBarHeight: Int, navigationBarHeight: Int)
}
