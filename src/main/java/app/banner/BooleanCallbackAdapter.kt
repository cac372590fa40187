/*
 * Wraps a no-argument callback as a Boolean listener that ignores its argument.
 */
package app.banner

class BooleanCallbackAdapter(loader: () -> Any?) : (Boolean) -> Unit {
    val callback: () -> Any? = loader

    override fun invoke(value: Boolean) {
        callback()
    }
}
