package app.base

import com.navercorp.nng.android.sdk.ActivityHolder

object SdkLoadedNotifier : Function0<Unit> {
    /**
     * Called from BaseDialog.onCreate; does nothing when ActivityHolder.callbackListener is null.
     */
    override fun invoke() {
        ActivityHolder.callbackListener?.onSdkDidLoaded()
    }
}
