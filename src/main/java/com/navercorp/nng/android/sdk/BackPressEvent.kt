package com.navercorp.nng.android.sdk

/**
 * Closes the SDK popup: from its close button (false), or by back on its last screen (true).
 */
class BackPressEvent(val byBackKey: Boolean) : () -> Unit {
    override fun invoke() {
        ActivityHolder.popupDialog?.dismiss()
    }
}
