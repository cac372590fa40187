package com.navercorp.nng.android.sdk

import android.app.Activity
import android.os.Looper
import app.galtalin.GaltaLinDao
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.api.util.CommonApiCallSupporter
import com.navercorp.nng.android.sdk.api.util.NNGApiCallSupporter
import communityserver.CommunityServer
import jackpot.GaltaLinSendManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ExecutorService

/**
 * Starts the community server stand-in and the SDK over a fresh activity, signed out.
 */
class NngTestServer {
    val server: CommunityServer = CommunityServer.start()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        NaverLoginAdapter.logout(activity)
        GaltaLinDao.instance = null
        NNGLink.setGameId(null)
        NNGLink.initSdk(activity, CLIENT_ID, "secret", "lounge1", "TEST", server.url)
    }

    /**
     * Stops the server, then lets the SDK finish what it still has under way (log sends, loads):
     * each fails at once against the closed port and its callbacks run here, so none of it lands
     * in the next test's state (its stored logs, its progress popup). The SDK stays pointed at the
     * closed port, so nothing it sends later leaves this machine.
     */
    fun stop() {
        server.stop()
        awaitSdkWork()
    }

    /** Waits until the SDK's log queue and its HTTP clients have nothing left under way, their callbacks run. */
    fun awaitSdkWork() {
        val logSender = GaltaLinSendManager::class.java.getDeclaredField("executor").apply { isAccessible = true }
        waitFor {
            (logSender.get(GaltaLinSendManager) as ExecutorService).submit {}.get()
            callsUnderWay() == 0
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The HTTP calls queued or running on the SDK's two OkHttp clients. */
    private fun callsUnderWay() = listOf(NNGApiCallSupporter, CommonApiCallSupporter).sumOf { supporter ->
        val client = supporter.javaClass.getDeclaredField("client\$delegate").apply { isAccessible = true }.get(supporter) as Lazy<*>
        if (!client.isInitialized()) 0 else (client.value as OkHttpClient).dispatcher().let { it.runningCallsCount() + it.queuedCallsCount() }
    }

    companion object {
        const val CLIENT_ID = "client1"

        /** Runs the main looper until the condition holds (10 s at most). */
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
