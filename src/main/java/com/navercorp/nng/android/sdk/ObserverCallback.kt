package com.navercorp.nng.android.sdk

import app.base.BaseStackView
import app.base.PopupDialog
import app.base.TransactionBuilder

/**
 * A push onto the popup's stack: builds the page from the factory, then sets it up with its
 * pending value.
 */
class ObserverCallback(
    private val callback: Function1<*, *>,
    private val dialog: PopupDialog,
    private val value: Any?
) : (TransactionBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: TransactionBuilder) {
        val page = (callback as Function1<PopupDialog, BaseStackView>).invoke(dialog)
        WebViewSetupLambda(page, value, dialog).invoke(builder)
    }
}
