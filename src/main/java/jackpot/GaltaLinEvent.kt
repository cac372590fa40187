package jackpot

import app.log.Logger

class GaltaLinEvent {
    val params = LinkedHashMap<String, Any?>()
    val extras = LinkedHashMap<String, Any?>()
    private var mSent = false

    fun send(sendType: LogDispatchType) {
        // The timestamp and extras are attached only once; later sends reuse the same map and keep
        // the first event_time.
        if (!mSent) {
            params.put("event_time", System.currentTimeMillis())
            if (null != extras && extras.size > 0) {
                params.put("extra", extras)
            }
            mSent = true
        }
        val event: LinkedHashMap<String, Any?>? = try {
            params
        } catch (e: Exception) {
            logger.logError(e, e.message)
            null
        }
        // Dispatch happens on every call, so calling send again sends the event again.
        GaltaLinSendManager.sendEvents(event!!, sendType)
    }

    companion object {
        private val logger = Logger("GaltaLin")
    }
}
