/*
 * Shows a message in a dialog with no title bar and a single button that closes the dialog before
 * the optional listener runs.
 */
package com.lorrotor.androidplugin;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A message with one button (one_button_dialog). The button closes the dialog, then calls the
 * listener when one is given.
 */
public class OneButtonDialog extends Dialog {
    public OneButtonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showMessage(String message, String buttonText, View.OnClickListener listener) {
        // The content is inflated anew on each call, so the same dialog can be shown again with
        // other texts.
        View root = Utility.inflateView(getContext(), "one_button_dialog");
        TextView content = Utility.getViewByName(root, "tv_content");
        TextView button = Utility.getViewByName(root, "tv_confirm");
        content.setText(message);
        button.setText(buttonText);
        // dismiss runs first, so the listener sees the dialog already closed and may open another
        // one.
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        setContentView(root);
        show();
    }
}
