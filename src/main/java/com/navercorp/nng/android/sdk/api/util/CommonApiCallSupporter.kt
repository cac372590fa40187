package com.navercorp.nng.android.sdk.api.util

import app.json.GsonHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import webcall.ApiCallAdapterFactory
import webcall.ApiCallSupporter

/**
 * Hosts that answer plain JSON (no "content" envelope) and need no NNG headers.
 */
object CommonApiCallSupporter : ApiCallSupporter {
    private val client by lazy { OkHttpClient() }

    override fun setup(builder: Retrofit.Builder): Retrofit.Builder = builder
        .client(client)
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
}
