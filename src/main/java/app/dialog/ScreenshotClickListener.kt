/*
 * Logs a click on the screenshot-write action with a direct dispatch, then dismisses the dialog
 * and tells its presenter, which must implement PresenterContract, to close.
 */
package app.dialog

import android.view.View
import app.jackpot.ClickEvent
import app.screenshot.PresenterContract
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType

class ScreenshotClickListener(val dialog: ScreenshotDialog)
    : View.OnClickListener {
    override fun onClick(v: View) {
        val event = ClickEvent.SCREENSHOT_WRITE
        val extras = HashMap<String, Any>()
        val logEvent = GaltaLinEvent()
        logEvent.params["action_id"] = "click"
        logEvent.params["scene_id"] = event.sceneId
        logEvent.params["classifier"] = "sdk_screenshot_write"
        logEvent.extras.putAll(extras)
        logEvent.send(LogDispatchType.DIRECT)
        val presenter = dialog.presenter
        @Suppress("UNUSED_VARIABLE")
        val model = dialog.payload as ScreenshotModel
        // Both casts run before dismiss, so a payload or presenter of another type throws here and
        // the dialog stays open.
        val contract = presenter as PresenterContract
        dialog.dismiss()
        contract.onClose()
    }
}
