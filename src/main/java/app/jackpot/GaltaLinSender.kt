/*
 * Collects the fixed and device-specific fields sent with each log request into a string map,
 * reading the stored user key, the SDK context's locale and a shared device info object.
 */
package app.jackpot

import android.content.Context
import android.os.Build
import app.log.Logger
import app.log.LoggerFactory
import app.login.NngSdk
import app.prefs.PrefsStore
import app.util.CountryUtils
import app.util.DeviceInfo

/**
 * Builds the common parameters of Jackpot log requests.
 */
@Suppress("unused")
class GaltaLinSender(val context: Context) {
    private val logger: Logger

    init {
        logger = LoggerFactory.getLogger("GaltaLinSender")
    }

    /**
     * Fields are filled in order; if any step throws, the error is logged and the map comes back
     * with only the fields set before that step.
     */
    fun makeRequestBody(): HashMap<String, String> {
        val params = HashMap<String, String>()
        try {
            params["service_id"] = "nng"
            val prefsStore = PrefsStore()
            // The stored user key defaults to 0, and 0 is sent as __UNKNOWN__.
            val userKey = prefsStore.getPref(prefsStore.userKeyName, 0L) as Long
            params["user_key"] = if (userKey == 0L) "__UNKNOWN__" else userKey.toString()
            params["product"] = "sdk"
            params["os_name"] = "android"
            params["os_ver"] = Build.VERSION.RELEASE
            params["app_ver"] = "1.3.6"
            // A null country code is sent as an empty string.
            params["country"] = CountryUtils.getCountryCode(NngSdk.context) ?: ""
            // A null NngSdk.context throws here, so language and both device fields stay unset.
            val locale = NngSdk.context!!.resources.configuration.locale
            val languageCode = locale.language
            params["language"] = languageCode
            // Shared device info instance, created on first use
            val deviceInfo = DeviceInfo.instance ?: synchronized(DeviceInfo) {
                DeviceInfo(NngSdk.context).also { DeviceInfo.instance = it }
            }
            params["device_id"] = deviceInfo.getDeviceId()
            params["device_model"] = DeviceInfo.getDeviceName()
        } catch (e: Exception) {
            logger.logError(e, e.message)
        }
        return params
    }
}
