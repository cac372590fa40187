/*
 * Fills the picker from BoardItem rows. Each item inflates either a header or a tappable row. A
 * tap on a row dismisses the picker and then passes the tapped TextView to the given listener.
 */
package dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R

/**
 * The bottom list picker (boards): group headers and boards; a tapped board closes the picker and
 * reaches the click listener as its TextView.
 */
class BoardSelectDialog(activity: Activity) : FullScreenDialog(activity) {

    fun setData(items: List<BoardItem>, title: String?, subtitle: String?, click: View.OnClickListener?) {
        findViewById<TextView>(R.id.common_dialog_list_title).text = title
        findViewById<TextView>(R.id.common_dialog_list_subtitle).text = subtitle
        val list = findViewById<LinearLayout>(R.id.common_dialog_list_items)
        // Clears the rows of an earlier setData call, so that calling it again replaces the list
        // and does not append to it.
        list.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (item in items) {
            // Only type 1 counts as a header. Every other type, not only 3, becomes a clickable
            // board row.
            val header = item.type == 1
            // Inflated with the list as parent but not attached, so the layout params apply and
            // addView below attaches it once.
            val row = inflater.inflate(
                if (header) R.layout.common_dialog_list_header else R.layout.common_dialog_list_item, list, false
            ) as TextView
            row.text = item.name
            if (!header) {
                row.setOnClickListener {
                    // Dismisses first and then calls the listener with the row view. A null
                    // listener only closes the picker.
                    dismiss()
                    click?.onClick(it)
                }
            }
            list.addView(row)
        }
    }
}
