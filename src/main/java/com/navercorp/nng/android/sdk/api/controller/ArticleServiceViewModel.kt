/*
 * Builds community API calls for the board list, board authority, posting, the article list, the
 * article page and feed ids. Every method calls ServiceProvider.initialize before
 * ServiceProvider.create, in that order, and then passes the client id from the registry captured
 * at construction. Two methods choose between a logged-in and an anonymous endpoint using
 * NaverLoginAdapter.isLogin, which is checked each time they are called.
 */
package com.navercorp.nng.android.sdk.api.controller

import android.app.Activity
import android.content.Context
import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.FeedId
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityService
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService
import network.ServiceProvider

class ArticleServiceViewModel private constructor() : ApiServiceViewModel() {

    companion object {
        /**
         * Builds a new instance on every call, so a platform set on one instance is not seen by
         * another, and each instance captures NngSdk.registry at that moment.
         */
        fun getInstance(): ArticleServiceViewModel =
            ArticleServiceViewModel()
    }

    fun getArticleInfo(
        activity: Activity,
        articleId: Long
    ): WebViewCall {
        ServiceProvider.initialize()
        val service: NNGCommunityWebService.ApiService =
            ServiceProvider.create(NNGCommunityWebService)
        return service.getOauthUrl(sdkConfigure.nngClient.clientId, articleId)
    }

    fun getBoards(context: Context): ApiCall<Boards> {
        ServiceProvider.initialize()
        val service: NNGCommunityService.ApiService = ServiceProvider.create(NNGCommunityService)
        // Login state is checked at call time, so the same instance can return the logged-in
        // variant on one call and the anonymous one on the next.
        return if (NaverLoginAdapter.isLogin(context)) {
            service.getWritableCategoryWithLogin(
                clientId = sdkConfigure.nngClient.clientId
            )
        } else {
            service.getWritableCategory(
                clientId = sdkConfigure.nngClient.clientId
            )
        }
    }

    fun getBoardAuthority(feedId: Long): ApiCall<BoardAuthority> {
        ServiceProvider.initialize()
        val service: NNGCommunityService.ApiService = ServiceProvider.create(NNGCommunityService)
        // The feedId is passed through unchanged, and no range or existence check is made on it
        // here.
        return service.getBoardAuthority(
            clientId = sdkConfigure.nngClient.clientId,
            feedId = feedId
        )
    }

    fun postArticle(feed: FeedSimpleWriteParam): ApiCall<FeedWriteResponse> {
        ServiceProvider.initialize()
        val service: NNGCommunityService.ApiService = ServiceProvider.create(NNGCommunityService)
        return service.writeFeed(
            clientId = sdkConfigure.nngClient.clientId,
            feed = feed
        )
    }

    /**
     * The page argument defaults to Page.FIRST_PAGE, and only its next value is sent to the
     * service.
     */
    fun getArticles(boardId: Int, page: Page = Page.FIRST_PAGE): ApiCall<Feeds>? {
        ServiceProvider.initialize()
        val service: NNGCommunityService.ApiService = ServiceProvider.create(NNGCommunityService)
        val nngClient = sdkConfigure.nngClient
        // With no current activity the method returns null before any request is built, although
        // initialize and create have already run, so callers must handle a null result.
        val activity = ActivityHolder.activity ?: return null
        // Unlike getBoards, login is checked against the held activity rather than against a
        // context passed in by the caller.
        return if (NaverLoginAdapter.isLogin(activity)) {
            service.getArticlesWithLogin(
                clientId = nngClient.clientId,
                boardId = boardId,
                next = page.next,
            )
        } else {
            service.getArticles(
                clientId = nngClient.clientId,
                boardId = boardId,
                next = page.next,
            )
        }
    }

    fun getFeedId(tempFeedId: Long): ApiCall<FeedId> {
        ServiceProvider.initialize()
        val service: NNGCommunityService.ApiService = ServiceProvider.create(NNGCommunityService)
        // The temporary id is sent as tempId, and the service answers with the FeedId entity.
        return service.getFeedId(
            clientId = sdkConfigure.nngClient.clientId,
            tempId = tempFeedId
        )
    }
}
