/*
 * Hands each successful jackpot response to the wrapped function once the base class's onSuccess
 * has run.
 */
package app.jackpot

import com.navercorp.nng.android.core.api.entity.JackpotResponse
import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread

internal class JackpotResponseListener(
    private val callback: (JackpotResponse) -> Unit
) : ApiCallbackForUiThread<JackpotResponse>() {
    override fun onSuccess(response: JackpotResponse) {
        super.onSuccess(response)
        callback(response)
    }
}
