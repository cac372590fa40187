package app.sdk.config

/**
 * 플랫폼별 클라이언트 정보를 보관하는 레지스트리.
 */
class SdkClientRegistry {
    var initialized = false

    /**
     * nngClient and defaultClient both read the NNG entry and return an empty-string ClientInfo
     * when it is absent, never null.
     */
    val clients: MutableMap<Platform, ClientInfo> = LinkedHashMap()

    /**
     * NNG ClienInfo Return
     */
    val nngClient: ClientInfo
        get() = clients[Platform.NNG] ?: ClientInfo(
            "",
            "",
            ""
        )

    /**
     * 기본 클라이언트 반환
     * @return 기본 클라이언트 없을 경우 빈값으로 반환
     */
    val defaultClient: ClientInfo
        get() = clients[Platform.NNG] ?: ClientInfo(
            "",
            "",
            ""
        )
}
