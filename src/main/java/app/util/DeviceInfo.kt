/*
 * Builds a device identifier from three parts joined together: a pseudo id derived from Build
 * field lengths, the hardware serial and the Android ID. The joined text is hashed to upper-case
 * MD5 hex and prefixed with "M_". If hashing throws or yields an empty result, the identifier
 * falls back to "H_" plus the pseudo id alone, so the prefix shows which path produced it.
 */
package app.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DeviceInfo(val context: Context) {

    fun getDeviceId(): String {
        val pseudoUniqueId = getPseudoUniqueId()

        val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        val serial: String = Build.SERIAL

        val deviceId = pseudoUniqueId + serial + androidId

        var uniquedeviceId: String? = null
        try {
            val md5Hex = toMd5Hex(deviceId)
            uniquedeviceId = "M_$md5Hex"
        } catch (e: Exception) {
        }

        if (uniquedeviceId == null || uniquedeviceId.isEmpty()) {
            uniquedeviceId = "H_" + getPseudoUniqueId()
        }

        return uniquedeviceId
    }

    companion object {

        @JvmField
        var instance: DeviceInfo? = null

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun toMd5Hex(message: String?): String? {
            // Null or empty input is returned unchanged rather than hashed.
            if (message == null || message.isEmpty()) return message

            val strBuffer = StringBuffer()
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(message.toByteArray())
            val bytes = md5.digest()
            val bytesLen = bytes.size
            for (i in 0 until bytesLen) {
                val byteValue = bytes[i].toInt() and 0xff
                // Values 0 to 15 get a leading zero, so each byte gives two hex digits and the
                // digest is 32 characters long. For example, 0x0a becomes "0a" and 0xff stays
                // "ff".
                if (byteValue <= 0xF) {
                    strBuffer.append("0")
                }
                strBuffer.append(Integer.toHexString(byteValue))
            }

            val hexDigest = strBuffer.toString()

            return hexDigest.uppercase()
        }

        // Returns a pseudo unique id which is based on multiple information
        @JvmStatic
        fun getPseudoUniqueId(): String {
            // The result is "35" followed by 13 digits, each the last digit of a Build field's
            // length, for 15 characters in all. For example, a MODEL of length 12 contributes "2".
            val pseudoUniqueId = StringBuffer("35" +
                    Build.BOARD.length % 10 +
                    Build.BRAND.length % 10 +
                    Build.CPU_ABI.length % 10 +
                    Build.DEVICE.length % 10 +
                    Build.DISPLAY.length % 10 +
                    Build.HOST.length % 10 +
                    Build.ID.length % 10 +
                    Build.MANUFACTURER.length % 10 +
                    Build.MODEL.length % 10 +
                    Build.PRODUCT.length % 10 +
                    Build.TAGS.length % 10 +
                    Build.TYPE.length % 10 +
                    Build.USER.length % 10)

            return pseudoUniqueId.toString()
        }

        // Returns the manufacturer and the model of the phone
        @JvmStatic
        fun getDeviceName(): String {
            return Build.MANUFACTURER + " " + Build.MODEL
        }
    }
}
