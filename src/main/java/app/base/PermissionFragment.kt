/*
 * Routes permission-request and activity results, and mirrors its own lifecycle to listeners. A
 * permission result is matched to a stored permission type by request code: a full grant shows a
 * toast and fires the pending callback once, while any denial shows a dialog offering settings or
 * later. Activity results go to the one optional result listener. Each lifecycle callback drives
 * the LifecycleRegistry returned as this fragment's lifecycle and notifies the observers list.
 */
package app.base

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.util.ActivityResultListener
import app.util.LaterClickListener
import app.util.PermissionRequester
import app.util.PermissionStore
import app.util.PermissionType
import app.util.SettingsClickListener
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import dialog.DialogHelper

class PermissionFragment : Fragment(), LifecycleOwner {

    /**
     * Notified from each lifecycle callback below and emptied at the end of onDestroy.
     */
    val observers = ArrayList<DialogLifecycleListener>()
    @JvmField
    var resultListener : ActivityResultListener? = null
    val registry = LifecycleRegistry(this)

    fun setResultListener(resultListener : ActivityResultListener){
        this.resultListener = resultListener
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val types = PermissionStore.permissionTypes
        val permissionTypes = ArrayList<PermissionType>()
        // The stored types are copied into a list by position before matching.
        for (i in 0 until types.size()) {
            permissionTypes.add(types.valueAt(i))
        }
        permissionTypes.forEach{
            // Only the first type whose request code matches is handled, because the return below
            // skips the rest and the super call.
            if (requestCode != it.requestCode) return@forEach

            fun permissionCheck(activity: Activity, code: Int){
                val pendingCallbacks = PermissionRequester.pendingCallbacks
                // Any result other than granted (or no result at all) sends the user to the settings dialog
                if(grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }){
                    // The type for the dialog text is looked up again, using the request code as
                    // the key.
                    val permissionType = PermissionStore.permissionTypes[code]
                    DialogHelper.show(activity
                            , null
                            , activity.getString(permissionType.descriptionResourceId)
                            , R.string.common_dialog_settings, SettingsClickListener(activity)
                            , R.string.common_dialog_later, LaterClickListener(permissionType)
                            , null, null, false
                    )
                } else {
                    Toast.makeText(activity, R.string.common_permission_grant_success, Toast.LENGTH_SHORT).show()
                    // The callback gets true and is then removed, so a repeat result for the same
                    // code finds nothing to call; on a denial it stays pending.
                    pendingCallbacks[code]?.invoke(true)
                    pendingCallbacks.remove(code)
                }
            }

            // Uses the activity from ActivityHolder, not the fragment's own.
            permissionCheck(ActivityHolder.activity!!, requestCode)
            return
        }
        // Reached only when no stored type has this request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun clearResultListener(){
        resultListener = null
    }

    override fun getLifecycle(): Lifecycle {
        return registry
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)

        if(resultListener != null)
            resultListener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Going up (create, start, resume), the registry moves first and observers follow; going
        // down (pause, stop, destroy), observers run first while the registry still shows the
        // earlier state.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        observers.forEach {
            it.onCreate(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        observers.forEach {
            it.onDestroy(this)
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

        // Cleared after ON_DESTROY, so every observer gets its onDestroy call first.
        observers.clear()
    }

    override fun onPause() {
        super.onPause()
        observers.forEach {
            it.onPause(this)
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        observers.forEach {
            it.onResume(this)
        }
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        observers.forEach {
            it.onStart(this)
        }
    }

    override fun onStop() {
        super.onStop()
        observers.forEach {
            it.onStop(this)
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    companion object {
        val DEFAULT_CODE = 0
    }
}
