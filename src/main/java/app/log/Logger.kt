/*
 * Writes tagged messages to the Android log. Debug output depends on the shared flag, is formatted
 * only when arguments are given, and is split into pieces when long. Warnings get a "[WARN]"
 * prefix, and errors pass the throwable on to the log.
 */
package app.log

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

class Logger(private val tag: String) {

    companion object {
        /**
         * Shared by every Logger instance; debug output stays off until a caller sets it true.
         * Warnings and errors ignore this flag.
         */
        val enabled = AtomicBoolean(false)
    }

    fun logDebug(message: String?, vararg param: Any?) {
        if (enabled.get()) {
            // A null message becomes empty, so formatting and the length checks never see null.
            var logMsg = message ?: ""
            if (param.isNotEmpty()) {
                // Formatting runs only when arguments are present, so a message with a bare "%"
                // and no arguments is logged unchanged.
                logMsg = String.format(logMsg, *param)
            }
            val logMaxLength = 3000
            val logMsgLength: Int = logMsg.length
            // Over 3000 characters the message is written in slices between two separator lines:
            // 7000 characters become 3000, 3000 and a last line of 1000.
            if (logMsgLength > logMaxLength) {
                Log.d(tag, "--------------------------------------------------------------")
                while (logMsg.length > logMaxLength) {
                    Log.d(tag, logMsg.substring(0, logMaxLength))
                    logMsg = logMsg.substring(logMaxLength)
                }
                Log.d(tag, logMsg)
                Log.d(tag, "--------------------------------------------------------------")
            } else {
                Log.d(tag, logMsg)
            }
        }
    }

    fun logWarn(message: String?, vararg param: Any?) {
        var logMsg = message
        // A null message skips formatting and reaches "%s" below, which renders it as the text
        // "null".
        if (logMsg != null && param.isNotEmpty()) {
            logMsg = String.format(logMsg, *param)
        }
        Log.w(tag, String.format("[WARN] %s", logMsg))
    }

    fun logException(e: Exception) {
        logError(e, e.message)
    }

    fun logError(e: Throwable, message: String?) {
        Log.e(tag, message, e)
    }
}
