package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Fragment

/** Adds the hidden permission fragment and runs the body once it is created. */
class FragmentLaunchRequest(private val activity: Activity, private val body: Fragment.() -> Unit) : () -> Unit {
    override fun invoke() {
        LifecycleHelper.attachPermissionFragment(activity, body)
    }
}
