/*
 * Implements the after-login hooks. Logout clears the user held in ActivityHolder. Login fetches
 * the lounge user and leaves ProfileUserCallback or ErrorCallback to report the outcome.
 */
package app.login

import com.navercorp.navergamesdk.nidadapter.AfterLoginProcessor
import com.navercorp.nng.android.sdk.api.controller.ProfileServiceViewModel
import com.navercorp.nng.android.sdk.ActivityHolder

/**
 * 로그인/로그아웃 이후의 처리를 담당한다.
 */
class LoginProcessor : AfterLoginProcessor {
    override fun executeLogoutProcess() {
        // 보관 중인 사용자 정보를 해제한다.
        ActivityHolder.user = null
    }

    override fun executeLoginProcess(callback: (Boolean) -> Unit) {
        // If getLoungeUser returns null, nothing is enqueued and the callback is not called from
        // here.
        ProfileServiceViewModel
            .getInstance()
            .getLoungeUser()
            ?.enqueue(ProfileUserCallback(callback), ErrorCallback(callback))
    }
}
