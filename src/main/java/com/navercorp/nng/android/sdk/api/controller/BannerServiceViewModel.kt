/*
 * Builds the two banner requests, the regular one and the sorry one, which differ only in the
 * service method they call. Each calls ServiceProvider.initialize before create and sends the
 * client id from the registry read at construction.
 */
package com.navercorp.nng.android.sdk.api.controller

import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService
import network.ServiceProvider

class BannerServiceViewModel private constructor() : ApiServiceViewModel() {

    companion object {
        /**
         * Creates a new instance on every call, so nothing is cached between callers.
         */
        fun getInstance(): BannerServiceViewModel =
            BannerServiceViewModel()
    }

    fun getBanners(): ApiCall<BannerResponse> {
        ServiceProvider.initialize()
        val service: NNGBannerService.ApiService = ServiceProvider.create(NNGBannerService)
        return service.getBanners(sdkConfigure.nngClient.clientId)
    }

    fun getSorryBanner(): ApiCall<BannerResponse> {
        ServiceProvider.initialize()
        val service: NNGBannerService.ApiService = ServiceProvider.create(NNGBannerService)
        return service.getSorryBanners(sdkConfigure.nngClient.clientId)
    }
}
