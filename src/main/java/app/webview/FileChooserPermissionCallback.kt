/*
 * Turns a permission result into a file upload. A grant passes the stored callback and both
 * strings to owner.upload; a denial calls FileUploader.cancel on the owner.
 */
package app.webview

import android.webkit.ValueCallback
import webview.FileUploader

class FileChooserPermissionCallback(
    private val owner: FileUploader,
    private val callback: ValueCallback<*>,
    private val value: String,
    private val altValue: String
) :
    (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            owner.upload(callback, value, altValue)
        } else {
            FileUploader.cancel(owner)
        }
    }
}
