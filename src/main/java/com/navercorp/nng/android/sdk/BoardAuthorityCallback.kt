/*
 * Handles a successful board authority response through the UI-thread callback base. An ALL access
 * type runs onAuthorized at once. Any other type asks ActivityTracker to confirm login, passing a
 * LoginRetryLambda that wraps onAuthorized so it can run after a retried login.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthorityType

internal class BoardAuthorityCallback(
    private val activity: Activity,
    private val onAuthorized: () -> Unit
) : ApiCallbackForUiThread<BoardAuthority>() {

    override fun onSuccess(result: BoardAuthority) {
        super.onSuccess(result)
        if (result.accessAuthorityType != BoardAuthorityType.ALL) {
            ActivityTracker.confirmLogin(activity, LoginRetryLambda(onAuthorized))
        } else {
            onAuthorized.invoke()
        }
    }
}
