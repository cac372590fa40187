package app.base

/**
 * One push or replace on the screen stack: its actions run in order, then the stack takes the
 * record.
 */
class TransactionBuilder(val stack: ScreenStackManager) : PendingValue {
    val actions: MutableList<() -> Unit> = ArrayList()
    override var page: BaseStackView? = null
    override var record: StackRecord? = null

    /** The attached page, as the stack reads it. */
    var view: BaseStackView?
        get() = page
        set(value) {
            page = value
        }
}
