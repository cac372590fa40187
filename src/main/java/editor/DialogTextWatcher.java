/*
 * Copies each edit of the body text field into the holder's TextContent, then re-runs the host
 * fragment's data-changed observer so that it re-checks the content.
 */
package editor;

import android.text.Editable;
import android.text.TextWatcher;

import com.navercorp.nng.android.sdk.api.entity.community.TextContent;

public final class DialogTextWatcher implements TextWatcher {
	public final BodyViewHolder holder;
	public final FeedWriteFragment host;

	public DialogTextWatcher(BodyViewHolder holder, FeedWriteFragment host) {
		this.holder = holder;
		this.host = host;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		TextContent bodyText = holder.textContent;
		// With no bound content the text is dropped, but the observer still runs.
		if(bodyText != null) {
			bodyText.setText(String.valueOf(s));
		}
		host.getDataChangedObserver().onChanged();
	}
}
