/*
 * Lists the backend hosts the SDK calls. Each host holds one address per deployment mode and the
 * ApiCallSupporter used for its requests. getHost picks the address for the current
 * ApiModeConfig.mode at each call, and getSupporter returns the configured supporter.
 */
package com.navercorp.nng.android.sdk.api

import com.navercorp.nng.android.sdk.api.util.CommonApiCallSupporter
import com.navercorp.nng.android.sdk.api.util.NNGApiCallSupporter
import config.ApiHost
import config.ApiMode
import config.ApiModeConfig
import webcall.ApiCallSupporter

enum class Host(
    val real: String,
    val rc: String,
    val stage: String,
    val dev: String,
    val apiCallSupporter: ApiCallSupporter = CommonApiCallSupporter,
) : ApiHost {
    /**
     * NNG Web
     */
    NNG_WEB(
        real = "web.example",
        rc = "web.example",
        stage = "web-stage.example",
        dev = "web-dev.example",
        apiCallSupporter = NNGApiCallSupporter
    ),

    /**
     * NNG Api
     */
    NNG_API(
        real = "api.example",
        rc = "api.example",
        stage = "api-stage.example",
        dev = "api-dev.example",
        apiCallSupporter = NNGApiCallSupporter
    ),
    /**
     * NNG Analytics Api
     */
    NNG_ANALYTICS_API(
        real = "analytics.example",
        rc = "analytics.example",
        stage = "analytics.example",
        dev = "analytics-dev.example",
        apiCallSupporter = NNGApiCallSupporter
    ),

    // Photo infra API
    PHOTO_INFRA_API(
        real = "photo.example",
        rc = "photo.example",
        stage = "photo.example",
        dev = "photo-test.example",
        apiCallSupporter = NNGApiCallSupporter
    ),

    // Jackpot API
    JACKPOT(
        real = "ticket.example",
        rc = "ticket.example",
        stage = "ticket.example",
        dev = "ticket.example",
        apiCallSupporter = CommonApiCallSupporter
    ),

    // Giphy API
    GIPHY(
        real = "api.giphy.com",
        rc = "api.giphy.com",
        stage = "api.giphy.com",
        dev = "api.giphy.com",
        apiCallSupporter = CommonApiCallSupporter
    );

    /**
     * TEST reuses the dev address, and every mode is mapped. For example, NNG_API under STAGE
     * resolves to its stage address.
     */
    private val hostAddressMap: MutableMap<ApiMode, String> = mutableMapOf(
        ApiMode.REAL to real,
        ApiMode.RC to rc,
        ApiMode.STAGE to stage,
        ApiMode.DEV to dev,
        ApiMode.TEST to dev
    )

    /**
     * The host is resolved on every call, so a change to ApiModeConfig.mode affects later lookups only. A
     * mode missing from the map falls back to real.
     */
    override fun getHost() = hostAddressMap[ApiModeConfig.mode] ?: real

    /**
     * Every entry passes its supporter explicitly, so the CommonApiCallSupporter default only
     * applies to entries added without one.
     */
    override fun getSupporter(): ApiCallSupporter = apiCallSupporter
}
