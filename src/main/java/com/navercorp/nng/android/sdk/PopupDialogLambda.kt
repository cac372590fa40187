/*
 * Builds a new FeedListFragment for the captured activity each time it is invoked with a Dialog.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Dialog
import app.banner.FeedListFragment

internal class PopupDialogLambda(
    private val activity: Activity
) : Function1<Dialog, FeedListFragment> {

    override fun invoke(dialog: Dialog): FeedListFragment {
        return FeedListFragment(activity)
    }
}
