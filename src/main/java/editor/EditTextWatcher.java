/*
 * Mirrors edits of the title field into the holder's title content, then re-runs the host
 * fragment's data-changed observer so that it re-checks the content.
 */
package editor;

import android.text.Editable;
import android.text.TextWatcher;

import com.navercorp.nng.android.sdk.api.entity.community.TextContent;

public final class EditTextWatcher implements TextWatcher {
	public final TitleViewHolder holder;
	public final FeedWriteFragment host;

	public EditTextWatcher(TitleViewHolder holder, FeedWriteFragment host) {
		this.holder = holder;
		this.host = host;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int begin, int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		TextContent holderTextContent = holder.titleContent;
		// A holder without title content skips the copy, but the observer still runs.
		if(holderTextContent != null) {
			holderTextContent.setText(String.valueOf(s));
		}
		host.getDataChangedObserver().onChanged();
	}
}
