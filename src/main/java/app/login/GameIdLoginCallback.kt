/*
 * Acts as the (Boolean) -> Unit callback for a login result. When the result is true and Analytics
 * holds a non-empty game ID, it posts that ID through the profile service and ignores the
 * response.
 */
package app.login

import android.content.Context
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.api.controller.ProfileServiceViewModel
import app.jackpot.NoopCallback
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

class GameIdLoginCallback(val context: Context) : (Boolean) -> Unit {
    override fun invoke(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            // 보관 중인 게임 ID가 있으면 로그인 상태에서 서버에 등록한다.
            val gameId = Analytics.gameId
            if (!gameId.isNullOrEmpty()) {
                if (NaverLoginAdapter.isLogin(context)) {
                    ProfileServiceViewModel
                        .getInstance()
                        .postGameId(gameId)
                        ?.enqueue(NoopCallback(), ApiCallExceptionHandler())
                } else {
                    // If the adapter does not report a login, the ID is written back to
                    // Analytics.gameId so it stays held.
                    Analytics.gameId = gameId
                }
            }
        } else {
            NaverLoginAdapter.isLogin(context)
        }
    }
}
