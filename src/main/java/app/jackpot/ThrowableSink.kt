package app.jackpot

/**
 * Error callback that ignores the error.
 */
internal object ThrowableSink : (Throwable) -> Unit {
    /**
     * Errors passed here are dropped; nothing is logged or rethrown.
     */
    override fun invoke(error: Throwable) {
    }
}
