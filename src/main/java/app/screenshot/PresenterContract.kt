package app.screenshot

/** The screenshot dialog closed by its write button. */
interface PresenterContract {
    fun onClose()
}
