/*
 * Gates onJoined on the stored user's join status: a status of "JOIN" runs it at once, and
 * anything else shows a confirm dialog whose confirm listener wraps onJoined.
 */
package com.navercorp.nng.android.sdk

internal class JoinStatusCheckLambda(
    private val onJoined: () -> Unit
) : Function1<Boolean, Unit> {

    override fun invoke(loggedIn: Boolean) {
        // A null user also fails this comparison, so it leads to the dialog too.
        if (ActivityHolder.user?.joinStatus != "JOIN") {
            ActivityTracker.showConfirm(
                "\ub77c\uc6b4\uc9c0\uc5d0 \uac00\uc785\ud574\uc57c \uae00\uc744 \ubcfc \uc218 \uc788\ub294 \uac8c\uc2dc\ud310\uc785\ub2c8\ub2e4.\n\uac00\uc785\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
                ConfirmClickListener(onJoined),
                CancelClickListener
            )
        } else {
            onJoined.invoke()
        }
    }
}
