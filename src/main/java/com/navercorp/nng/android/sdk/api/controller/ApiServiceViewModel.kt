/*
 * Base class for the controllers below. Each instance reads the client registry once when it is
 * constructed. The request headers are rebuilt on every read, and each instance holds its own
 * platform value that subclasses branch on.
 */
package com.navercorp.nng.android.sdk.api.controller

import com.navercorp.nng.android.sdk.api.util.nng.NNGApiRequestHeaderUtils
import app.sdk.config.Platform
import app.sdk.config.SdkClientRegistry
import app.login.NngSdk
import app.login.Analytics

abstract class ApiServiceViewModel {

    init {
        // Touches the default registry holder before the configured registry is read.
        Analytics.registry
    }

    val sdkConfigure: SdkClientRegistry = NngSdk.registry
    val headerMap: Map<String, String>
        get() {
            return NNGApiRequestHeaderUtils.getHeaderMap()
        }

    var platform = Platform.NNG
}
