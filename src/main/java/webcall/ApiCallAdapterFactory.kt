package webcall

import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.api.ApiCall
import config.ApiOptions
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets service methods return ApiCall<T> (the call wrapped, run later by enqueue) or WebViewCall
 * (only the request's URL and headers).
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        return when (getRawType(returnType)) {
            WebViewCall::class.java -> WebViewCallAdapter(retrofit)
            ApiCall::class.java -> {
                // ApiCall<Nothing> has no type argument on the JVM: a call without a body
                val responseType =
                    if (returnType is ParameterizedType) getParameterUpperBound(0, returnType) else Void::class.java
                object : CallAdapter<Any, ApiCall<Any>> {
                    override fun responseType(): Type = responseType
                    override fun adapt(call: Call<Any>): ApiCall<Any> = ApiCall(call, true, false, ApiOptions())
                }
            }
            else -> null
        }
    }
}
