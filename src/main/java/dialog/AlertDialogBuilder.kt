package dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import app.feed.JsDismissListener

/**
 * The SDK's one- or two-button dialog: message, optional title and restriction release date.
 */
class AlertDialogBuilder(val activity: Activity) {
    val context: Context get() = activity

    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var positiveText: String? = null
    @JvmField var positiveListener: DialogInterface.OnClickListener? = null
    @JvmField var negativeText: String? = null
    @JvmField var negativeListener: DialogInterface.OnClickListener? = null
    @JvmField var dismissListener: JsDismissListener? = null

    /** When set, shown as the end of an activity restriction. */
    var releaseDate: String? = null

    var confirmText: String?
        get() = positiveText
        set(value) { positiveText = value }
    var cancelText: String?
        get() = negativeText
        set(value) { negativeText = value }
    var listener: DialogInterface.OnClickListener?
        get() = positiveListener
        set(value) { positiveListener = value }

    fun build(): JsDialog = JsDialog(this)

    fun create(): JsDialog = build()
}
