package com.navercorp.nng.android.sdk.api.exception

/**
 * Server error codes whose message is shown to the user as it comes.
 */
enum class TypeErrorCode(val code: Int) {
    NOT_JOINED_LOUNGE(1001),
    NO_AUTHORITY(1002),
    RESTRICTED_USER(1003),
    NOT_FOUND(1004),
    INVALID_PARAMETER(1005)
}
