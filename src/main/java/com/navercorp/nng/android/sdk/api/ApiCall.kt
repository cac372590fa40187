/*
 * Wraps a Retrofit call so that an HTTP result reaches an ApiCallback in a fixed order, passing
 * through an ApiCallback.Wrapper. enqueue checks connectivity first, then calls onPreExecute and
 * starts the asynchronous call. processResponse or processFailure turns the outcome into onSuccess
 * or onError, and each is followed by onPostExecute. Error responses are converted into
 * ApiCallException subclasses, using the server's JSON error body when it can be parsed. The plain
 * accessors pass straight through to the wrapped call.
 */
package com.navercorp.nng.android.sdk.api

import android.content.Context
import app.log.Logger
import app.login.NngSdk
import util.NetworkUtils
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.error.ErrorResponse
import com.navercorp.nng.android.sdk.api.exception.ApiCallException
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import com.navercorp.nng.android.sdk.api.exception.NetworkDisconnectedException
import com.navercorp.nng.android.sdk.api.exception.ServerErrorException
import app.json.GsonHolder
import config.ApiOptions
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * In the shown code, isBody, isResult and apiOptions are only stored and handed on to clones by
 * cloneCall.
 */
class ApiCall<T>(
    private val originalCall: Call<T>,
    private val isBody: Boolean,
    private val isResult: Boolean,
    private val apiOptions: ApiOptions
) {
    companion object {
        private val logger = Logger("ApiCall")

        /**
         * A single pool of three threads, shared by every ApiCall instance through the companion
         * object.
         */
        val executorService: ExecutorService =
            Executors.newScheduledThreadPool(3)
    }

    fun cancel() {
        originalCall.cancel()
    }

    /**
     * A Retrofit Call can run only once, and enqueue silently skips an already executed call, so a
     * retry needs this fresh copy with the same settings.
     */
    fun cloneCall(): ApiCall<T> {
        return ApiCall(originalCall.clone(), isBody, isResult, apiOptions)
    }

    /**
     * Runs synchronously on the caller's thread with no connectivity check and no callbacks, so
     * IOException propagates to the caller.
     */
    @Throws(IOException::class)
    fun execute(): Response<T> {
        return originalCall.execute()
    }

    /**
     * Only an IOException becomes NetworkDisconnectedException; any other throwable becomes
     * ApiCallException with code and error code both 0.
     */
    private fun processFailure(throwable: Throwable, apiCallWrapper: ApiCallback.Wrapper<T>) {
        apiCallWrapper.onError(
            if (throwable !is IOException) {
                ApiCallException(0, 0, getErrorMessage(throwable))
            } else {
                NetworkDisconnectedException(getErrorMessage(throwable))
            }
        )
        apiCallWrapper.onPostExecute(false)
    }

    private fun processResponse(
        response: Response<T>,
        apiCallWrapper: ApiCallback.Wrapper<T>
    ) {
        logger.logDebug("onResponse :: url (%s)", response.raw().request().url())
        logger.logDebug("onResponse :: code (%s)", response.code())
        logger.logDebug("onResponse :: body (%s)", response.body())
        // Stays false unless the status is in the success range, so error and preload codes end
        // with onPostExecute(false).
        var result = false
        val responseCode = response.code()
        // The success range runs from TypeStatusCode.SUCCESS's code up to 299.
        if (responseCode >= TypeStatusCode.SUCCESS.code && responseCode < 300) {
            // A success response with a null body skips onSuccess but still reports result true.
            response.body()?.let {
                apiCallWrapper.onSuccess(response.body()!!)
            }
            result = true
        } else if (responseCode != TypeStatusCode.SUCCESS_PRELOAD.code) {
            val errorBody = response.errorBody()
            // The default is a generic exception carrying the status code and a localized message;
            // it is replaced only when the server supplies a non-empty errorMessage.
            var exception: ApiCallException = ApiCallException(
                responseCode,
                0,
                NngSdk.context.resources.getString(R.string.api_error_default_message)
            )
            try {
                // The body is parsed only for codes from ERROR_SERVER's code through 500. For
                // example, a 500 whose body has a non-empty errorMessage becomes
                // ServerErrorException(500, errorCode, errorMessage).
                if (responseCode >= TypeStatusCode.ERROR_SERVER.code && responseCode <= 500 && errorBody != null) {
                    // string() reads the error body stream, so it can be read only once.
                    val bodyString = errorBody.string()
                    if (bodyString != null && bodyString.isNotEmpty()) {
                        GsonHolder.gson.fromJson(bodyString, ErrorResponse::class.java)?.let {
                            if (!(it.errorMessage.isNullOrEmpty())) {
                                exception = ServerErrorException(responseCode, it.errorCode, it.errorMessage!!)
                            }
                        }
                    }
                }
            } catch (eIgnore: Exception) {
                // ignore
            } finally {
                // Placed in finally so that malformed JSON or a failed read still reports the
                // default exception instead of dropping the error.
                apiCallWrapper.onError(exception)
            }
        }
        apiCallWrapper.onPostExecute(result)
    }

    /**
     * Starts from the throwable's message, or a fixed text when there is none. It then tries to
     * replace that with the wrapped call's original request, read through reflection.
     */
    fun getErrorMessage(originException: Throwable?): String {
        var errorMsg = originException?.message
        if (errorMsg == null) {
            errorMsg = "default Api exception message"
        }
        // If either private field is missing or unreadable, the exception is swallowed and the
        // message from above is returned unchanged.
        try {
            // Read the underlying OkHttp request through reflection for a more detailed message
            val rawCallField = originalCall.javaClass.getDeclaredField("rawCall")
            rawCallField.isAccessible = true
            val rawCall = rawCallField[originalCall]
            val originalRequestField = rawCall.javaClass.getDeclaredField("originalRequest")
            originalRequestField.isAccessible = true
            errorMsg = "Api exception message={" + originalRequestField[rawCall] + "}"
        } catch (e: Exception) {
        }
        return errorMsg
    }

    fun isCanceled(): Boolean {
        return originalCall.isCanceled
    }

    fun isExecuted(): Boolean {
        return originalCall.isExecuted
    }

    fun request(): Request {
        return originalCall.request()
    }

    /**
     * The callback order is onPreExecute, then onSuccess or onError, then onPostExecute.
     * Connectivity is checked through the given Context.
     */
    fun enqueue(context: Context, apiCallback: ApiCallback<T>, eHandler: (Throwable) -> Unit) {
        val apiCallWrapper = ApiCallback.Wrapper(apiCallback, eHandler)
        if (NetworkUtils.isConnected(context)) {
            // An already executed call gets no callbacks at all, not even onPostExecute.
            if (!originalCall.isExecuted) {
                /*
                    execute
                 */
                apiCallWrapper.onPreExecute()
                originalCall.enqueue(object : Callback<T> {
                    /**
                     * onResponse
                     * @param call Call<T> data
                     * @param response Response<T>
                     */
                    override fun onResponse(call: Call<T>, response: Response<T>) {
                        processResponse(response, apiCallWrapper)
                    }

                    /**
                     * onFailure
                     * @param call Call<T> data
                     * @param throwable Throwable
                     */
                    override fun onFailure(call: Call<T>, throwable: Throwable) {
                        processFailure(throwable, apiCallWrapper)
                    }
                })
            }
        } else {
            // When offline, onPostExecute(false) comes before the error, the reverse of the order
            // after a failed call. The handler is invoked directly, not through the wrapper, so it
            // is never posted to the main thread.
            apiCallWrapper.onPostExecute(false)
            eHandler.invoke(NetworkDisconnectedException("Network not disconnected"))
        }
    }

    /**
     * Same flow as the Context overload, but connectivity is checked without a Context and errors
     * go to ApiCallExceptionHandler.processException.
     */
    fun enqueue(apiCallback: ApiCallback<T>, eHandler: ApiCallExceptionHandler) {
        val apiCallWrapper = ApiCallback.Wrapper(apiCallback, eHandler::processException)
        if (NetworkUtils.isNetworkConnected()) {
            if (!originalCall.isExecuted) {
                /*
                    execute
                 */
                apiCallWrapper.onPreExecute()
                originalCall.enqueue(object : Callback<T> {
                    /**
                     * onResponse
                     * @param call Call<T> data
                     * @param response Response<T>
                     */
                    override fun onResponse(call: Call<T>, response: Response<T>) {
                        processResponse(response, apiCallWrapper)
                    }

                    /**
                     * onFailure
                     * @param call Call<T> data
                     * @param throwable Throwable
                     */
                    override fun onFailure(call: Call<T>, throwable: Throwable) {
                        processFailure(throwable, apiCallWrapper)
                    }
                })
            }
        } else {
            apiCallWrapper.onPostExecute(false)
            eHandler.processException(NetworkDisconnectedException("Network not disconnected"))
        }
    }
}
