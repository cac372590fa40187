package app.base

/**
 * Told after each push and pop of the screen stack, with the stack's size after it.
 */
interface DialogLifecycleObserver {
    fun onRecordPushed(record: StackRecord, stackSize: Int)
    fun onRecordPopped(record: StackRecord, stackSize: Int)
}
