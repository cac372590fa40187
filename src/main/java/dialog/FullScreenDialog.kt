/*
 * Base dialog that, when its context leads to an Activity, copies that Activity's window flags and
 * system UI visibility so the dialog keeps the same immersive full-screen look. It also adds a
 * transparent background and navigation bar, dims the content behind it, and uses a custom window
 * animation. show() finds the Activity, styles the window and then calls Dialog.show().
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager

abstract class FullScreenDialog(context: Activity, themeResId: Int = 0) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        val window = getWindow()
        if (window != null) {
            val context = getContext()
            var activity: Activity? = null
            // Only one wrapper level is unwrapped; when no Activity is found, the window is shown
            // without any of the styling below.
            if (context is ContextThemeWrapper && context.getBaseContext() is Activity) {
                activity = context.getBaseContext() as Activity
            } else if (context is ContextWrapper && context.getBaseContext() is Activity) {
                activity = context.getBaseContext() as Activity
            } else if (context is Activity) {
                activity = context
            }

            if (activity != null) {
                val parentWindow = activity.getWindow()
                val params: WindowManager.LayoutParams = window.getAttributes()
                // The parent's flags are combined with outside-touch watching, non-modal touch and
                // dimming, so a flag set on the Activity window, such as full screen, also applies
                // to the dialog.
                params.flags =
                    (parentWindow.getAttributes().flags or (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_DIM_BEHIND))
                params.windowAnimations = com.navercorp.nng.android.sdk.R.style.CustomDialog_Animation
                window.setAttributes(params)

                window.setNavigationBarColor(0)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                window.setBackgroundDrawable(ColorDrawable(0))

                val systemUiVisibility =
                    parentWindow.getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // The window is kept not focusable while super.show() adds it and made focusable
                // again right after, so it does not take input focus during that step.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                window.getDecorView().setSystemUiVisibility(systemUiVisibility)
            }
        }

        super.show()
        getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
