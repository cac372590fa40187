/*
 * Adds the stack view to its parent as a full-size child, marks it visible and stores it in the
 * holder; does nothing if either is null.
 */
package app.base

import android.view.View
import android.view.ViewGroup

class AttachViewAction constructor(private val view: BaseStackView?, private val parent: ViewGroup?, private val holder : PendingValue) : () -> Unit {
    override fun invoke() {
        if (view != null && parent != null) {
            parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.parentView = parent
            view.visibility = View.VISIBLE
            holder.page = view
        }
    }
}
