package com.navercorp.nng.android.sdk

/** Declining to join the lounge: nothing more happens. */
object CancelClickListener : () -> Unit {
    override fun invoke() {}
}
