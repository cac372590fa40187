/*
 * Watches the media store for screenshots and shows one shared dialog for them. The companion
 * holds the single observer, the shared dialog and the enabled flag. register swaps in a fresh
 * observer on the external images URI, which runs on the main looper. Each detector wraps one
 * activity and offers two cursor queries that pass each row's path to a callback. It also shows
 * the dialog, which sends a scene-enter log event. Query errors are logged and swallowed, so the
 * callback simply is not called.
 */
package app.screenshot

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.dialog.ScreenshotDialog
import app.dialog.ScreenshotModel
import app.jackpot.SceneEvent
import app.log.Logger
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType

class ScreenshotDetector(internal val activity: Activity) {
    companion object {
        /**
         * The observer holds a detector and the detector holds its activity, so that activity
         * stays reachable from this static field until register replaces it.
         */
        @Suppress("StaticFieldLeak")
        private var observer: MediaStoreObserver? = null
        /**
         * Shared by all detectors, so at most one screenshot dialog is tracked at a time;
         * ShowDialogAction shows it again.
         */
        internal var dialog: Dialog? = null
        /**
         * Read by MediaStoreObserver before any work; false makes every change notification be
         * ignored.
         */
        internal var enabled = true
        private val logger = Logger("ScreenshotDetector")

        /**
         * Switches detection on over the game activity: each new media-store image is checked
         * for a screenshot. A later call replaces the earlier observer.
         */
        fun register(activity: Activity) {
            val resolver = activity.applicationContext.contentResolver
            // Unregisters the previous observer first, so repeated calls leave one registration
            // made by this method.
            observer?.let { resolver.unregisterContentObserver(it) }
            observer = MediaStoreObserver(ScreenshotDetector(activity), Handler(Looper.getMainLooper())).also {
                // Passing true for descendants means changes to single-image URIs under this one
                // also reach onChange.
                resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, it)
            }
        }
    }

    /**
     * Passes the data column of every returned row to function. Any exception is logged, and it
     * ends the loop without further calls.
     */
    internal fun queryDataPaths(uri: Uri, function: (String) -> Unit) {
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            activity.contentResolver.query(uri, projection, null, null, null)?.use {
                val dataIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                while (it.moveToNext()) {
                    val path = it.getString(dataIndex)
                    function(path)
                }
            }
        } catch (e: Exception) {
            logger.logError(e, e.message)
        }
    }

    internal fun queryRelativePaths(uri: Uri, function: (String) -> Unit) {
        try {
            val projection = arrayOf(
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.RELATIVE_PATH
            )

            activity.contentResolver.query(uri, projection, null, null, null)
                ?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val relativePathIndex =
                        cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(nameIndex)
                        val relativePath = cursor.getString(relativePathIndex)
                        // For example, relative path "Pictures/Screenshots/" and name "a.png" give
                        // "Pictures/Screenshots/a.png", so the listener's check sees both the
                        // folder and the file name.
                        function("$relativePath$name")
                    }
                    cursor.close()
                }
        } catch (e: Exception) {
            logger.logException(e)
        }
    }

    internal fun showScreenshotDialog(uri: Uri, function: () -> Unit) {
        // While a dialog is showing, a new detection is dropped and no event is sent.
        if (dialog?.isShowing == true) return
        // A finishing activity gets no dialog and dialog becomes null, but the event below is
        // still sent.
        dialog = if (!activity.isFinishing) ScreenshotDialog(
            activity,
        ).apply {
            payload = ScreenshotModel(uri.toString())
            // The presenter receives the action that the dialog runs.
            presenter = ScreenshotDialogPresenter(function)
            show()
        } else {
            null
        }

        // Logs a scene_enter event for the screenshot scene with direct dispatch.
        val jackpotMap = hashMapOf<String, Any>()
        val event = SceneEvent.SCREENSHOT
        GaltaLinEvent().apply {
            params["action_id"] = "scene_enter"
            params["scene_id"] = event.sceneId
            params["classifier"] = event.classifier
            extras.putAll(jackpotMap)
        }.send(LogDispatchType.DIRECT)
    }
}
