/*
 * Retrofit definition of the banner lists on the NNG API host over HTTPS. The clientId fills the
 * path, and both calls return a BannerResponse.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import retrofit2.http.GET
import retrofit2.http.Path
import scheme.Scheme
import service.ServiceDefinition

object NNGBannerService : ServiceDefinition {
    override val scheme = Scheme.HTTPS
    override val domain: Host = Host.NNG_API
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        @GET("/nng/v1/{clientId}/banners")
        fun getBanners(@Path("clientId") clientId: String): ApiCall<BannerResponse>

        /**
         * The same path with /sorry appended, answered in the same BannerResponse shape.
         */
        @GET("/nng/v1/{clientId}/banners/sorry")
        fun getSorryBanners(@Path("clientId") clientId: String): ApiCall<BannerResponse>
    }
}
