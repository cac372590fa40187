/*
 * Requests the permissions of a PermissionType and routes the outcome to a callback. If every
 * permission is already granted, the callback receives true at once. Otherwise, the callback is
 * stored in pendingCallbacks under the request code. The request then goes either through a
 * rationale dialog or straight to a permission fragment through ActivityTracker.
 */
package app.util

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.FragmentLaunchRequest
import com.navercorp.nng.android.sdk.R
import dialog.DialogHelper

abstract class PermissionRequester {

    companion object {

        @JvmField
        val pendingCallbacks = SparseArray<(granted: Boolean) -> Unit>()

        /**
         * 권한이 없으면 요청하고, 이미 모두 있으면 바로 true를 전달한다
         */
        @JvmStatic
        fun requestPermission(activity: Activity, permissionType: PermissionType, permissionCheckListener: (granted: Boolean) -> Unit) {
            if (!hasPermissions(activity, permissionType)) {

                // SparseArray.put replaces any callback already stored under the same request
                // code.
                pendingCallbacks.put(permissionType.requestCode, permissionCheckListener)

                permissionType.permissions.forEach {
                    // The dialog appears as soon as any one permission needs a rationale, and the
                    // method then returns. Confirming the dialog continues through
                    // PermissionDialogListener.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) {

                        DialogHelper.show(activity, null, activity.getString(permissionType.descriptionResourceId), R.string.common_dialog_confirm, PermissionDialogListener(activity, permissionType), R.string.common_dialog_cancel, ConfirmClickListener(permissionType), null, null, false)

                        return
                    }
                }

                PermissionStore.permissionTypes.put(permissionType.requestCode, permissionType)

                if (ActivityTracker.findPermissionFragment() == null) {
                    val body: Fragment.() -> Unit = {
                        requestPermissions(permissionType.permissions, permissionType.requestCode)
                    }
                    ActivityHolder.activity = activity
                    ActivityTracker.submit(FragmentLaunchRequest(activity, body))
                } else {
                    ActivityTracker.findPermissionFragment()?.requestPermissions(permissionType.permissions, permissionType.requestCode)?: return
                }
            } else {
                permissionCheckListener.invoke(true)
            }
        }

        @JvmStatic
        fun hasPermissions(context: Context?, permissionType: PermissionType): Boolean {
            // Returns false at the first permission that is not granted, and an empty permission
            // list yields true. The context must be non-null, because !! throws otherwise.
            permissionType.permissions.forEach {
                if (ActivityCompat.checkSelfPermission(context!!, it) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }
}
