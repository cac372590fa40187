package app.util

import android.content.DialogInterface

/**
 * The "later" button after a denial: the caller hears false.
 */
class LaterClickListener(private val permissionType: PermissionType) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        denyPending(permissionType)
    }
}
