/*
 * Path callback for the detector's queries. For each path containing "screenshot" in any case, it
 * shows the dialog, whose action opens the write screen with this URI.
 */
package app.screenshot

import android.net.Uri
import com.navercorp.nng.android.sdk.ActivityTracker

internal class ScreenshotPathListener(
    private val detector: ScreenshotDetector,
    private val uri: Uri,
) : (String) -> Unit {

    override fun invoke(path: String) {
        with(detector) {
            if (path.contains("screenshot", true)) {
                showScreenshotDialog(uri) {
                    ActivityTracker.openWriteWithScreenshot(activity, uri = uri)
                }
            }
        }
    }
}
