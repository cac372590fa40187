package webview

import android.media.MediaScannerConnection
import android.net.Uri

/** Logs the end of the media scan of a photo taken for a web file input. */
class MediaScanListener(private val uploader: FileUploader) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        uploader.logger.logDebug("media scanned path=%s uri=%s", path, uri)
    }
}
