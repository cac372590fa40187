/*
 * One shared Gson instance, created when the object is first used.
 */
package app.json

import com.google.gson.Gson

object GsonHolder {
    val gson: Gson = Gson()
}
