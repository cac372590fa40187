package com.navercorp.nng.android.sdk.api

import android.app.Activity
import com.navercorp.nng.android.sdk.api.util.progress.ProgressDialogHelper

/**
 * A main-thread callback that shows the SDK's progress overlay while the call runs.
 */
open class ApiCallbackForUiThreadWithProgress<T>(private val activity: Activity?) : ApiCallbackForUiThread<T>() {
    override fun onPreExecute() {
        activity?.let { ProgressDialogHelper.show(it) }
    }

    override fun onPostExecute(success: Boolean) {
        ProgressDialogHelper.dismiss()
    }
}
