package jackpot

/**
 * The collecting job service, told by its send task that the work is over.
 */
interface SendServiceCallback {
    fun stopSendService()
}

/**
 * A job start that came while a batch was being sent: one more batch runs after it.
 */
class PendingSendTask(val callback: SendServiceCallback)
