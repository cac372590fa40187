/*
 * Exceptions raised by API calls, each carrying the HTTP status and the server's error code; a
 * network disconnect reports 0 for both.
 */
package com.navercorp.nng.android.sdk.api.exception

open class ApiCallException(val statusCode: Int, val errorCode: Int, message: String) : Exception(message)

class NetworkDisconnectedException(message: String) : ApiCallException(0, 0, message)

class ServerErrorException(statusCode: Int, errorCode: Int, val errorMessage: String) :
    ApiCallException(statusCode, errorCode, errorMessage)
