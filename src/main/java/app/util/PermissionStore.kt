package app.util

import android.util.SparseArray

/** The permission types asked for, by request code, until their result arrives. */
object PermissionStore {
    @JvmField
    val permissionTypes = SparseArray<PermissionType>()
}
