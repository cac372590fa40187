/*
 * Shows at most one delayed progress popup over the current dialog and keeps a handle to it so it
 * can be dismissed later. show sets isRequested and posts the creation on the main looper with a
 * 300 ms delay; dismiss clears the flag, so a post that is still waiting finds it false and does
 * nothing. The popup is held through a WeakReference. isShowing reports true both while a request
 * is pending and while a popup is on screen.
 */
package com.navercorp.nng.android.sdk.api.util.progress

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import app.base.BaseDialog
import app.base.PermissionFragment
import app.log.Logger
import java.lang.ref.WeakReference

object ProgressDialogHelper {
    private var isRequested = false

    private val logger = Logger("ProgressDialogHelper")

    private var progress: WeakReference<PopupWindow>? = null
    private val uiHandler = Handler(Looper.getMainLooper())
    fun dismiss() {
        try {
            // The flag is cleared first so that a show still waiting out its delay gives up, even
            // when no popup exists yet.
            isRequested = false
            progress?.get()?.apply {
                if (isShowing) {
                    dismiss()
                    // The reference is dropped only when the popup was showing; a popup that was
                    // never shown stays referenced.
                    progress = null
                }
            }
        } catch (e: Exception) {
            logger.logError(e, e.message)
        }

    }

    fun isShowing(): Boolean {
        try {
            // A pending request counts as showing, so a call made during the delay returns true
            // before any popup exists.
            if (isRequested) {
                return true
            }
            progress?.get()?.apply {
                return isShowing
            } ?: return false
        } catch (e: Exception) {
            logger.logError(e, e.message)
        }
        return false
    }

    @JvmOverloads
    fun show(
        activity: Activity,
        dismissWhenTouchOutside: Boolean = true,
        dismissListener: View.OnClickListener? = null
    ) {
        isRequested = true
        // The 300 ms delay means work that dismisses within it never displays the popup. While
        // one popup shows, no second one is made, so dismiss() always reaches the one on screen.
        uiHandler.postDelayed(
            {
                // Skipped when the activity is finishing, when dismiss ran during the delay, or
                // when a popup is already visible.
                if (activity.isFinishing || !isRequested || progress?.get()?.isShowing == true) {
                    return@postDelayed
                }
                try {
                    val dialog = NNGProgressPopupWindow(activity, dismissWhenTouchOutside)
                    // The popup is shown only over the window of the last observer of the tagged
                    // PermissionFragment, and only when that observer is a BaseDialog that has a
                    // window; otherwise it is created but never displayed.
                    dialog.apply {
                        onCancelListener = dismissListener

                        (
                                activity.fragmentManager.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as? PermissionFragment)
                                ?.takeIf { !it.observers.isEmpty() }
                                ?.run {
                                    observers.last()
                                }?.apply {
                                    (this as? BaseDialog)?.also {
                                        it.getWindow()?.also {

                                            dialog.showAtLocation(
                                                it.getDecorView().rootView,
                                                Gravity.CENTER,
                                                0,
                                                0
                                            )
                                        }
                                    }

                                }
                    }
                    // Stored even when nothing was displayed, so the next show sees isShowing
                    // false and builds a new popup.
                    progress = WeakReference(dialog)
                } catch (e: Exception) {
                    // On failure the request flag is reset, so isShowing stops reporting a pending
                    // request.
                    isRequested = false
                    logger.logError(e, e.message)
                }
            }, 300
        )
    }
}
