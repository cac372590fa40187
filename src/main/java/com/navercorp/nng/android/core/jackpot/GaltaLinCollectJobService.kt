/*
 * Runs one send task per job on a single-thread executor, passing itself as the task's callback.
 * The nullable sendTask field marks a running send; starts that arrive meanwhile enqueue a
 * PendingSendTask instead. stopSendService clears that mark and ends the job with the params saved
 * by the latest onStartJob.
 */
package com.navercorp.nng.android.core.jackpot

import android.app.job.JobParameters
import android.app.job.JobService
import app.log.Logger
import app.log.LoggerFactory
import jackpot.GaltaLinSendManager
import jackpot.JackpotSendTask
import jackpot.PendingSendTask
import jackpot.SendServiceCallback
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors

class GaltaLinCollectJobService : JobService(), SendServiceCallback {
    val logger: Logger = LoggerFactory.getLogger(GaltaLinCollectJobService::class.java.simpleName)

    var sendTask: JackpotSendTask? = null
    var workExecutor = Executors.newSingleThreadExecutor()
    val sendWaitQueue = ConcurrentLinkedQueue<PendingSendTask>()
    private var jobParams: JobParameters? = null

    override fun onStartJob(params: JobParameters): Boolean {
        // Only the latest params are kept, and stopSendService hands them to jobFinished.
        this.jobParams = params

        if (sendTask == null) {
            logger.logDebug("GaltaLin start SendTask.")

            val sendTask: JackpotSendTask = JackpotSendTask(System.currentTimeMillis(), GaltaLinSendManager.galtaLinSender, this)
            // onStopJob and stopSendService shut the executor down, and a shut-down executor
            // rejects submit, so a new one is made.
            if (workExecutor.isShutdown || workExecutor.isTerminated) {
                workExecutor = Executors.newSingleThreadExecutor()
            }
            workExecutor.submit(sendTask)

            this.sendTask = sendTask
        } else {
            sendWaitQueue.add(PendingSendTask(this))

            logger.logDebug("GaltaLin add SendWaitQueue. size=%s", sendWaitQueue.size)
        }
        // True tells the system the work continues off the main thread until jobFinished is
        // called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        logger.logDebug("GaltaLin stop by system.")

        sendTask = null
        workExecutor.shutdown()
        // False asks the system not to reschedule this job.
        return false
    }

    override fun stopSendService() {
        logger.logDebug("GaltaLin stop SendService.")
        sendTask = null
        workExecutor.shutdown()
        jobFinished(jobParams, false)
    }
}
