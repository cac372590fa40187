package app.prefs

/**
 * The SDK's own preferences (the user key sent with event logs).
 */
class PrefsStore : BaseSharedPrefModel() {
    val userKeyName = "user_key"

    override fun getPrefName() = "PREF_NAME_DEVICE"

    override fun prepare() {}

    fun get(key: String, defaultValue: Long): Any? = getPref(key, defaultValue)
}
