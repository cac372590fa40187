/*
 * Retrofit definition of the community endpoints on the NNG API host: board lists, a feed's board
 * authority, posting, paged article lists and the lookup of a temporary feed id. Every path starts
 * with the game's clientId. Each call with a /me path is the same request made for the signed-in
 * user. Each call returns an ApiCall of one entity model.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.FeedId
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import scheme.Scheme
import service.ServiceDefinition

object NNGCommunityService : ServiceDefinition {
    override val scheme = Scheme.HTTPS
    override val domain: Host = Host.NNG_API
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        @GET("/nng/v1/{clientId}/boards")
        fun getWritableCategory(@Path("clientId") clientId: String): ApiCall<Boards>

        /** The same list seen by the signed-in user (member-only boards included). */
        @GET("/nng/v1/{clientId}/boards/me")
        fun getWritableCategoryWithLogin(@Path("clientId") clientId: String): ApiCall<Boards>

        /**
         * The lookup is keyed by feedId, not boardId, although the answer is a board authority of
         * type ALL, MEMBER or NONE.
         */
        @GET("/nng/v1/{clientId}/feeds/{feedId}/authority")
        fun getBoardAuthority(@Path("clientId") clientId: String, @Path("feedId") feedId: Long): ApiCall<BoardAuthority>

        /**
         * Posts a FeedSimpleWriteParam as the body; the answer carries the new post's feedId.
         */
        @POST("/nng/v1/{clientId}/feeds")
        fun writeFeed(@Path("clientId") clientId: String, @Body feed: FeedSimpleWriteParam): ApiCall<FeedWriteResponse>

        /** boardId 0 lists every board; next is the cursor of Page (null for the first page). */
        @GET("/nng/v1/{clientId}/boards/{boardId}/feeds")
        fun getArticles(
            @Path("clientId") clientId: String,
            @Path("boardId") boardId: Int,
            @Query("next") next: String?
        ): ApiCall<Feeds>

        /**
         * The same query as getArticles, made for the signed-in user; pass the previous page's
         * Page.next, or null for the first page.
         */
        @GET("/nng/v1/{clientId}/boards/{boardId}/feeds/me")
        fun getArticlesWithLogin(
            @Path("clientId") clientId: String,
            @Path("boardId") boardId: Int,
            @Query("next") next: String?
        ): ApiCall<Feeds>

        /**
         * Looks up the FeedId that belongs to a temporary tempId.
         */
        @GET("/nng/v1/{clientId}/feeds/temp/{tempId}")
        fun getFeedId(@Path("clientId") clientId: String, @Path("tempId") tempId: Long): ApiCall<FeedId>
    }
}
