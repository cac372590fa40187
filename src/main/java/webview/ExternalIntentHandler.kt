package webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.lang.reflect.InvocationTargetException

object ExternalIntentHandler {
    /**
     * Values are method names resolved by getMethod(name, Context, String). getMethod sees only
     * public methods. A missing name throws NoSuchMethodException, which the last catch turns into
     * false.
     */
    private val SCHEME_HANDLERS = HashMap<String?, String?>(8)

    init {
        SCHEME_HANDLERS["tel"] = "doActionView"
        SCHEME_HANDLERS["mailto"] = "doActionView"
        SCHEME_HANDLERS["sms"] = "doOpenSMS"
        SCHEME_HANDLERS["mms"] = "doOpenSMS"
        SCHEME_HANDLERS["geo"] = "doActionView"
        SCHEME_HANDLERS["market"] = "doActionView"
        SCHEME_HANDLERS["intent"] = "doOpenNewIntent"
    }

    // Looks up the handler method for the URL scheme by name and invokes it reflectively
    fun handleUrl(activity: Activity?, url: String?): Boolean {
        if (activity != null && !TextUtils.isEmpty(url)) {
            // The scheme is the text before the first ':'. An index of 0, as in ":x", is rejected.
            // Lookup is case-sensitive, so "TEL:" has no handler.
            val index = url!!.indexOf(':')
            if (index > 0) {
                val scheme = url.substring(0, index)
                val methodName = SCHEME_HANDLERS[scheme]
                if (methodName != null) {
                    try {
                        val method = ExternalIntentHandler::class.java.getMethod(
                            methodName,
                            Context::class.java,
                            String::class.java
                        )
                        // The receiver passed is the Class object, which Method.invoke ignores
                        // only for static methods. The handler must return Boolean, or the cast
                        // throws and is caught, giving false.
                        return method.invoke(ExternalIntentHandler::class.java, activity, url) as Boolean
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return false
    }

    fun openUri(activity: Activity?, url: String?) {
        if (activity != null) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(268435456)
                activity.startActivity(intent)
            } catch (e: Exception) {
                // Any failure of ACTION_VIEW, including an unparsable target, falls back to
                // ACTION_SEND. A failure there is dropped silently.
                try {
                    val sendIntent = Intent(Intent.ACTION_SEND, Uri.parse(url))
                    sendIntent.addFlags(268435456)
                    activity.startActivity(sendIntent)
                } catch (ex: Exception) {
                    return
                }
            }
        }
    }

    fun hasTelephony(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        } else {
            val pm = activity.packageManager
            val tm =
                activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val packageManagerTelephony =
                pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            val telephonyManagerTelephony = tm.phoneType != 0
            // True if either the package feature or the telephony manager's phone type reports a
            // phone.
            return packageManagerTelephony || telephonyManagerTelephony
        }
    }
}
