/*
 * Builds a new GaltaLinDbHelper for the given context on each call.
 */
package app.galtalin

import android.content.Context

internal class JackpotDatabaseFactory {
    fun create(context: Context) = GaltaLinDbHelper(context)
}
