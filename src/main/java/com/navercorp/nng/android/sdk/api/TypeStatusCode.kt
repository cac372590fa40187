/*
 * The HTTP statuses the API layer checks, each holding its numeric code.
 */
package com.navercorp.nng.android.sdk.api

enum class TypeStatusCode(val code: Int) {
    SUCCESS(200),
    SUCCESS_PRELOAD(304),
    ERROR_SERVER(400),
    ERROR_NOT_AUTHORIZED(401)
}
