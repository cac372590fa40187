/*
 * Resolves an upper-case country code for the device. Until detectCountryCodes has found a SIM or
 * network country, getCountryCode uses the country of the configuration locale, or "XX" when that
 * is empty. Once initialized, it prefers the SIM country, then the network country, and returns
 * null when both are empty.
 */
package app.util

import android.content.Context
import android.telephony.TelephonyManager

abstract class CountryUtils {

    companion object {

        @JvmField
        var simCountryIso: String? = null
        @JvmField
        var networkCountryIso: String? = null
        @JvmField
        var initialized = false

        @JvmStatic
        fun getCountryCode(context: Context): String? =
                if (!initialized) {
                    val country = context.resources.configuration.locale.country.uppercase()

                    if (country == null || country.isEmpty()) {
                        "XX"
                    } else {
                        country
                    }
                } else {
                    when {
                        simCountryIso?.isNotEmpty() == true -> simCountryIso
                        networkCountryIso?.isNotEmpty() == true -> networkCountryIso
                        else -> null
                    }
                }

        /**
         * Country code 정보를 획득하지 못하기 때문에 SIM 정보로 대체함. SIM 정보마저 없으면 locale 로 대체
         */
        @JvmStatic
        fun detectCountryCodes(context: Context) {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            simCountryIso = manager.simCountryIso.uppercase()
            networkCountryIso = manager.networkCountryIso.uppercase()

            if (simCountryIso?.isNotEmpty() == true || networkCountryIso?.isNotEmpty() == true) initialized = true
        }
    }
}
