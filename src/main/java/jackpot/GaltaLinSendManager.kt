/*
 * Routes each event map either into local storage for a later batch upload or onto one background
 * thread for an immediate upload. Only the OPENAPI_TEST build with the COLLECT type stores the
 * event and counts toward scheduling a collect job; every other case submits a
 * JackpotDirectSendTask. galtaLinSender must be assigned before any send, because both paths read
 * it.
 */
package jackpot

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import app.jackpot.GaltaLinSender
import app.galtalin.GaltaLinDao
import app.log.Logger
import com.navercorp.nng.android.core.jackpot.GaltaLinCollectJobService
import config.ApiMode
import config.ApiModeConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object GaltaLinSendManager {
    private val logger = Logger("GaltaLinSendManager")
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    lateinit var galtaLinSender: GaltaLinSender
    /**
     * Counts scheduleCollectJob calls since the last job request.
     */
    private var storedCount = 0L

    /**
     * 로그 전송 관리자에게 로그 전송을 요청합니다.
     */
    fun sendEvents(event: LinkedHashMap<String, Any?>, sendType: LogDispatchType) {
        if (event.isEmpty()) {
            return
        }
        try {
            when (ApiModeConfig.buildEnv) {
                ApiMode.OPENAPI_TEST -> {
                    if (sendType == LogDispatchType.COLLECT) {
                        GaltaLinDao.getInstance(galtaLinSender.context).insertLogAsync(event)
                        scheduleCollectJob()
                        return
                    }
                }
                else -> {
                }
            }
            submitDirect(event)
        } catch (e: Exception) {
            logger.logError(e, e.message)
        }
    }

    /**
     * 로그전송 서비스를 실행합니다.
     */
    private fun scheduleCollectJob() {
        // A job is requested on every seventh call: calls one to six raise the count from 0 to 6,
        // and the seventh sees 6 > 5, resets it and schedules.
        if (storedCount > 5) {
            storedCount = 0
            try {
                val context = galtaLinSender.context
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // The id is fixed at 2001, so each new request replaces any pending job with that
                // id.
                val info = JobInfo.Builder(2001,
                    ComponentName(context, GaltaLinCollectJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build()
                jobScheduler.schedule(info)
            } catch (e: Throwable) {
                logger.logError(e, e.message)
            }
        } else {
            storedCount++
        }
    }

    /**
     * 즉시 로그를 전송합니다.
     */
    private fun submitDirect(event: LinkedHashMap<String, Any?>) {
        // A shut-down executor is replaced so that new submissions are not rejected.
        if (executor.isShutdown || executor.isTerminated) {
            executor = Executors.newSingleThreadExecutor()
        }
        executor.submit(
            JackpotDirectSendTask(event, galtaLinSender)
        )
    }
}
