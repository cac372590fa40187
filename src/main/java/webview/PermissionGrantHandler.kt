/*
 * Continues a photo pick after a permission prompt: when granted, it opens the image chooser with
 * the PhotoAddAction as the result callback; when denied, it ends the uploader's pending callback
 * with null.
 */
package webview

import android.net.Uri
import editor.PhotoAddAction

class PermissionGrantHandler(
    private val uploader: FileUploader,
    callback: PhotoAddAction
) : (Boolean) -> Unit {
    private val callback: (Uri?) -> Unit = callback
    private val mimeType = "image/*"

    override fun invoke(granted: Boolean) {
        if (granted) {
            uploader.openChooser(mimeType, callback)
        } else {
            uploader.uploadCallback?.invoke(null)
        }
    }
}
