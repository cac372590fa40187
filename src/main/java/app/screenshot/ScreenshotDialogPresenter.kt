package app.screenshot

import app.dialog.ScreenPresenter

/** Runs the dialog's action (writing with the screenshot) once its write button closes it. */
class ScreenshotDialogPresenter(private val action: () -> Unit) : ScreenPresenter, PresenterContract {
    override fun onClose() = action()
}
