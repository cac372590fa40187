/*
 * A lifecycle listener that acts only on onCreate and ignores every other stage. The fragment is
 * read from the shared Ref at call time, so it can be assigned after this adapter is built.
 */
package com.navercorp.nng.android.sdk

import android.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.DialogLifecycleListener
import app.base.PermissionFragment
import kotlin.jvm.internal.Ref

/**
 * Runs the callback on the hidden permission fragment once it is created (a permission request).
 */
class ObserverAdapter(
    private val callback: Function1<*, *>,
    private val fragmentRef: Ref.ObjectRef<PermissionFragment>
) : DialogLifecycleListener {
    /**
     * The cast is unchecked because of erasure, so a callback with a mismatched parameter type
     * fails only when it is invoked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(owner: LifecycleOwner) {
        (callback as Function1<Fragment, Any?>).invoke(fragmentRef.element)
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
