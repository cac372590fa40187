package com.navercorp.nng.android.sdk.api.entity.paging

/**
 * Cursor of a paged list: next is sent back to get the following page; null or empty ends it.
 */
class Page(val next: String? = null) {
    fun isEndNextPage(): Boolean = next.isNullOrEmpty()

    companion object {
        val FIRST_PAGE = Page(null)
    }
}

/**
 * A paged entity: when the response has "paging", the whole envelope is parsed into it.
 */
interface Pageable
