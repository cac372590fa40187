/*
 * Watches media-store change notifications and decides whether each new image may be a screenshot,
 * then offers the screenshot dialog for it. With storage read permission, it queries the image's
 * path and hands it to ScreenshotPathListener, which checks the path. Without permission, any
 * image URI under the media authority gets the dialog first. The dialog's action requests the
 * permission, then opens the write screen. The detector's shared enabled flag gates all of this.
 */
package app.screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import app.util.PermissionRequester
import app.util.PermissionType
import com.navercorp.nng.android.sdk.ActivityCallback
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.ActivityHolder

internal class MediaStoreObserver(private val detector: ScreenshotDetector, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        if (uri == null) return
        // The flag lives on the companion object, so one setting covers every detector, and the
        // return leaves onChange itself.
        with(ScreenshotDetector) {
            if (!enabled) return
        }
        val osVersion = Build.VERSION.SDK_INT
        if (PermissionRequester.hasPermissions(detector.activity, PermissionType.STORAGE_READ)) {
            // From Q on, the path is built from the relative path and display name columns; older
            // versions read the data column.
            if (osVersion >= Build.VERSION_CODES.Q) {
                detector.queryRelativePaths(uri, ScreenshotPathListener(detector, uri))
            } else {
                detector.queryDataPaths(uri, ScreenshotPathListener(detector, uri))
            }
        } else {
            with(detector) {
                // Without permission the path cannot be checked, so any URI with host media and
                // "images" in its path counts as a possible screenshot; a null path also returns
                // here.
                if (uri.host.equals("media", true)) {
                    val uriFilter = uri.path?.contains("images")
                    if (uriFilter != true) return
                    showScreenshotDialog(uri) {
                        PermissionRequester.requestPermission(
                            activity,
                            PermissionType.STORAGE_READ
                        ) { allGranted: Boolean ->
                            ActivityHolder.activity = detector.activity
                            ActivityCallback(activity).also {
                                ActivityTracker.register(it)
                            }

                            if (allGranted) {
                                if (osVersion >= Build.VERSION_CODES.Q) {
                                    // The path is ignored here, so the write screen opens once for
                                    // each row the query returns.
                                    queryRelativePaths(uri) { _ ->
                                        ActivityTracker.openWriteWithScreenshot(activity, uri = uri)
                                    }
                                } else {
                                    queryDataPaths(uri) {
                                        ActivityTracker.openWriteWithScreenshot(activity, uri = uri)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
