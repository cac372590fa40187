/*
 * An ApiCallback that ignores every event, for requests whose outcome nobody reads.
 */
package app.jackpot

import com.navercorp.nng.android.sdk.api.ApiCallback

class NoopCallback<T> : ApiCallback<T> {
    override fun onPreExecute() {}

    override fun onPostExecute(success: Boolean) {}

    override fun onPreLoad(cachedResponse: T) {}

    override fun onSuccess(response: T) {}
}
