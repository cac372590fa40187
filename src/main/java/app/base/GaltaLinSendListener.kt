package app.base

import android.view.View
import app.util.KeyboardVisibilityListener

/**
 * Keeps a page's anchor view above the soft keyboard: while it is open, the part of the anchor
 * below the visible height is padded away.
 */
class GaltaLinSendListener(private val anchorView: View, private val page: BaseStackView) : KeyboardVisibilityListener {
    override fun onKeyboardVisibilityChanged(isOpen: Boolean, visibleHeight: Int, statusBarHeight: Int, navigationBarHeight: Int) {
        var covered = 0
        if (isOpen && page.attached) {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            covered = (location[1] + anchorView.height - visibleHeight).coerceAtLeast(0)
        }
        anchorView.setPadding(anchorView.paddingLeft, anchorView.paddingTop, anchorView.paddingRight, covered)
    }
}
