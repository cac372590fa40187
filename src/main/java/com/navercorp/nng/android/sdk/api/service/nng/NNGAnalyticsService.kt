/*
 * Retrofit definition for the analytics host, with one HTTPS POST that sends a JackpotBody as its
 * body. The result is typed ApiCall<Any>, so the reply has no model of its own.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import retrofit2.http.Body
import retrofit2.http.POST
import scheme.Scheme
import service.ServiceDefinition

object NNGAnalyticsService : ServiceDefinition {
    override val scheme = Scheme.HTTPS
    override val domain: Host = Host.NNG_ANALYTICS_API
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        @POST("/analytics/v1/logs")
        fun postLog(@Body body: JackpotBody): ApiCall<Any>
    }
}
