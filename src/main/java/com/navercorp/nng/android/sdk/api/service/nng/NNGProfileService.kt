/*
 * Retrofit definition of the signed-in user's lounge profile on the NNG API host, with every path
 * under the game's clientId. Its calls read the member, register a game id and join the lounge.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.community.GameIdParam
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import scheme.Scheme
import service.ServiceDefinition

object NNGProfileService : ServiceDefinition {
    override val scheme = Scheme.HTTPS
    override val domain: Host = Host.NNG_API
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        @GET("/nng/v1/{clientId}/users/me")
        fun getLoungeUser(@Path("clientId") clientId: String): ApiCall<SimpleUser>

        /**
         * Typed ApiCall<Nothing>, so the call returns no value and only its outcome counts.
         */
        @POST("/nng/v1/{clientId}/users/me/game-id")
        fun postGameUser(@Path("clientId") clientId: String, @Body body: GameIdParam): ApiCall<Nothing>

        /**
         * Joining returns the SimpleLounge that was joined.
         */
        @POST("/nng/v1/{clientId}/users/me/join")
        fun postLoungeUser(@Path("clientId") clientId: String): ApiCall<SimpleLounge>
    }
}
