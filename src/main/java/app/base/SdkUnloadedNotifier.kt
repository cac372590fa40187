package app.base

import com.navercorp.nng.android.sdk.ActivityHolder

object SdkUnloadedNotifier : Function0<Unit> {
    /**
     * Called from BaseDialog.dismiss; does nothing when ActivityHolder.callbackListener is null.
     */
    override fun invoke() {
        ActivityHolder.callbackListener?.onSdkDidUnloaded()
    }
}
