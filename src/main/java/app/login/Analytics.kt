package app.login

import android.content.Context
import app.sdk.config.SdkClientRegistry

/**
 * The SDK's session state: the context given at init, the client registry and the game id to
 * register after sign-in.
 */
object Analytics {
    lateinit var context: Context

    val registry = SdkClientRegistry()

    var gameId: String? = null
}
