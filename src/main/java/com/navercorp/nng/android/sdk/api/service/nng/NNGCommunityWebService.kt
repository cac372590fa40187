package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.api.Host
import retrofit2.http.GET
import retrofit2.http.Path
import scheme.Scheme
import service.ServiceDefinition

/**
 * Pages of the lounge opened in the SDK's WebView: only their URLs are built, never fetched here.
 */
object NNGCommunityWebService : ServiceDefinition {
    override val scheme = Scheme.HTTPS
    override val domain: Host = Host.NNG_WEB
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        @GET("/sdk_lounge/{clientId}/board/detail/{articleId}")
        fun getOauthUrl(@Path("clientId") clientId: String, @Path("articleId") articleId: Long): WebViewCall

        /** The page that receives the token and then shows a detail page (window.nng.onLoadDetail). */
        @GET("/sdk_lounge/auth")
        fun getRequestAuthUrl(): WebViewCall
    }
}
