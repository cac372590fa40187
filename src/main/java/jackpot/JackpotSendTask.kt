/*
 * Reads every row of galtalin_table under the DAO lock, marks each row with status 1 and parses
 * its JSON into a map, then posts the whole list in one jackpot request. When a response is
 * handled, it deletes every row with status 1. It then chains a fresh task on the service's work
 * executor if the wait queue gives up an entry, or stops the service. With no stored rows it makes
 * no request and goes straight to that chaining step. taskKey appears only in debug output.
 */
package jackpot

import android.content.ContentValues
import network.ServiceProvider
import app.jackpot.GaltaLinSender
import app.jackpot.JackpotResponseListener
import app.galtalin.GaltaLinDao
import app.galtalin.LogListTypeToken
import app.log.LoggerFactory
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.core.jackpot.GaltaLinCollectJobService
import com.navercorp.nng.android.sdk.api.service.JackpotService
import config.ApiMode
import config.ApiModeConfig
import app.json.GsonHolder
import java.util.concurrent.Executors

/**
 * Sends every stored log row in one request, then starts the next queued task or stops the
 * service. The listener must be a GaltaLinCollectJobService, or the casts below throw.
 */
class JackpotSendTask(val taskKey: Long, private val galtaLinSender: GaltaLinSender, private val galtaLinSendListener: SendServiceCallback): Runnable {

    private val logger = LoggerFactory.create("GaltaLinCollectSendTask")
    /**
     * Allows at most one resend per task instance.
     */
    private var retryCount = 0

    override fun run() {
        sendLogs()
    }

    private fun sendLogs(){
        val dao = GaltaLinDao.getInstance(galtaLinSender.context)
        val logs = ArrayList<Map<String, Any>>()

        // Holding dao.lock keeps reading and marking rows together against other code that locks
        // the same object.
        synchronized(dao.lock) {
            // Both handles come from the same helper. The cursor and both handles are closed
            // before the lock is released.
            val db = dao.dbHelper.readableDatabase
            val writableDb = dao.dbHelper.writableDatabase
            val query = db.query(
                "galtalin_table",
                dao.columns,
                null,
                null,
                null,
                null,
                "create_at DESC"
            )
            while (query.moveToNext()) {
                val index = query.getInt(query.getColumnIndexOrThrow("_id"))
                val log = query.getString(query.getColumnIndexOrThrow("log"))
                GaltaLinDao.logger.logDebug("jackpotdb selectSendingLogs select data: _id=" + index + ", log=" + log)
                val value = ContentValues()
                // The delete after a response matches this status mark, not row ids, so any row
                // that has status 1 at that moment is removed.
                value.put("status", 1)
                writableDb.update(
                    "galtalin_table", value,
                    "_id LIKE ?", arrayOf(index.toString())
                )
                val listType = LogListTypeToken().type
                // The cast throws for a row whose parsed value is not a map; leaving the
                // synchronized block through the exception still releases the lock.
                val item = GsonHolder.gson.fromJson<Any>(log, listType) as Map<String, Any>
                logs.add(item)
            }
            query.close()
            db.close()
            writableDb.close()
        }

        // An empty table leaves nothing to upload, so the request is skipped.
        if(logs.size == 0) {
            logger.logDebug("GaltaLin Size = 0")
            val service = galtaLinSendListener as GaltaLinCollectJobService
            service.logger.logDebug("GaltaLin Send Completed. Task key=%s,SendWaitQueue Size=%s ",taskKey,service.sendWaitQueue.size)

            // poll() removes one entry, so each chained task uses up one queued request. The null
            // check also covers poll() returning nothing after isEmpty() was false.
            if(service.sendWaitQueue.isEmpty() || service.sendWaitQueue.poll() == null){
                service.stopSendService()
            }else{
                service.logger.logDebug("GaltaLin start SendTask.")
                val newTaskKey = System.currentTimeMillis()
                val nextSendTaskRunnable = JackpotSendTask(newTaskKey, GaltaLinSendManager.galtaLinSender, service)
                // The service's executor is reused unless it has been shut down, in which case it
                // is replaced before the submit.
                if (service.workExecutor.isShutdown || service.workExecutor.isTerminated) {
                    service.workExecutor = Executors.newSingleThreadExecutor()
                }
                service.workExecutor.submit(nextSendTaskRunnable)
                // The service keeps a reference to the task now running.
                service.sendTask = nextSendTaskRunnable
            }
            return
        }
        ServiceProvider.initialize()
        val apiService = ServiceProvider.create<JackpotService.ApiService>(JackpotService)
        val body = JackpotBody(galtaLinSender.makeRequestBody(), logs)
        val domain = when (ApiModeConfig.buildEnv) {
            ApiMode.OPENAPI_DEV, ApiMode.OPENAPI_QA -> {
                ""
            }
            ApiMode.OPENAPI_STAGE -> {
                "/stage"
            }
            ApiMode.OPENAPI_TEST, ApiMode.OPENAPI_DEV_TEST -> {
                "/test"
            }
            else -> ""
        }
        val call = apiService.sendLog(domain, body)
        call.enqueue(galtaLinSender.context,
            JackpotResponseListener {
                // A code of 2 or higher reruns the whole read. The rows from the first read still
                // have status 1 and are read again, so the resend carries them plus any rows
                // stored since.
                if (it.code >= 2 && retryCount < 1) {
                    logger.logWarn("Jackpot retry::%s(%s):%s", galtaLinSender.makeRequestBody()["device_id"] ?: "Unknown", it.code, it.message)
                    retryCount ++
                    sendLogs()
                    // This response's handler returns without deleting; the resend's response does
                    // the delete and the chaining.
                    return@JackpotResponseListener
                }
                val dao = GaltaLinDao.getInstance(galtaLinSender.context)
                synchronized(dao.lock) {
                    val db = dao.dbHelper.writableDatabase
                    // After the one resend, any response code, even 2 or higher, reaches this
                    // delete.
                    val delete = db.delete("galtalin_table", "status LIKE ?", arrayOf("1"))
                    GaltaLinDao.logger.logDebug("jackpotdb deleteSendingLogs delete rows: $delete")
                    db.close()
                }
                retryCount = 0

                val service = galtaLinSendListener as GaltaLinCollectJobService
                service.logger.logDebug("GaltaLin Send Completed. Task key=%s,SendWaitQueue Size=%s ",taskKey,service.sendWaitQueue.size)

                if(service.sendWaitQueue.isEmpty() || service.sendWaitQueue.poll() == null){
                    service.stopSendService()
                }else{
                    service.logger.logDebug("GaltaLin start SendTask.")
                    val newTaskKey = System.currentTimeMillis()
                    val nextSendTaskRunnable = JackpotSendTask(newTaskKey, GaltaLinSendManager.galtaLinSender, service)
                    if (service.workExecutor.isShutdown || service.workExecutor.isTerminated) {
                        service.workExecutor = Executors.newSingleThreadExecutor()
                    }
                    service.workExecutor.submit(nextSendTaskRunnable)
                    service.sendTask = nextSendTaskRunnable
                }
            },
            {
                // On a transport error, rows stay marked with status 1 and are not deleted, and no
                // next task is started; the job ends and a later job sends them again.
                logger.logWarn("Jackpot onError:%s(%s)", galtaLinSender.makeRequestBody()["device_id"] ?: "Unknown", it.message)
                galtaLinSendListener.stopSendService()
            }
        )
    }
}
