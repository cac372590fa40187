/*
 * Uploads one event map at once. It posts the map with the sender's request body to the jackpot
 * service, picking a path prefix from the build environment, and also posts the same body to the
 * analytics service. A response code of 2 leads to one resend. A transport error hands the event
 * to GaltaLinDao. The retry count belongs to each instance, so one task resends at most once.
 */
package jackpot

import network.ServiceProvider
import app.jackpot.GaltaLinSender
import app.jackpot.JackpotResponseCallback
import app.jackpot.NoopCallback
import app.jackpot.ThrowableSink
import app.galtalin.GaltaLinDao
import app.log.LoggerFactory
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.sdk.api.service.JackpotService
import com.navercorp.nng.android.sdk.api.service.nng.NNGAnalyticsService
import config.ApiMode
import config.ApiModeConfig

class JackpotDirectSendTask(
    private val logs: Map<String, Any?>,
    private val galtaLinSender: GaltaLinSender
): Runnable {
    private val logger = LoggerFactory.create("GaltaLinDirectSendTask")
    private var retryCount = 0

    override fun run() {
        sendDirect()
    }

    private fun sendDirect() {
        logger.logDebug("send call start")
        ServiceProvider.initialize()
        val apiService = ServiceProvider.create<JackpotService.ApiService>(JackpotService)
        val body = JackpotBody(galtaLinSender.makeRequestBody(), logs)
        // Dev and QA use no prefix, stage uses "/stage", both test modes use "/test", and any
        // other mode uses none.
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
            JackpotResponseCallback {
                // Code 1 needs nothing. Codes other than 1 and 2 are dropped without action.
                when(it.code) {
                    1 -> {
                        //do nothing
                    }
                    2 -> {
                        // The count rises right after the resend is queued, so the loop body runs
                        // once. The resend's own code 2 response finds the count at 1 and stops.
                        while (retryCount < 1) {
                            logger.logDebug("Jackpot retry::%s(%s):%s", galtaLinSender.makeRequestBody()["device_id"] ?: "Unknown", it.code, it.message)
                            retryCount ++
                            sendDirect()
                        }
                    }
                }
            },
            {
                logger.logDebug("send call onErrors")
                logger.logDebug("Jackpot onError:GaltaLinDirectSendTask:%s(%s)::saveLogToDb", galtaLinSender.makeRequestBody()["device_id"] ?: "Unknown", it.message)
                // The failed event is stored instead of being resent from here.
                GaltaLinDao.getInstance(GaltaLinSendManager.galtaLinSender.context).insertLogAsync(logs)
            }
        )

        // The same body is also posted to the analytics service whatever the jackpot result is,
        // and that outcome is ignored. The code 2 resend posts it no second time.
        if (retryCount == 0) {
            ServiceProvider.initialize()
            ServiceProvider.create<NNGAnalyticsService.ApiService>(NNGAnalyticsService).postLog(body).enqueue(galtaLinSender.context,
                NoopCallback(),
                ThrowableSink)
        }
    }
}
