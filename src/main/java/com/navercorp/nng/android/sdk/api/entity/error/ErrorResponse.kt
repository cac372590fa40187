/*
 * Error body of a failed call: a numeric code and an optional message.
 */
package com.navercorp.nng.android.sdk.api.entity.error

class ErrorResponse(val errorCode: Int, val errorMessage: String?)
