/*
 * Builds the header maps sent with SDK calls: a client id, a client secret and, when the held
 * activity is logged in, a Bearer authorization token. getHeaderMap is what the OkHttp interceptor
 * attaches, and it also sets a User-Agent; getWebViewHeaderMap returns the same entries without
 * the User-Agent. Both maps are rebuilt on every call, so they follow the current login state and
 * the client values in the registry.
 */
package com.navercorp.nng.android.sdk.api.util.nng

import app.login.NngSdk
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.ActivityHolder

object NNGApiRequestHeaderUtils {
    private const val USER_AGENT_FORMAT = "%s  NAVER(client; glink; 100; %s)"
    private const val PARAM_USER_AGENT = "User-Agent"
    private const val PARAM_NAVER_CLIENT_ID = "X-Naver-Client-Id"
    private const val PARAM_NAVER_CLIENT_SECRET = "X-Naver-Client-Secret"
    private const val PARAM_NAVER_AUTH = "Authorization"


    /**
     * Puts the platform's http.agent system property first, followed by the SDK tag and its
     * version string.
     */
    fun getPlusUserAgent() = String.format(
        USER_AGENT_FORMAT,
        System.getProperty("http.agent"),
        "1.3.6"
    )


    fun getHeaderMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        put(PARAM_USER_AGENT, getPlusUserAgent())
        put(
            PARAM_NAVER_CLIENT_ID,
            NngSdk.registry.nngClient.getClientId()
        )
        put(
            PARAM_NAVER_CLIENT_SECRET,
            NngSdk.registry.nngClient.getClientSecret()
        )

        // The token is added only when an activity is held and the login adapter reports a login
        // for it; otherwise the request goes out with no Authorization header.
        val activity = ActivityHolder.activity
        if (activity != null && NaverLoginAdapter.isLogin(activity)) {
            put(
                PARAM_NAVER_AUTH,
                "Bearer ${NaverLoginAdapter.token(activity)}"
            )
        }
    }

    fun getWebViewHeaderMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        put(
            PARAM_NAVER_CLIENT_ID,
            NngSdk.registry.nngClient.getClientId()
        )
        put(
            PARAM_NAVER_CLIENT_SECRET,
            NngSdk.registry.nngClient.getClientSecret()
        )

        val activity = ActivityHolder.activity
        if (activity != null && NaverLoginAdapter.isLogin(activity)) {
            put(
                PARAM_NAVER_AUTH,
                "Bearer ${NaverLoginAdapter.token(activity)}"
            )
        }
    }
}
