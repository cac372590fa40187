package app.util

import android.Manifest
import android.os.Build
import com.navercorp.nng.android.sdk.R

/**
 * The runtime permission sets the SDK asks for, each with its request code and the text that
 * explains it.
 */
enum class PermissionType(val requestCode: Int, val permissions: Array<String>, val descriptionResourceId: Int) {
    /** Reading the gallery (screenshots, photos to post). */
    STORAGE_READ(201, arrayOf(readImages()), R.string.common_permission_storage_read),
    STORAGE(202, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.common_permission_storage),
    CAMERA(203, arrayOf(Manifest.permission.CAMERA), R.string.common_permission_camera),
    /** What attaching a photo needs: the camera and the gallery. */
    REQUIRED_PERMISSIONS(204, arrayOf(Manifest.permission.CAMERA, readImages()), R.string.common_permission_required);
}

private fun readImages(): String =
    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
