/*
 * Shows the detector's shared dialog again, if one exists.
 */
package app.screenshot

internal object ShowDialogAction : () -> Unit {
    override fun invoke() {
        ScreenshotDetector.dialog?.show()
    }
}
