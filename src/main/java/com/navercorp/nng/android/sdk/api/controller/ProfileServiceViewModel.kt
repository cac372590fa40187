/*
 * Builds profile requests for the lounge user and the game id. Fetching and creating the lounge
 * user return null when the platform ordinal is 0 or 1, while posting a game id goes ahead for
 * every platform. Each request calls ServiceProvider.initialize before create and sends the client
 * id from the registry read at construction.
 */
package com.navercorp.nng.android.sdk.api.controller

import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.entity.community.GameIdParam
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import com.navercorp.nng.android.sdk.api.service.nng.NNGProfileService
import network.ServiceProvider

class ProfileServiceViewModel private constructor() : ApiServiceViewModel() {

    companion object {
        /**
         * Creates a new instance on every call, with platform reset to Platform.NNG, so a platform
         * set on an earlier instance does not carry over.
         */
        fun getInstance(): ProfileServiceViewModel =
            ProfileServiceViewModel()
    }

    fun getLoungeUser(): ApiCall<SimpleUser>? {
        // The first two platforms have no lounge user.
        return when (platform.ordinal) {
            0, 1 -> {
                null
            }
            else -> {
                ServiceProvider.initialize()
                val service: NNGProfileService.ApiService = ServiceProvider.create(NNGProfileService)
                service.getLoungeUser(
                    sdkConfigure.nngClient.clientId
                )
            }
        }
    }

    /**
     * Unlike the two lounge methods, this one has no platform gate, so it never returns null. The
     * game id is wrapped in GameIdParam and sent as the request body.
     */
    fun postGameId(gameId: String): ApiCall<Nothing> {
        ServiceProvider.initialize()
        val service: NNGProfileService.ApiService =
            ServiceProvider.create(NNGProfileService)
        return service.postGameUser(
            clientId = sdkConfigure.nngClient.clientId,
            body = GameIdParam(gameId),
        )
    }

    fun postLoungeUser(): ApiCall<SimpleLounge>? {
        // The first two platforms have no lounge user.
        return when (platform.ordinal) {
            0, 1 -> {
                null
            }
            else -> {
                ServiceProvider.initialize()
                val service: NNGProfileService.ApiService = ServiceProvider.create(NNGProfileService)
                service.postLoungeUser(
                    sdkConfigure.nngClient.clientId
                )
            }
        }
    }
}
