package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

/** A failed board authority check: the default handling (toast for known errors). */
class BoardAuthorityErrorCallback : ApiCallExceptionHandler()
