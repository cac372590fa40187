package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Dialog
import app.base.PopupDialog
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import java.lang.ref.WeakReference

/**
 * The SDK's shared state: the game activity it runs over, the signed-in lounge user, the game's
 * listener and the dialogs it shows.
 */
object ActivityHolder {
    private var activityRef: WeakReference<Activity>? = null

    /** Held weakly, so a destroyed activity is not kept. */
    var activity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    /** The lounge user fetched after sign-in (null when signed out). */
    var user: SimpleUser? = null

    var callbackListener: NNGCallbackListener? = null

    /** The SDK popup (one at a time; null once dismissed). */
    var popupDialog: PopupDialog? = null

    /** The full-screen dialog of a WebView's custom view (video). */
    var customViewDialog: Dialog? = null
}
