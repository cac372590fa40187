/*
 * Maps any thrown error to a status code, error code and message, then runs overridable hooks.
 * onErrors logs out on the not-authorized status and passes the first matching TypeErrorCode to
 * onErrorAlreadyDefined, which shows a toast by default.
 */
package com.navercorp.nng.android.sdk.api.exception

import app.log.LoggerFactory
import app.login.NngSdk
import app.util.ErrorToast
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.TypeStatusCode

open class ApiCallExceptionHandler {
    private val logger = LoggerFactory.getLogger("ApiCallExceptionHandler")
    open fun onNetworkDisconnected(e: Throwable) {}
    open fun onErrorAlreadyDefined(
        errorMessage: String,
        definedTypeErrorCode: TypeErrorCode
    ) { ErrorToast.show(errorMessage) }

    open fun sendErrorLog(e: Throwable, message: String) {
        logger.logError(e, message)
    }

    /**
     * Logout runs before code matching, so it happens even when no TypeErrorCode matches; an
     * unmatched code triggers nothing else.
     */
    open fun onErrors(statusCode: Int, errorCode: Int, errorMessage: String) {
        if (statusCode == TypeStatusCode.ERROR_NOT_AUTHORIZED.code) {
            ActivityHolder.activity?.let { NaverLoginAdapter.logout(it) }
        }
        TypeErrorCode.entries.forEach { typeErrorCode ->
            if (typeErrorCode.code == errorCode) {
                onErrorAlreadyDefined(errorMessage, typeErrorCode)
                // Leaves after the first match, so at most one entry is reported.
                return
            }
        }
    }

    fun processException(e: Throwable) {
        val msg = e.message
        // Only ServerErrorException uses its own message; every other branch passes this default.
        val defaultErrorMessage =
            NngSdk.context.resources.getString(R.string.api_error_default_message)
        when (e) {
            is NetworkDisconnectedException -> {
                onNetworkDisconnected(e)
                onErrors(e.statusCode, e.errorCode, defaultErrorMessage)
            }

            is ServerErrorException -> {
                onErrors(e.statusCode, e.errorCode, e.errorMessage)
            }

            is ApiCallException -> {
                onErrors(e.statusCode, e.errorCode, defaultErrorMessage)
            }

            else -> {
                // Codes 0, 0 reach onErrorAlreadyDefined only if some TypeErrorCode has code 0.
                onErrors(0, 0, defaultErrorMessage)
            }
        }

        // Runs after every branch; a null message is logged as the text null.
        sendErrorLog(e, msg ?: "null")
    }
}
