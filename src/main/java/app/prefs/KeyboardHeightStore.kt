package app.prefs

/**
 * The last measured soft keyboard height, per orientation.
 */
class KeyboardHeightStore : BaseSharedPrefModel() {
    val landscapeKey = "keyboard_height_landscape"
    val portraitKey = "keyboard_height_portrait"

    /** putPref writes to this file. */
    override fun getPrefName() = "PREF_NAME_DEVICE"

    override fun prepare() {}

    fun getValue(key: String, defaultValue: Int): Any? = getPref(key, defaultValue)

    fun saveValue(value: Int, key: String) = putPref(value, key)
}
