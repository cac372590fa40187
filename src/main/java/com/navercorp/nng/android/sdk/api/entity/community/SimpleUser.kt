package com.navercorp.nng.android.sdk.api.entity.community

/**
 * The signed-in user as a member of the lounge; joinStatus "JOIN" once joined.
 */
class SimpleUser(
    val userId: String? = null,
    val nickname: String? = null,
    val joinStatus: String? = null,
    val restrictStatus: RestrictStatus? = null
) {
    fun isRestrictBySupport(): Boolean = restrictStatus?.restricted == true
}

class RestrictStatus(val restricted: Boolean = false, val releaseDate: String? = null) {
    fun getReleaseDateStr(): String? = releaseDate
}

class SimpleLounge(val loungeId: String? = null, val loungeName: String? = null)

class GameIdParam(val gameId: String)
