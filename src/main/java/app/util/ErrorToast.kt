package app.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.login.NngSdk

/**
 * Shows an error message as a toast on the main thread, with the SDK's context.
 */
object ErrorToast {
    fun show(message: String?) {
        if (message.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(NngSdk.context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
