/*
 * Cancels the page's dialog result on the cancel button or back; the shared settle check lets only
 * the first listener answer.
 */
package app.feed

import android.content.DialogInterface
import android.webkit.JsResult

/** Cancel (button or back) of a page's dialog. */
class JsCancelListener(private val result: JsResult) : DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (JsDismissListener.settle(result)) result.cancel()
    }

    override fun onCancel(dialog: DialogInterface?) {
        if (JsDismissListener.settle(result)) result.cancel()
    }
}
