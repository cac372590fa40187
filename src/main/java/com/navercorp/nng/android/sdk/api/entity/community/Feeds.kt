/*
 * Response model of the article list. Feeds wraps one FeedPage, which holds the rows in data and
 * the cursor for the next request in page. Each row pairs the author's nickname with the Feed and
 * a block flag. Missing keys keep the constructor defaults: null objects and zero counts.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.entity.paging.Pageable

class Feeds(val feeds: FeedPage? = null)

class FeedPage(val data: List<SimpleFeed>? = null, val page: Page? = null) : Pageable

class SimpleFeed(
    val isPrivateUserBlock: Boolean = false,
    val user: FeedUser? = null,
    val feed: Feed? = null
)

class FeedUser(val nickname: String? = null)

class Feed(
    val feedId: Long = 0,
    val title: String? = null,
    val createdDate: String? = null,
    val buff: Int = 0,
    val commentCount: Int = 0,
    val representContent: RepresentContent? = null
)

class RepresentContent(
    val imageUrl: String? = null,
    val contentType: RepresentContentType? = null,
    val count: Int = 0
)

enum class RepresentContentType { IMAGE, VIDEO }

/**
 * FeedWriteResponse is what writeFeed returns; FeedId is what getFeedId returns for a temporary
 * id.
 */
class FeedWriteResponse(val feedId: Long = 0)

class FeedId(val feedId: Long = 0)
