package app.base

import com.navercorp.nng.android.sdk.w0

object SdkUnloadedNotifier : Function0<Unit> {
    /**
     * Called from BaseDialog.dismiss; does nothing when w0.c is null.
     */
    override fun invoke() {
        w0.c?.onSdkDidUnloaded()
    }
}
