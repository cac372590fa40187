/*
 * Sends URLs from a web page to other apps according to their scheme. handleUrl takes the text
 * before the first ':' and looks up a method name in SCHEME_HANDLERS. It then calls that static
 * (Context, String) method by reflection. Each handler builds a VIEW, SENDTO or parsed intent:
 * intent and starts it through start(), which returns false when no app can take it. openUri is a
 * separate VIEW-then-SEND path, and hasTelephony combines two device checks.
 */
package webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.lang.reflect.InvocationTargetException

object ExternalIntentHandler {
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
            // The scheme is the text before the first colon. For example, "tel:123" gives "tel",
            // which maps to doActionView. Lookup is case-sensitive, so "TEL:123" finds no handler.
            val index = url!!.indexOf(':')
            // A URL with no colon, or one starting with ':', has no scheme and returns false.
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
                        // The handler's own Boolean is the result. Any error from the lookup, the
                        // cast or inside the handler (wrapped as InvocationTargetException) is
                        // printed, and the method falls through to false.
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

    /**
     * Tries ACTION_VIEW first; any exception, including a failed parse or no matching app, leads
     * to an ACTION_SEND retry with the same URI. A second failure is swallowed, and nothing
     * reports to the caller either way.
     */
    fun openUri(activity: Activity?, url: String?) {
        if (activity != null) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } catch (e: Exception) {
                try {
                    val sendIntent = Intent(Intent.ACTION_SEND, Uri.parse(url))
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(sendIntent)
                } catch (ex: Exception) {
                    return
                }
            }
        }
    }

    /** The scheme handlers by scheme. */
    val map: Map<String?, String?> get() = SCHEME_HANDLERS

    /** tel:, mailto:, geo:, market: go to the app that views them. */
    @JvmStatic
    fun doActionView(context: Context, url: String): Boolean = start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** sms: and mms: open the messaging app on a new message. */
    @JvmStatic
    fun doOpenSMS(context: Context, url: String): Boolean = start(context, Intent(Intent.ACTION_SENDTO, Uri.parse(url)))

    /** intent: starts the intent it describes, else opens its browser fallback URL. */
    @JvmStatic
    fun doOpenNewIntent(context: Context, url: String): Boolean {
        // A malformed intent: URI ends the handling with false instead of throwing.
        val intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: Exception) {
            return false
        }
        if (start(context, intent)) return true
        // Only when the described intent has no target app is the browser_fallback_url extra used.
        // If that extra is absent, the result is false.
        val fallback = intent.getStringExtra("browser_fallback_url") ?: return false
        return start(context, Intent(Intent.ACTION_VIEW, Uri.parse(fallback)))
    }

    /**
     * NEW_TASK is added because the context may not be an Activity. Only ActivityNotFoundException
     * becomes false; other launch errors propagate to the caller.
     */
    private fun start(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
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
            // Either signal is enough: a declared telephony feature or a nonzero phone type makes
            // the result true.
            val telephonyManagerTelephony = tm.phoneType != 0
            return packageManagerTelephony || telephonyManagerTelephony
        }
    }
}
