/*
 * Handles the confirm button of the permission rationale dialog. It registers the PermissionType
 * under its request code in PermissionStore, then asks the system for its permissions.
 */
package app.util

import android.app.Activity
import android.app.Fragment
import android.content.DialogInterface
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.FragmentLaunchRequest

class PermissionDialogListener(private val activity: Activity, private val permissionType: PermissionType) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        PermissionStore.permissionTypes.put(permissionType.requestCode, permissionType)

        // If no permission fragment exists yet, the activity is recorded in ActivityHolder and a
        // fragment launch is submitted whose body makes the request. Otherwise, the existing
        // fragment makes the request directly.
        if (ActivityTracker.findPermissionFragment() == null) {
            val body: Fragment.() -> Unit = {
                requestPermissions(permissionType.permissions, permissionType.requestCode)
            }
            ActivityHolder.activity = activity
            ActivityTracker.submit(FragmentLaunchRequest(activity, body))
        } else {
            ActivityTracker.findPermissionFragment()?.requestPermissions(permissionType.permissions, permissionType.requestCode)
        }
    }
}
