package app.util

import android.content.DialogInterface

/**
 * The cancel button of the rationale dialog: the request is dropped and its caller hears false.
 */
class ConfirmClickListener(private val permissionType: PermissionType) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        denyPending(permissionType)
    }
}

/** Hands false to the callback waiting on this type's request, and forgets it. */
internal fun denyPending(permissionType: PermissionType) {
    val pending = PermissionRequester.pendingCallbacks
    val callback = pending[permissionType.requestCode]
    pending.remove(permissionType.requestCode)
    callback?.invoke(false)
}
