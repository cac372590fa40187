/*
 * Follows click events through the log path. The first is sent directly to the community server.
 * The second is stored in the local database while that server is down. A collect job then sends
 * the stored event in a batch to a second server, after which the table is empty.
 */
package com.navercorp.nng.android.sdk

import android.app.job.JobParameters
import app.galtalin.GaltaLinDao
import com.google.gson.JsonParser
import com.navercorp.nng.android.core.jackpot.GaltaLinCollectJobService
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import communityserver.CommunityServer
import config.ApiModeConfig
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NngEventLogTest {
    private val env = NngTestServer()

    @After
    fun tearDown() = env.stop()

    /**
     * Builds a click event with the given classifier and sends it with DIRECT dispatch.
     */
    private fun click(classifier: String) = GaltaLinEvent().apply {
        params["action_id"] = "click"
        params["classifier"] = classifier
    }.send(LogDispatchType.DIRECT)

    private fun storedRows(): Int {
        val dao = GaltaLinDao.getInstance(env.activity)
        // Counts rows under the DAO's lock, so the count does not interleave with the SDK writing
        // or deleting a row.
        synchronized(dao.lock) {
            return dao.dbHelper.readableDatabase.rawQuery("SELECT _id FROM galtalin_table", null).use { it.count }
        }
    }

    /** A JobParameters for the job of id 2001 (the platform gives no public constructor). */
    private fun jobParameters(): JobParameters {
        // Picks the constructor with the most parameters and fills it by type: every int becomes
        // 2001, booleans false, longs 0, anything else null.
        val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        constructor.isAccessible = true
        val args = constructor.parameterTypes.map<Class<*>, Any?> {
            when (it) {
                Int::class.java -> 2001
                Boolean::class.java -> false
                Long::class.java -> 0L
                else -> null
            }
        }
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }

    @Test
    fun eventIsSentDirectlyStoredWhenTheSendFailsAndSentInABatchByTheJob() {
        click("direct")
        waitFor { env.server.logs.any { it.first == "jackpot" } }
        // The direct send carries the classifier under logs and the service id under common.
        val direct = JsonParser.parseString(env.server.logs.first { it.first == "jackpot" }.second).asJsonObject
        assertEquals("direct", direct.getAsJsonObject("logs").get("classifier").asString)
        assertEquals("nng", direct.getAsJsonObject("common").get("service_id").asString)

        env.awaitSdkWork()   // the direct send has its answer before the server goes
        // With the server gone, the next send fails and the event is stored instead, which makes
        // the row count 1.
        env.server.stop()
        click("offline")
        waitFor { storedRows() == 1 }

        val server = CommunityServer.start()
        // Points the SDK at the new server before the job runs.
        ApiModeConfig.serverUrl = server.url
        try {
            val service = Robolectric.setupService(GaltaLinCollectJobService::class.java)
            // True means the job's work goes on after onStartJob returns, so the test waits for it
            // to report finished.
            assertTrue(service.onStartJob(jobParameters()))
            waitFor { shadowOf(service).isJobFinished }
            // single requires exactly one log post, the batch holding the stored event.
            val batch = JsonParser.parseString(server.logs.single { it.first == "jackpot" }.second).asJsonObject
            assertEquals("offline", batch.getAsJsonArray("logs")[0].asJsonObject.get("classifier").asString)
            assertEquals(0, storedRows())
        } finally {
            server.stop()
        }
    }
}
