package app.feed

import android.content.DialogInterface
import android.webkit.JsResult
import java.util.Collections
import java.util.WeakHashMap

/**
 * A page's dialog closed: a result that no button settled is cancelled, so the page never waits,
 * and none is settled twice.
 */
class JsDismissListener(private val result: JsResult) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (settle(result)) result.cancel()
    }

    companion object {
        private val settled: MutableSet<JsResult> = Collections.newSetFromMap(WeakHashMap())

        /** False when the result was settled already. */
        fun settle(result: JsResult): Boolean = synchronized(settled) { settled.add(result) }
    }
}
