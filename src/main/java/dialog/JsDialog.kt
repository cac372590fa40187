/*
 * Builds the alert's content in onCreate from the builder's fields: a title line, a message line,
 * a release-date line and two buttons. Null or empty text hides its view. Each button calls its
 * listener with the dialog and its BUTTON_ constant, then dismisses.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.navercorp.nng.android.sdk.R

/**
 * The dialog an AlertDialogBuilder builds. A button runs its listener, then closes the dialog; a
 * button without text is hidden.
 */
class JsDialog(private val builder: AlertDialogBuilder) : FullScreenDialog(builder.activity) {

    /**
     * The builder's dismiss listener is attached at construction, so it runs however the dialog
     * closes, not only when a button is pressed.
     */
    init {
        builder.dismissListener?.let { setOnDismissListener(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate and setContentView, because window features must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_alert)
        showText(R.id.common_dialog_title, builder.title)
        showText(R.id.common_dialog_message, builder.message)
        // The release date is formatted into the string resource only when it is set. A null date
        // gives null text, which hides the line.
        showText(R.id.common_dialog_release_date,
            builder.releaseDate?.let { context.getString(R.string.common_dialog_release_date, it) })
        button(R.id.common_dialog_positive, builder.positiveText, builder.positiveListener, DialogInterface.BUTTON_POSITIVE)
        button(R.id.common_dialog_negative, builder.negativeText, builder.negativeListener, DialogInterface.BUTTON_NEGATIVE)
    }

    private fun showText(id: Int, text: String?) {
        val view = findViewById<TextView>(id)
        view.text = text
        // Both null and empty text hide the view.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun button(id: Int, text: String?, listener: DialogInterface.OnClickListener?, which: Int) {
        showText(id, text)
        // The click handler is set even on a hidden button. A null listener still dismisses the
        // dialog.
        findViewById<View>(id).setOnClickListener {
            listener?.onClick(this, which)
            dismiss()
        }
    }
}
