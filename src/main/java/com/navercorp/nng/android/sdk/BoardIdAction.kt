package com.navercorp.nng.android.sdk

import android.app.Activity

/** Opens a board's article list (a banner's MENU landing). */
class BoardIdAction(private val activity: Activity, private val boardId: Int) : () -> Unit {
    override fun invoke() {
        ActivityTracker.openBoard(activity, boardId)
    }
}
