/*
 * Shows two-button alert dialogs. show() copies its arguments into an AlertDialogBuilder, builds
 * the dialog, applies the cancel rules, then displays the dialog and returns it. showConfirm() is
 * a shortcut with fixed confirm and cancel labels.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feed.JsDismissListener;

import com.navercorp.nng.android.sdk.R;

public abstract class DialogHelper {
	public static JsDialog show(@NonNull Activity activity, @Nullable String title,
								@Nullable String message, int positiveResId,
								@Nullable DialogInterface.OnClickListener positiveListener, int negativeResId,
								@Nullable DialogInterface.OnClickListener negativeListener, @Nullable DialogInterface.OnCancelListener onCancelListener, @Nullable JsDismissListener dismissListener, boolean cancelable) {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.title = title;
		builder.message = message;
		// Both button labels are read from string resources, so both resource IDs must be valid
		// even when a button's listener is null.
		builder.positiveText = activity.getString(positiveResId);
		builder.positiveListener = positiveListener;
		builder.negativeText = activity.getString(negativeResId);
		builder.negativeListener = negativeListener;
		builder.dismissListener = dismissListener;
		final JsDialog dialog = builder.build();

		// When not cancelable, back presses and outside taps are both blocked and onCancelListener
		// is never attached.
		if(!cancelable) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} else {
			dialog.setCancelable(true);
			dialog.setOnCancelListener(onCancelListener);
		}
		dialog.show();
		return dialog;
	}

	public static void showConfirm(@NonNull Activity activity, @Nullable String message, @Nullable DialogInterface.OnClickListener positiveClickListener) {
		show(activity, null, message, R.string.common_dialog_confirm, positiveClickListener,
				R.string.common_dialog_cancel, null, null, null, true);
	}
}
