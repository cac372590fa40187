/*
 * Only when the user confirmed, it reruns login with a JoinStatusCheckLambda wrapping onRetry, so
 * onRetry also waits on the join check.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter

internal class LoginRetryLambda(
    private val onRetry: () -> Unit
) : Function1<Boolean, Unit> {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            NaverLoginAdapter.reexecuteLoginProcess(
                JoinStatusCheckLambda(onRetry)
            )
        }
    }
}
