package com.navercorp.nng.android.sdk.api.util

import config.ApiMode

/**
 * Request signing set-up for the chosen mode. No request of the SDK is signed, so there is nothing
 * to prepare.
 */
object NNGHmacUtil {
    fun initialize(mode: ApiMode) {}
}
