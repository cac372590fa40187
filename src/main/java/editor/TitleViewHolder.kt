/*
 * Holds the title row of the write form: an edit field with an EditTextWatcher attached once in
 * init, refilled from its TitleContent item on each bind.
 */
package editor

import android.view.View
import android.widget.EditText
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content

class TitleViewHolder(adapter: FeedWriteAdapter, itemView: View) : FeedWriteBaseViewHolder(adapter, itemView) {
    @JvmField var titleContent: TitleContent? = null

    init {
        setTextWatcher(EditTextWatcher(this, adapter.fragment))
        setEditText(itemView.findViewById(R.id.item_feed_write_title_edit_tv));
        getEditText()?.addTextChangedListener(getTextWatcher());
    }

    /**
     * The item must be a TitleContent, or the cast throws. setText here also reaches the watcher
     * that init attached.
     */
    override fun bind(item: Any?) {
        (item as Content).let {
            titleContent = it as TitleContent
        }
        titleContent?.let {
            editText?.setText(it.text)
        }
    }
}
