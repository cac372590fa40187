/*
 * Defines the lifecycle callbacks of a request and a Wrapper that delivers them. The Wrapper
 * records which phase the request has reached, so a cached preload that arrives after the real
 * result can be dropped. When the callback is an ApiCallbackForUiThread and the wrapper is invoked
 * off the main thread, each callback is posted to the main looper. Otherwise it runs at once on
 * the calling thread. Errors go to the separate eHandler rather than to a method of the callback.
 */
package com.navercorp.nng.android.sdk.api

import android.os.Handler
import android.os.Looper
import app.log.LoggerFactory
import config.ApiOptions

interface ApiCallback<T> {
    fun onPreExecute()

    fun onPostExecute(success: Boolean)

    fun onPreLoad(cachedResponse: T)

    fun onSuccess(response: T)

    /**
     * Each ApiCall.enqueue creates one Wrapper, so phase tracks a single request.
     */
    class Wrapper<T>(
        val apiCallback: ApiCallback<T>,
        val eHandler: (Throwable) -> Unit
    ) {
        private val logger = LoggerFactory.create("ApiCallback")
        // Phases are compared numerically: INITIAL -1 < PRE_EXECUTE 0 < PRELOAD 1 < ON_LOAD 2 <
        // POST_EXECUTE 3.
        private val PHASE_INITIAL = -1
        private val PHASE_PRELOAD = 1
        private val PHASE_ON_LOAD = 2
        private val PHASE_POST_EXECUTE = 3
        private val PHASE_PRE_EXECUTE = 0

        // Bound to the main looper, so posted blocks run on the UI thread.
        private var handler: Handler = Handler(Looper.getMainLooper())
        private var phase = PHASE_INITIAL

        // UI-thread callbacks invoked off the main thread are posted to the main looper
        fun onPostCall(): Boolean =
            apiCallback is ApiCallbackForUiThread && Looper.myLooper() != Looper.getMainLooper()

        fun onError(e: Exception) {
            // An error takes the same phase as a success, so a later preload is dropped on the
            // posting path unless forceCallback is set.
            phase = PHASE_ON_LOAD
            if (onPostCall()) {
                handler.post {
                    apiCallback?.let {
                        logger.logDebug("onError :: %s", e.message)
                        eHandler.invoke(e)
                    }
                }
            } else {
                apiCallback?.let {
                    logger.logDebug("onError")
                    eHandler.invoke(e)
                }
            }
        }

        // On the posting path the phase changes immediately, while the callback runs later on the
        // main thread.
        fun onPostExecute(success: Boolean) {
            phase = PHASE_POST_EXECUTE
            if (onPostCall()) {
                handler.post {
                    logger.logDebug("onPostExecute :: %s", success)
                    apiCallback.onPostExecute(success)
                }
            } else {
                logger.logDebug("onPostExecute :: %s", success)
                apiCallback.onPostExecute(success)
            }
        }

        fun onPreExecute() {
            phase = PHASE_PRE_EXECUTE
            if (onPostCall()) {
                handler.post {
                    logger.logDebug("onPreExecute")
                    apiCallback.onPreExecute()
                }
            } else {
                logger.logDebug("onPreExecute")
                apiCallback.onPreExecute()
            }
        }

        // On the posting path, cached data is delivered only if forceCallback is set or phase is
        // below PHASE_ON_LOAD. Called on the current thread, it is always delivered. A result's
        // phase (PHASE_ON_LOAD or later) is kept, so the check sees that it came first.
        fun onPreLoad(cachedResponse: T, apiOptions: ApiOptions) {
            if (phase < PHASE_ON_LOAD) phase = PHASE_PRELOAD
            if (onPostCall()) {
                if (apiOptions.forceCallback || phase < PHASE_ON_LOAD) {
                    handler.post {
                        logger.logDebug("onPreLoad::%s", cachedResponse)
                        apiCallback.onPreLoad(cachedResponse)
                    }
                } else {
                    return
                }
            } else {
                logger.logDebug("onPreLoad::%s", cachedResponse)
                apiCallback.onPreLoad(cachedResponse)
            }
        }

        // Sets ON_LOAD before delivering, so a preload arriving after this point is not posted
        // over the fresh data.
        fun onSuccess(response: T) {
            phase = PHASE_ON_LOAD
            if (onPostCall()) {
                handler.post {
                    logger.logDebug("onComplete::%s", response)
                    apiCallback.onSuccess(response)
                }
            } else {
                logger.logDebug("onComplete::%s", response)
                apiCallback.onSuccess(response)
            }
        }

    }
}
