package com.navercorp.nng.android.sdk

import android.app.FragmentManager

/** The fragment manager of the activity the SDK last attached its hidden fragments to. */
object FragmentManagerHolder {
    lateinit var fragmentManager: FragmentManager
}
