package editor;

import android.text.Editable;
import android.text.TextWatcher;

import com.navercorp.nng.android.sdk.api.entity.community.TextContent;

public final class DialogTextWatcher implements TextWatcher {
	public final BodyViewHolder dialog;
	public final FeedWriteFragment host;

	public DialogTextWatcher(BodyViewHolder dialog, FeedWriteFragment host) {
		this.dialog = dialog;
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
		// Text is mirrored into the holder's content model. With no model, only the done-button
		// check runs.
		TextContent dialogText = dialog.textContent;
		if(dialogText != null) {
			dialogText.setText(String.valueOf(s));
		}
		// Runs after every edit, so the done button follows the text.
		host.getDataChangedObserver().onChanged();
	}
}
