/*
 * Base class for the write-form holders. Each subclass binds one item, and the text rows keep
 * their EditText and TextWatcher in these fields so that the watcher can reach them.
 */
package editor

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

abstract class FeedWriteBaseViewHolder(adapter: FeedWriteAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    @JvmField var editText: EditText? = null
    @JvmField var textWatcher: TextWatcher? = null

    /**
     * Called from onBindViewHolder with the item at the holder's position.
     */
    abstract fun bind(item: Any?)

    fun getEditText(): EditText? {
        return editText
    }

    fun setEditText(editText: EditText?) {
        this.editText = editText
    }

    fun setTextWatcher(textWatcher: TextWatcher?) {
        this.textWatcher = textWatcher
    }

    fun getTextWatcher(): TextWatcher? {
        return textWatcher
    }
}
