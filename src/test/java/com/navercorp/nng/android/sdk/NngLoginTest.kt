/*
 * Signs in with game id "game-42" set and checks three things. The server registered that id under
 * CLIENT_ID, the loaded user's join status is NOT_JOIN, and logout clears the user.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NngLoginTest {
    private val env = NngTestServer()

    @After
    fun tearDown() = env.stop()

    @Test
    fun signInFetchesTheLoungeUserAndRegistersTheGameId() {
        NNGLink.setGameId("game-42")
        var result: Boolean? = null
        NNGLink.login(env.activity) { result = it }
        // Waits for both the login callback and the registration, so neither is checked before it
        // arrives.
        waitFor { result != null && env.server.gameIdsByClient[NngTestServer.CLIENT_ID] != null }

        assertEquals(true, result)
        assertEquals("NOT_JOIN", ActivityHolder.user?.joinStatus)
        assertEquals(listOf("game-42"), env.server.gameIdsByClient[NngTestServer.CLIENT_ID])

        NNGLink.logout(env.activity)
        assertEquals(null, ActivityHolder.user)
    }
}
