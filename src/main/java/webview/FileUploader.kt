/*
 * Runs a web page's file input: it chooses an intent, launches it through a PermissionFragment
 * with request code 128, and returns the picked or captured file. upload wraps the WebView's
 * ValueCallback into uploadCallback and requests permissions first if they are missing.
 * openChooser then picks, by MIME type, a plain picker, a picker offering photo or video capture,
 * or launchChooser's general chooser. Capture intents record filePath and cameraUri, which
 * onActivityResult checks to tell a photo from a picked file before it calls uploadCallback once
 * and clears it. Each launch first makes this object the fragment's resultListener.
 */
package webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.core.content.FileProvider
import app.base.PermissionFragment
import app.log.Logger
import app.log.LoggerFactory
import app.util.ActivityResultListener
import app.util.FeatureSupport
import app.util.PermissionRequester
import app.util.PermissionType
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.R
import java.io.File

class FileUploader(private val context: Context?) : ActivityResultListener {
    internal val logger: Logger = LoggerFactory.getLogger("WebViewFileUploader")
    /**
     * Path of the photo file the last camera intent writes to; null after a result arrives.
     */
    var filePath: String? = null
        private set
    /**
     * URI handed to the camera as EXTRA_OUTPUT and returned when the photo file exists.
     */
    private var cameraUri: Uri? = null
    var uploadCallback: ((Uri?) -> Unit)? = null
        private set
    /**
     * Set when the fragment launch found no app and a fallback chooser was started; the next
     * result under 128 then delivers null.
     */
    private var fallbackPending: Boolean = false

    /**
     * Each call picks a new timestamped .jpg path, for example <dir>/1700000000000.jpg, and
     * overwrites filePath and cameraUri. A later result therefore refers only to the most recent
     * camera intent.
     */
    fun createCameraIntent(): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val uri: Uri
        if (FeatureSupport.isEnabled()) {
            logger.logDebug("createCameraIntent start nougat")
            val path = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            cameraUri = null
            filePath = path.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
            // The authority is the package name plus a fixed suffix; it must match a FileProvider
            // declared with that authority, or getUriForFile throws and cameraUri stays null.
            uri = FileProvider.getUriForFile(
                context!!,
                context!!.packageName + ".navergame.provider",
                File(filePath)
            )
            cameraUri = uri
        } else {
            logger.logDebug("createCameraIntent start nougat")
            var photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // Without storage permission, the public DCIM folder is replaced by the parent of the
            // app's external files directory.
            if (!PermissionRequester.hasPermissions(context, PermissionType.STORAGE)) {
                photoDir =
                    context!!.getExternalFilesDir(null)?.parentFile
            }
            val photo = File(photoDir!!.absolutePath + File.separator + "browser-photos")
            photo.mkdirs()
            cameraUri = null
            filePath =
                photo.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
            uri = Uri.fromFile(File(filePath))
            cameraUri = uri
        }
        logger.logDebug("createCameraIntent end path=$uri")
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        return cameraIntent

    }

    /**
     * The cast requires a PermissionFragment registered under this tag. Registering as
     * resultListener routes the result back to onActivityResult.
     */
    fun launchChooser() {
        val permissionFragment =
            ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as PermissionFragment
        permissionFragment.resultListener = this
        startActivityWithFragment(
            permissionFragment,
            createChooserIntent()
        )
    }

    fun createChooserIntent(): Intent {
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
        fileIntent.type = "*/*"
        var intent: Intent
        // Calling createCameraIntent here also sets filePath, so a photo taken from this chooser
        // is found by onActivityResult.
        if (PermissionRequester.hasPermissions(context, PermissionType.CAMERA)) {
            val cameraIntents = arrayOf(
                createCameraIntent(),
                Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            )
            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
            intent.putExtra(Intent.EXTRA_TITLE, "Select File")
        } else {
            // Without camera permission, only the plain any-type file picker is returned, with no
            // chooser wrapper.
            return fileIntent
        }
        intent.putExtra(Intent.EXTRA_INTENT, fileIntent)
        return intent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        logger.logDebug("onResult start request=$requestCode resultcode=$resultCode")
        (ActivityTracker.findLifecycleFragment() as PermissionFragment).clearResultListener()
        if (requestCode == 128) {
            var uploadData: Uri? = null
            if (resultCode == Activity.RESULT_OK && !fallbackPending) {
                // An existing camera file means a photo was taken, so cameraUri wins over
                // intent.data. The file is also passed to the media scanner. If no photo exists,
                // the picked file's URI from the result is used.
                if (filePath != null && File(filePath).exists()) {
                    uploadData = cameraUri
                    val callback = MediaScanListener(this)
                    val file = File(filePath)
                    if (file.exists()) {
                        val uri = Uri.fromFile(file)
                        MediaScannerConnection.scanFile(
                            context!!,
                            arrayOf<String?>(uri.path), null, callback
                        )
                    }
                } else if (intent != null) {
                    uploadData = intent.data
                }
            }
            // A cancelled, failed or fallback result still calls the callback, with null, so the
            // page's input is always ended. Clearing it prevents a second call.
            if (uploadCallback != null) {
                uploadCallback!!.invoke(uploadData)
                uploadCallback = null
            }
            fallbackPending = false
            // The camera file belongs to this launch, so a later pick does not return it.
            filePath = null
        }
    }

    fun openChooser(accept: String?, uploadMsg: (Uri?) -> Unit) {
        var actualAccept = accept
        if (actualAccept == null || actualAccept.trim { it <= ' ' }.isEmpty()) {
            actualAccept = "*/*"
        }
        logger.logDebug("openChooser start")
        val acceptType = actualAccept.split(";")[0]
        uploadCallback = uploadMsg
        val action = MIME_ACTIONS[acceptType]
        if (action != null) {
            if (action == "selectImage") {
                logger.logDebug("selectImage start")
                // Without camera permission, the picker is limited to the accepted type and no
                // capture is offered.
                if (!PermissionRequester.hasPermissions(context, PermissionType.CAMERA)) {
                    val permissionFragment =
                        ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as PermissionFragment
                    permissionFragment.resultListener = this
                    val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    fileIntent.type = acceptType
                    startActivityWithFragment(
                        permissionFragment,
                        fileIntent
                    )
                    return
                }
                var intent = createCameraIntent()
                // The picker type is always "filesystem", so the camera is offered next to the file picker
                if ("filesystem" != "camera") {
                    val cameraIntent = Intent(Intent.ACTION_CHOOSER)
                    val cameraIntents = arrayOf<Parcelable>(intent)
                    cameraIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
                    cameraIntent.putExtra(Intent.EXTRA_TITLE, "Select File")
                    val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    fileIntent.type = acceptType
                    cameraIntent.putExtra(Intent.EXTRA_INTENT, fileIntent)
                    intent = cameraIntent
                }
                val permissionFragment =
                    ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as PermissionFragment
                permissionFragment.resultListener = this
                startActivityWithFragment(permissionFragment, intent)
                return
            } else if (action == "selectVideo") {
                // Same as the image branch, but the offered capture is ACTION_VIDEO_CAPTURE, which
                // sets no EXTRA_OUTPUT or filePath, so onActivityResult returns intent.data.
                if (!PermissionRequester.hasPermissions(context, PermissionType.CAMERA)) {
                    val permissionFragment =
                        ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as PermissionFragment
                    permissionFragment.resultListener = this
                    val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    fileIntent.type = acceptType
                    startActivityWithFragment(
                        permissionFragment,
                        fileIntent
                    )
                    return
                }
                var intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                // The picker type is always "filesystem", so the camcorder is offered next to the file picker
                if ("filesystem" != "camcorder") {
                    val cameraIntent = Intent(Intent.ACTION_CHOOSER)
                    val cameraIntents = arrayOf<Parcelable>(intent)
                    cameraIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
                    cameraIntent.putExtra(Intent.EXTRA_TITLE, "Select File")
                    val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    fileIntent.type = acceptType
                    cameraIntent.putExtra(Intent.EXTRA_INTENT, fileIntent)
                    intent = cameraIntent
                }
                val permissionFragment =
                    ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as PermissionFragment
                permissionFragment.resultListener = this
                startActivityWithFragment(permissionFragment, intent)
                return
            }
        }
        launchChooser()
    }

    fun startActivityWithFragment(permissionFragment: PermissionFragment?, intent: Intent?) {
        logger.logDebug("startActivityWithFragment start")
        try {
            // 128 is the request code onActivityResult accepts; results under other codes are
            // ignored.
            permissionFragment!!.startActivityForResult(intent, 128)
        } catch (e: ActivityNotFoundException) {
            // No app could take the intent, so the general chooser is started from the context as
            // an Activity. fallbackPending makes that result deliver null, and if this also fails,
            // a toast reports the failure.
            try {
                fallbackPending = true
                val activity = context as Activity?
                activity!!.startActivityForResult(
                    createChooserIntent(),
                    128
                )
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    R.string.common_msg_error_upload_file_failed,
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (ex: Exception) {
            // Other errors are only printed, so uploadCallback stays set until a result or cancel
            // ends it.
            ex.printStackTrace()
        }
    }

    /**
     * A web page's file input: asks for the picker's permissions first, then opens the picker.
     * The callback gets the picked file, or null when cancelled or denied.
     */
    fun upload(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {
        upload(callback, params.acceptTypes.firstOrNull() ?: "", if (params.isCaptureEnabled) "camera" else "")
    }

    @Suppress("UNCHECKED_CAST")
    fun upload(callback: ValueCallback<*>, acceptType: String, capture: String) {
        // Adapts the WebView callback: a URI becomes a one-element array, and null stays null.
        val deliver: (Uri?) -> Unit = { uri -> (callback as ValueCallback<Array<Uri>?>).onReceiveValue(uri?.let { arrayOf(it) }) }
        // Stored before the permission check so that cancel() can end the input while the
        // permission prompt is open.
        uploadCallback = deliver
        val activity = ActivityHolder.activity
        // With no current activity, the permission step is skipped and the chooser opens directly.
        // capture is used only by the permission callback.
        if (activity != null && !PermissionRequester.hasPermissions(activity, PermissionType.REQUIRED_PERMISSIONS)) {
            PermissionRequester.requestPermission(activity, PermissionType.REQUIRED_PERMISSIONS,
                app.webview.FileChooserPermissionCallback(this, callback, acceptType, capture))
            return
        }
        openChooser(acceptType, deliver)
    }

    companion object {

        /** Ends a pending file input with no file. */
        fun cancel(owner: FileUploader) {
            // Calls the pending callback with null and clears it, so a second cancel does nothing.
            owner.uploadCallback?.invoke(null)
            owner.uploadCallback = null
        }

        /**
         * MIME type to action name. Only exact keys match, so "image/png" is not found.
         */
        private val MIME_ACTIONS = hashMapOf<String, String?>()

        init {
            MIME_ACTIONS["*/*"] = "selectAll"
            MIME_ACTIONS["image/*"] = "selectImage"
            MIME_ACTIONS["video/*"] = "selectVideo"
            MIME_ACTIONS["audio/*"] = "selectAudio"
        }
    }
}
