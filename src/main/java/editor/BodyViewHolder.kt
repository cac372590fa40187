/*
 * Holds the body row of the write form: an edit field with a DialogTextWatcher attached once in
 * init, filled from its TextContent item on each bind.
 */
package editor

import android.view.View
import android.widget.EditText
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.TextContent

class BodyViewHolder(adapter: FeedWriteAdapter, itemView: View) : FeedWriteBaseViewHolder(adapter, itemView) {
    @JvmField var textContent: TextContent? = null

    init {
        setTextWatcher(DialogTextWatcher(this, adapter.fragment))
        setEditText(itemView.findViewById(R.id.item_feed_write_body_edit_tv));
        getEditText()?.addTextChangedListener(getTextWatcher());
    }

    /**
     * The item must be a TextContent, or the cast throws. setText here also reaches the watcher
     * that init attached.
     */
    override fun bind(item: Any?) {
        (item as Content).let { textContent = it as TextContent }
        textContent?.let { editText?.setText(it.text) }
    }
}
