package com.navercorp.nng.android.core.api.entity

/**
 * An event log request: the common parameters and the log (one map) or logs (a list of maps).
 */
class JackpotBody(val common: Map<String, String>, val logs: Any)

class JackpotResponse(val code: Int, val message: String?)

/**
 * A page request not executed but loaded in a WebView: its URL and the headers to send with it.
 */
class WebViewCall(val url: String, val headers: Map<String, String>)
