/*
 * Full-screen progress popup whose behaviour depends on a single flag. When
 * dismissWhenTouchOutside is true, it has a transparent background, accepts touches, and closes
 * when the progress_bg view is tapped or a touch lands outside. When the flag is false, it draws a
 * tinted background and accepts no touches, so it stays open until it is dismissed in code. Every
 * dismissal, whatever its cause, calls onCancelListener with the content view.
 */
package com.navercorp.nng.android.sdk.api.util.progress

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.util.FeatureSupport
import com.navercorp.nng.android.sdk.R

class NNGProgressPopupWindow(context: Context, dismissWhenTouchOutside: Boolean = true) : PopupWindow(context) {

    init {

        contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_progress, null)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        // The listener field is read at dismiss time, so a value assigned after construction is
        // still used.
        setOnDismissListener {
            onCancelListener?.onClick(contentView)
        }
        setBackgroundDrawable(if (dismissWhenTouchOutside) ColorDrawable(Color.TRANSPARENT) else ColorDrawable(Color.parseColor("#b3000000")))
        animationStyle = R.style.CustomDialog_Animation

        if (dismissWhenTouchOutside) {
            isTouchable = true
            isOutsideTouchable = true
        } else {
            //TOUCHABLE is FASE
            isTouchable = false
            isOutsideTouchable = false
        }


        // Where the platform supports it, the window type is set directly to the sub-window type
        // LAST_SUB_WINDOW.
        if (FeatureSupport.isWindowLayoutTypeSupported()) {
            windowLayoutType = WindowManager.LayoutParams.LAST_SUB_WINDOW
        } else {
            // setWindowLayoutType is looked up by reflection where it cannot be called directly
            PopupWindow::class.java.methods.firstOrNull { it.name == "setWindowLayoutType" }?.also {
                try {
                    it.invoke(this, WindowManager.LayoutParams.LAST_SUB_WINDOW)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        contentView.findViewById<View>(R.id.progress_bg).setOnClickListener {
            if(dismissWhenTouchOutside) dismiss()
        }

        // ACTION_OUTSIDE events reach this interceptor only because isOutsideTouchable was set
        // above; returning false hands every other event to the normal handling.
        setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (dismissWhenTouchOutside && event.action == MotionEvent.ACTION_OUTSIDE) {
                    dismiss()
                    return true
                }
                return false
            }
        })

    }

    /**
     * Called on every dismissal, including dismissals caused by touches; when it is null, nothing
     * is notified.
     */
    var onCancelListener: View.OnClickListener? = null

}
