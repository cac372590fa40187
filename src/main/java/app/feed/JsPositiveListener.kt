package app.feed

import android.content.DialogInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.widget.EditText

/** OK of a page's alert, confirm or prompt (with the typed text). */
class JsPositiveListener(private val result: JsResult, private val input: EditText?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (!JsDismissListener.settle(result)) return
        if (input != null) {
            (result as JsPromptResult).confirm(input.text.toString())
        } else {
            result.confirm()
        }
    }
}
