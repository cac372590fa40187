package app.base

import androidx.lifecycle.LifecycleOwner

/**
 * The host lifecycle, as the popup dialog and its stack follow it.
 */
interface DialogLifecycleListener {
    fun onCreate(owner: LifecycleOwner)
    fun onStart(owner: LifecycleOwner)
    fun onResume(owner: LifecycleOwner)
    fun onPause(owner: LifecycleOwner)
    fun onStop(owner: LifecycleOwner)
    fun onDestroy(owner: LifecycleOwner)
}
