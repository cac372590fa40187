package app.login

import android.content.Context
import app.jackpot.GaltaLinSender
import app.sdk.config.ClientInfo
import app.sdk.config.Platform
import app.sdk.config.SdkClientRegistry
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import jackpot.GaltaLinSendManager

object NngSdk {
    /**
     * Stores the context that context returns, which BaseSharedPrefModel reads at construction,
     * so call this first.
     */
    fun initSdk(context: Context, clientId: String, clientSecret: String, platformId: String) {
        // (1) 컨텍스트 저장
        Analytics.context = context
        GaltaLinSendManager.galtaLinSender = GaltaLinSender(context)

        // (2) NNG 플랫폼 클라이언트 정보(Client ID/Secret) 저장
        val registry = Analytics.registry
        // platformId goes first, ahead of client ID and secret; this replaces any earlier NNG
        // entry.
        registry.clients[Platform.NNG] = ClientInfo(platformId, clientId, clientSecret)
        // Set before the login SDK is initialized.
        registry.initialized = true

        // (3) 네이버 로그인 SDK 초기화
        NaverLoginAdapter.initInstance(
            context,
            clientId,
            clientSecret,
            LoginProcessor(),
            GameIdLoginCallback(context)
        )
    }

    val context: Context
        get() = Analytics.context

    val registry: SdkClientRegistry
        get() = Analytics.registry

}
