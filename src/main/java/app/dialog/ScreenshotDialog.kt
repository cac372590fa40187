/*
 * A screenshot-detection dialog with empty layout and view-setup hooks, adding only a rootView
 * field to its base.
 */
package app.dialog

import android.app.Activity
import android.view.View
import dialog.ScreenshotDetectDialogBase

class ScreenshotDialog(context: Activity) : ScreenshotDetectDialogBase(context) {

    lateinit var rootView: View

    override fun onLayoutChanged(changed: Boolean, left: Int, top: Int, right: Int) {

    }

    override fun initViews() {

    }
}
