/*
 * Pops the top record while holding a lock on the stack, then removes its view and cached entry.
 * It tells the observers and shows the new top page again.
 */
package app.base

import android.view.View
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView

class PopStackAction constructor(private val stack: ScreenStackManager) : () -> Unit {

    override fun invoke() {
        synchronized(stack){
            if(stack.stackRecords.isNotEmpty()){
                val page = stack.stackRecords.peek().page
                // If the top record has no page, nothing is popped.
                page ?: return@synchronized
                val record = stack.stackRecords.pop()
                // The cache entry is keyed by the record's toString value.
                val cacheId = record.toString()
                stack.fragmentViewMap.remove(cacheId)
                val parent = page.parentView
                parent?.removeView(page)
                // Observers get the size after the pop: popping from 3 records reports 2.
                val change = stack.stackRecords.size
                stack.observers.forEach {
                    it.onRecordPopped(record, change)
                }
                // After the last record is popped, there is no page to show.
                if(stack.peekTop() == null) return@synchronized
                val topRecord = stack.peekTop()
                if(topRecord != null) {
                    val top = topRecord.page
                    if(top != null){
                        top.visibility = View.VISIBLE
                        top.onPageResume()
                        if(top.viewPagerCallback != null){
                            // The indicator is hidden when it has no items (count 0 or below) and
                            // shown otherwise.
                            if((top.viewPagerCallback as IndicatorView).count <= 0) {
                                (top.viewPagerCallback as IndicatorView).visibility = View.GONE
                            } else {
                                (top.viewPagerCallback as IndicatorView).visibility = View.VISIBLE
                            }
                        }
                        top.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
