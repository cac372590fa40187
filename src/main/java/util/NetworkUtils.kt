/*
 * Checks for network connectivity through ConnectivityManager.
 */
package util

import android.content.Context
import android.net.ConnectivityManager
import app.login.NngSdk

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        // A missing ConnectivityManager or no active network both count as not connected.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** The same check with the context given to NngSdk.initSdk. */
    fun isNetworkConnected(): Boolean = isConnected(NngSdk.context)
}
