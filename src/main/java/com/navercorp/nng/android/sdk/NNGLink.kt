package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Dialog
import app.banner.BannerFragment
import app.log.Logger
import app.login.Analytics
import app.login.NngSdk
import app.screenshot.ScreenshotDetector
import app.util.CountryUtils
import app.util.DisplayHelper
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import config.ApiModeConfig
import kotlin.jvm.internal.Ref

/**
 * What the game calls: start the SDK over its activity, sign in, hand in its game id and listener,
 * and close the SDK.
 */
object NNGLink {
    /**
     * apiMode picks the server set (REAL, RC, STAGE, DEV, TEST); serverUrl, when given, sends every
     * host to that base URL instead. Screenshot detection starts with the SDK.
     */
    @JvmStatic
    @JvmOverloads
    fun initSdk(
        activity: Activity, clientId: String, clientSecret: String, loungeId: String,
        apiMode: String = "REAL", serverUrl: String? = null
    ) {
        ActivityHolder.activity = activity
        if (serverUrl != null) ApiModeConfig.serverUrl = serverUrl
        NNGConfigWrapper.configuration(apiMode)
        DisplayHelper.instance = DisplayHelper(activity.applicationContext)
        CountryUtils.detectCountryCodes(activity.applicationContext)
        NngSdk.initSdk(activity.applicationContext, clientId, clientSecret, loungeId)
        ScreenshotDetector.register(activity)
    }

    @JvmStatic
    fun setDebugLog(enabled: Boolean) = Logger.enabled.set(enabled)

    @JvmStatic
    fun setCallbackListener(listener: NNGCallbackListener?) {
        ActivityHolder.callbackListener = listener
    }

    /** Registered with the lounge after each sign-in. */
    @JvmStatic
    fun setGameId(gameId: String?) {
        Analytics.gameId = gameId
    }

    @JvmStatic
    fun login(activity: Activity, callback: (Boolean) -> Unit) {
        ActivityHolder.activity = activity
        NaverLoginAdapter.login(activity, callback)
    }

    @JvmStatic
    fun logout(activity: Activity) = NaverLoginAdapter.logout(activity)

    @JvmStatic
    fun isLogin(activity: Activity) = NaverLoginAdapter.isLogin(activity)

    /** Opens the lounge home (its banners) in the SDK popup; the game hears onSdkDidLoaded. */
    @JvmStatic
    fun startHome(activity: Activity) {
        ActivityHolder.activity = activity
        LifecycleHelper.runWithDialog(activity, null) { _: Dialog -> BannerFragment(activity) }
    }

    /** Opens a board's article list (0: all boards). */
    @JvmStatic
    fun startBoard(activity: Activity, boardId: Int) {
        ActivityHolder.activity = activity
        ActivityTracker.openBoard(activity, boardId)
    }

    /** Opens an article's page, once its board lets the user read it. */
    @JvmStatic
    fun startFeed(activity: Activity, feedId: Long) {
        ActivityHolder.activity = activity
        val viewModel = Ref.ObjectRef<ArticleServiceViewModel>()
        viewModel.element = ArticleServiceViewModel.getInstance()
        BoardAuthorityRequest(viewModel, feedId, activity, ArticleInfoLoader(viewModel, activity, feedId, false)).invoke()
    }

    /** Closes the SDK popup (the game hears onSdkDidUnloaded). */
    @JvmStatic
    fun finishSdk() {
        ActivityHolder.popupDialog?.dismiss()
    }
}
