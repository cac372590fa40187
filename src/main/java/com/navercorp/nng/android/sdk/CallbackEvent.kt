package com.navercorp.nng.android.sdk

/** Pending data of a page that runs an action once the page is attached. */
class CallbackEvent(val action: () -> Unit)
