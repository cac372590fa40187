package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Fragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.controller.ProfileServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import dialog.DialogHelper
import editor.FeedWriteFragment

/**
 * The SDK's actions over the game activity.
 */
object ActivityTracker {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs the action on the main thread, after what is already queued there. */
    fun post(action: () -> Unit) {
        handler.post(action)
    }

    fun track(action: () -> Unit) = post(action)

    /** Requires sign-in: cb(true) at once when signed in, else after the login (its result). */
    fun runWithLogin(context: Context, cb: (Boolean) -> Unit) {
        if (NaverLoginAdapter.isLogin(context)) cb(true) else NaverLoginAdapter.login(context, cb)
    }

    /** The hidden fragment that requests permissions. */
    fun findPermissionFragment(): Fragment? =
        ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_PERMISSION_FRAGMENT_TAG")

    /** The hidden fragment of the SDK popup (activity results of the web file chooser). */
    fun findLifecycleFragment(): Fragment? =
        ActivityHolder.activity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG")

    // The screens' actions (the popup and its pages)

    fun submit(action: () -> Unit) = post(action)

    /** Opens a board's article list in the SDK popup (0 = all boards). */
    fun openBoard(activity: Activity, boardId: Int) {
        LifecycleHelper.runWithDialog(activity, boardId, PopupDialogLambda(activity))
    }

    /** Opens the write screen on a board (below 0: no board picked yet). */
    fun openWrite(activity: Activity, boardId: Int) {
        LifecycleHelper.runWithDialog(activity, boardId) { _: Dialog -> FeedWriteFragment(activity) }
    }

    /** Opens the write screen with a screenshot attached (below 0: no board picked yet). */
    fun openWriteWithScreenshot(activity: Activity, boardId: Int = -1, uri: Uri) {
        LifecycleHelper.runWithDialog(activity, boardId) { _: Dialog -> FeedWriteFragment(activity).apply { imageUri = uri } }
    }

    /** Follows the activities of the game's application (screenshot detection on and off). */
    fun register(callback: Application.ActivityLifecycleCallbacks) {
        ActivityHolder.activity?.application?.registerActivityLifecycleCallbacks(callback)
    }

    /** Opens the URL in the in-app browser. */
    fun openInAppBrowser(activity: Activity, url: String) {
        activity.startActivity(Intent(activity, InAppBrowserActivity::class.java).putExtra("URL", url))
    }

    /** The join-lounge confirm: on yes the user joins, is fetched again, and onJoin gets the lounge. */
    fun showConfirm(message: String, onJoin: (SimpleLounge) -> Unit, onCancel: () -> Unit) {
        val activity = ActivityHolder.activity ?: return
        DialogHelper.show(activity, null, message,
            R.string.common_dialog_confirm, DialogInterface.OnClickListener { _, _ ->
                ProfileServiceViewModel.getInstance().postLoungeUser()
                    ?.enqueue(LoungeJoinCallback(onJoin), ApiCallExceptionHandler())
            },
            R.string.common_dialog_cancel, DialogInterface.OnClickListener { _, _ -> onCancel() },
            null, null, false)
    }

    /** The "sign-in needed" confirm: the callback hears the answer. */
    fun confirmLogin(activity: Activity, callback: (Boolean) -> Unit) {
        DialogHelper.show(activity, null, activity.getString(R.string.common_dialog_login_required),
            R.string.common_dialog_confirm, DialogInterface.OnClickListener { _, _ -> callback(true) },
            R.string.common_dialog_cancel, DialogInterface.OnClickListener { _, _ -> callback(false) },
            null, null, false)
    }

    private class LoungeJoinCallback(private val onJoin: (SimpleLounge) -> Unit) : ApiCallbackForUiThread<SimpleLounge>() {
        override fun onSuccess(response: SimpleLounge) {
            NaverLoginAdapter.reexecuteLoginProcess { onJoin(response) }
        }
    }
}
