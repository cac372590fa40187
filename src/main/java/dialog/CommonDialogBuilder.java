/*
 * Builds a bottom-anchored list dialog whose window fills the screen. Callers set the public
 * fields, then call build(), which inflates the list layout and passes the items, title, subtitle
 * and click listener to the dialog. Fields are read only inside build(), so they must be set
 * first, and the dialog comes back unshown.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.navercorp.nng.android.sdk.R;

import java.util.ArrayList;

public final class CommonDialogBuilder {
	public final Activity activity;
	public final ArrayList items = new ArrayList<>();
	public View.OnClickListener itemClickListener;
	public String title;
	public String subtitle = null;
	public DialogInterface.OnDismissListener dismissListener;

	public CommonDialogBuilder(Activity activity) {
		this.activity = activity;
	}

	@NonNull
	public final BoardSelectDialog build() {
		BoardSelectDialog dialog = new BoardSelectDialog(activity);
		dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.common_dialog_list_layout, null, false));
		dialog.setData(items, title, subtitle, itemClickListener);
		dialog.getWindow().setDimAmount(0.7f);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);

		// A dismiss listener is attached only when one was supplied.
		if(dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		return dialog;
	}
}
