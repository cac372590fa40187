package com.navercorp.nng.android.sdk

import app.base.TransactionBuilder

/** A transaction that replaces the top screen of the popup. */
typealias UiTask = TransactionBuilder.() -> Unit
