package com.navercorp.nng.android.sdk.api

/**
 * ApiCallback whose stages are delivered on the main thread (ApiCallback.Wrapper posts them).
 */
open class ApiCallbackForUiThread<T> : ApiCallback<T> {
    override fun onPreExecute() {}

    override fun onPostExecute(success: Boolean) {}

    override fun onPreLoad(cachedResponse: T) {}

    override fun onSuccess(response: T) {}
}
