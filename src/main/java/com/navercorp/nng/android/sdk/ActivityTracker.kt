package com.navercorp.nng.android.sdk

import android.app.Fragment
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter

/**
 * The SDK's actions over the game activity.
 */
object ActivityTracker {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs the action on the main thread, after what is already queued there. */
    fun post(action: () -> Unit) {
        handler.post(action)
    }

    fun track(action: () -> Unit) = post(action)

    /** Requires sign-in: cb(true) at once when signed in, else after the login (its result). */
    fun runWithActivity(context: Context, cb: (Boolean) -> Unit) {
        if (NaverLoginAdapter.isLogin(context)) cb(true) else NaverLoginAdapter.login(context, cb)
    }

    /** The hidden fragment that requests permissions. */
    fun getCurrentFragment(): Fragment? =
        ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_PERMISSION_FRAGMENT_TAG")

    /** The hidden fragment of the SDK popup (activity results of the web file chooser). */
    fun findLifecycleFragment(): Fragment? =
        ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG")
}
