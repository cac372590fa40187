/*
 * Makes a Retrofit service method return a WebViewCall that holds the request's URL and headers,
 * instead of running the call. Only the built request is read, and nothing is sent.
 */
package webcall

import com.navercorp.nng.android.core.api.entity.WebViewCall
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

class WebViewCallAdapter(retrofit: Retrofit) : CallAdapter<Any, Any> {

    private val responseClass: Type = WebViewCall::class.java

    override fun responseType(): Type = responseClass

    override fun adapt(call: Call<Any>): Any =
        WebViewCall(
            url = call.request().url().toString(),
            headers = callRequestHeaders(call),
        )

    private fun callRequestHeaders(call: Call<Any>): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val callHeaders = call.request().headers()
        for (key in callHeaders.names()) {
            // names() lists each header name once, so a header sent several times keeps only one
            // value here.
            map[key] = callHeaders[key] ?: ""
        }
        return map
    }

}
