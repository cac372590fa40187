package com.navercorp.nng.android.sdk

import android.app.Activity
import android.os.Looper
import app.galtalin.GaltaLinDao
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import communityserver.CommunityServer
import config.ApiModeConfig
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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

    fun stop() {
        server.stop()
        ApiModeConfig.serverUrl = null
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
