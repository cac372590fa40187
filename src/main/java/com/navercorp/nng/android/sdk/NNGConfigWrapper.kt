/*
 * Picks the API mode by name and initializes HMAC signing with it.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.api.util.NNGHmacUtil
import config.ApiMode
import config.ApiModeConfig
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

object NNGConfigWrapper {

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun configuration(apiMode: String) {
        // Matching ignores case, so "real" selects REAL; an unknown name also falls back to REAL.
        ApiModeConfig.mode = ApiMode.values().firstOrNull { (it.name.equals(apiMode, true)) } ?: ApiMode.REAL
        NNGHmacUtil.initialize(ApiModeConfig.mode)
    }

}
