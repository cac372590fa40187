/*
 * Sets up Retrofit for the NNG hosts with one shared OkHttp client and two converter factories,
 * whose order decides which one parses responses.
 */
package com.navercorp.nng.android.sdk.api.util

import app.json.GsonHolder
import com.navercorp.nng.android.sdk.api.util.nng.NNGApiIntercepter
import com.navercorp.nng.android.sdk.api.util.nng.converter.NNGApiResponseBodyConverter
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import webcall.ApiCallAdapterFactory
import webcall.ApiCallSupporter
import java.lang.reflect.Type

/**
 * NNG hosts: every request gets the NNG headers (NNGApiIntercepter) and every response is
 * unwrapped from its "content" envelope (NNGApiResponseBodyConverter); request bodies are Gson.
 */
object NNGApiCallSupporter : ApiCallSupporter {
    /**
     * lazy: the client and its interceptor are built on the first setup call, then shared by every
     * Retrofit built after it.
     */
    private val client by lazy { OkHttpClient.Builder().addInterceptor(NNGApiIntercepter()).build() }

    override fun setup(builder: Retrofit.Builder): Retrofit.Builder = builder
        .client(client)
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .addConverterFactory(object : Converter.Factory() {
            // Retrofit asks factories in the order they were added, and this one returns a
            // converter for every type, so every response goes through
            // NNGApiResponseBodyConverter. The Gson factory below is reached only for request
            // bodies, which this factory does not handle.
            override fun responseBodyConverter(
                type: Type, annotations: Array<Annotation>, retrofit: Retrofit
            ): Converter<ResponseBody, *> = NNGApiResponseBodyConverter<Any>(GsonHolder.gson, type)
        })
        .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
}
