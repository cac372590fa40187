/*
 * Adds the SDK's shared headers from NNGApiRequestHeaderUtils to every request that passes through
 * this OkHttp interceptor.
 */
package com.navercorp.nng.android.sdk.api.util.nng

import okhttp3.Interceptor
import okhttp3.Response

class NNGApiIntercepter : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val headers = request.headers().newBuilder()
        val headerMap = NNGApiRequestHeaderUtils.getHeaderMap()
        headerMap.keys.forEach {
            // add appends rather than replaces, so a header the request already has is kept
            // alongside this one.
            headers.add(it, headerMap[it])
        }
        builder.headers(headers.build())
        return chain.proceed(builder.build())
    }
}
