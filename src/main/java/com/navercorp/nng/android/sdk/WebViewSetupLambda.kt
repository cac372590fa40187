/*
 * Prepares a stack view for display inside a PopupDialog and queues the steps that attach it. Data
 * is applied now or stored as pending data, and the dialog's keyboard detector and indicator are
 * wired in. An attach action is then added to the builder, followed by a push-record action.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.ui.WebViewFragment
import app.base.AttachViewAction
import app.base.BaseStackView
import app.base.PopupDialog
import app.base.PushRecordAction
import app.base.TransactionBuilder

internal class WebViewSetupLambda<V : BaseStackView>(
    private val fragment: V,
    private val value: Any?,
    private val dialog: PopupDialog
) : Function1<TransactionBuilder, Unit> {

    override fun invoke(builder: TransactionBuilder) {
        // A null value leaves any existing pending data unchanged.
        if (value != null) {
            // An attached view takes the value directly; a detached one keeps it until it
            // attaches.
            if (fragment.attached) {
                fragment.applyPendingData(value)
            } else {
                fragment.pendingData = value
            }
        }
        // Only a WebViewFragment reports page loads to the dialog.
        if (fragment is WebViewFragment) {
            fragment.pageFinishedListener = dialog
        }
        fragment.keyboardDetector = dialog.keyboardDetector
        fragment.viewPagerCallback = dialog.indicator
        builder.actions.add(
            AttachViewAction(
                fragment,
                dialog.contentView,
                builder
            )
        )
        builder.actions.add(PushRecordAction(builder, fragment.tagName))
    }
}
