/*
 * Stand-in for the sign-in library (not served by any registry). No account service is reached:
 * login signs in at once as the local account named by the system property nng.login.account
 * ("player" when unset), whose access token is derived from that name. After a sign-in the SDK's
 * AfterLoginProcessor runs, then the callback given to initInstance and the caller's callback.
 */
package com.navercorp.navergamesdk.nidadapter

import android.content.Context

object NaverLoginAdapter {
    private var context: Context? = null
    private var processor: AfterLoginProcessor? = null
    private var loginCallback: ((Boolean) -> Unit)? = null
    private var accessToken: String? = null

    fun initInstance(
        context: Context, clientId: String, clientSecret: String,
        processor: AfterLoginProcessor, callback: (Boolean) -> Unit
    ) {
        this.context = context.applicationContext
        this.processor = processor
        this.loginCallback = callback
    }

    fun isLogin(context: Context): Boolean = accessToken != null

    fun token(context: Context): String? = accessToken

    fun login(context: Context, callback: (Boolean) -> Unit) {
        accessToken = "token-" + System.getProperty("nng.login.account", "player")
        afterLogin(callback)
    }

    fun logout(context: Context) {
        accessToken = null
        processor?.executeLogoutProcess()
    }

    /** Runs the after-login steps again (signing in first when signed out). */
    fun reexecuteLoginProcess(callback: (Boolean) -> Unit) {
        val ctx = context
        if (accessToken == null && ctx != null) login(ctx, callback) else afterLogin(callback)
    }

    private fun afterLogin(callback: (Boolean) -> Unit) {
        val after = processor
        if (accessToken == null || after == null) {
            callback(false)
            return
        }
        after.executeLoginProcess { ok ->
            loginCallback?.invoke(ok)
            callback(ok)
        }
    }
}
