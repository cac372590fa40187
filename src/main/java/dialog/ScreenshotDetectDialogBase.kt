/*
 * Base for the screenshot-detection popup. onCreate inflates the popup layout as the content view
 * and attaches a ScreenshotClickListener to its image. A touch release anywhere on the dialog
 * dismisses it, and dismiss clears ScreenshotDetector.dialog before closing. It is built with the
 * lifecycle of a newly created PermissionFragment and a translucent theme.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.LifecycleRegistry
import app.base.BaseDialog
import app.base.PermissionFragment
import app.base.StackRecord
import app.dialog.ScreenPresenter
import app.dialog.ScreenshotClickListener
import app.dialog.ScreenshotDialog
import app.screenshot.PresenterContract
import app.screenshot.ScreenshotDetector

abstract class ScreenshotDetectDialogBase(context: Context) :
    BaseDialog(
        context,
        PermissionFragment().lifecycle as LifecycleRegistry,
        com.navercorp.nng.android.sdk.R.style.Theme_NNG_Android_Translucent
    ) {

    lateinit var presenter: ScreenPresenter
    var payload: Any? = null

    abstract fun onLayoutChanged(changed: Boolean, left: Int, top: Int, right: Int)

    abstract fun initViews()

    /**
     * presenter must be initialized and be a PresenterContract; otherwise dismiss throws before
     * ScreenshotDetector.dialog is cleared and the dialog stays open.
     */
    override fun dismiss() {
        // presenter가 PresenterContract 타입인지 확인합니다.
        presenter as PresenterContract
        ScreenshotDetector.dialog = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast means only ScreenshotDialog instances can get through onCreate; any other
        // subclass fails here with ClassCastException.
        val screenshotDialogBase: ScreenshotDialog = this as ScreenshotDialog
        val context: Context = screenshotDialogBase.getContext()
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val resourceId: Int = com.navercorp.nng.android.sdk.R.layout.dlg_popup_screenshot_detect
        val window: Window = screenshotDialogBase.getWindow()!!
        // The decor root only supplies layout parameters, since attachToRoot is false, and
        // setContentView then attaches the inflated view.
        val viewGroup: ViewGroup? = window.getDecorView().getRootView() as ViewGroup?
        if (viewGroup != null) {
            screenshotDialogBase.rootView = layoutInflater.inflate(
                resourceId,
                viewGroup, false
            )
            screenshotDialogBase.setContentView(screenshotDialogBase.rootView)
            val imageView: View =
                    screenshotDialogBase.rootView.findViewById(com.navercorp.nng.android.sdk.R.id.dlg_popup_screenshot_detect_write_iv)
            imageView.setOnClickListener(ScreenshotClickListener(screenshotDialogBase))
            return
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * Stack pushes and pops are ignored by this dialog.
     */
    override fun onRecordPushed(record: StackRecord, stackSize: Int) {
    }

    override fun onRecordPopped(record: StackRecord, stackSize: Int) {
    }

    /**
     * Any ACTION_UP that reaches the dialog dismisses it, and returning false leaves the event
     * unconsumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss()
        }
        return false
    }
}
