package webcall

import retrofit2.Retrofit

/**
 * Sets up the Retrofit builder of a host: its OkHttp client, converters and the ApiCall/WebViewCall
 * call adapters.
 */
interface ApiCallSupporter {
    fun setup(builder: Retrofit.Builder): Retrofit.Builder
}
