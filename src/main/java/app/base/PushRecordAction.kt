/*
 * Wraps whatever page the holder has when this runs in a named StackRecord and stores it back on
 * the holder.
 */
package app.base

class PushRecordAction constructor(private val holder : PendingValue, private val name : String) : () -> Unit {
    override fun invoke() {
        holder.record = StackRecord(name, holder.page)
    }
}
