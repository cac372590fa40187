package picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import app.base.PermissionFragment
import app.util.ActivityResultListener
import com.navercorp.nng.android.sdk.ActivityTracker

/**
 * The system's file picker for the write screen: started from the SDK popup's hidden fragment,
 * which hands its result back here; the callback gets the picked file, or null.
 */
class SystemFilePicker(private val activity: Activity?) : ActivityResultListener {
    private var callback: ValueCallback<Uri>? = null

    fun openFileChooser(cb: ValueCallback<Uri>, acceptType: String, capture: String?) {
        val fragment = ActivityTracker.findLifecycleFragment() as? PermissionFragment
        if (activity == null || fragment == null) {
            cb.onReceiveValue(null)
            return
        }
        callback = cb
        fragment.resultListener = this
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(acceptType)
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        (ActivityTracker.findLifecycleFragment() as? PermissionFragment)?.clearResultListener()
        callback?.onReceiveValue(if (resultCode == Activity.RESULT_OK) data?.data else null)
        callback = null
    }

    companion object {
        const val REQUEST_CODE = 129
    }
}
