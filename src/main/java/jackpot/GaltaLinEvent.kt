/*
 * Gathers one event's fields and passes them to GaltaLinSendManager, adding the time and any
 * extras only on the first send.
 */
package jackpot

class GaltaLinEvent {
    val params = LinkedHashMap<String, Any?>()
    val extras = LinkedHashMap<String, Any?>()
    private var mSent = false

    fun send(sendType: LogDispatchType) {
        // Later sends keep the first timestamp but still dispatch the map again.
        if (!mSent) {
            params.put("event_time", System.currentTimeMillis())
            if (null != extras && extras.size > 0) {
                params.put("extra", extras)
            }
            mSent = true
        }
        GaltaLinSendManager.sendEvents(params, sendType)
    }
}
