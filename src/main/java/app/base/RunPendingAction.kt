/*
 * Runs each queued task on the stack, skipping null entries, then empties the queue.
 */
package app.base

class RunPendingAction constructor(private val stack: ScreenStackManager) : () -> Unit {
    override fun invoke() {
        stack.pendingTasks.forEach { it?.run() }
        stack.pendingTasks.clear()
    }
}
