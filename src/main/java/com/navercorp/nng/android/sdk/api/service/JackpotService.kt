package com.navercorp.nng.android.sdk.api.service

import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.core.api.entity.JackpotResponse
import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import scheme.Scheme
import service.ServiceDefinition
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

object JackpotService : ServiceDefinition {
    override val scheme = Scheme.HTTPS
    override val domain: Host = Host.JACKPOT
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        /**
         * apiMode is inserted without percent-encoding, so any slash in it is kept as is, and an
         * empty value yields /galtalin/v1/logs.
         */
        @POST("/galtalin{apiMode}/v1/logs")
        fun sendLog(
            @Path("apiMode", encoded = true) apiMode: String,
            @Body body: JackpotBody
        ): ApiCall<JackpotResponse>
    }
}
