/*
 * Handles a tapped banner item. handleClick routes the tap by landing type, findBannerIndex finds
 * the item's position for logging, and logClick sends the analytics event. The methods share no
 * state of their own; they read their arguments and shared holders such as ActivityHolder. A null
 * landingType makes both handleClick and logClick throw.
 */
package app.banner

import jackpot.GaltaLinEvent
import jackpot.LogDispatchType
import app.jackpot.ClickEvent
import app.login.Analytics
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.ArticleInfoLoader
import com.navercorp.nng.android.sdk.BoardAuthorityRequest
import com.navercorp.nng.android.sdk.BoardIdAction
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import kotlin.jvm.internal.Ref

internal object BannerClickHandler {
    fun handleClick(clickedItem: BannerItem) {
        // MENU opens a board, FEED opens an article, and SCHEME hands the scheme string to the
        // in-game callback listener.
        when (clickedItem.landingType!!) {
            BannerGroup.TypeLanding.MENU -> {
                // Throws if no activity is held; a missing boardId is sent as 0.
                ActivityHolder.activity!!.let { activity ->
                    val boardId = clickedItem.boardId ?: 0
                    ActivityTracker.track(BoardIdAction(activity, boardId))
                }
            }

            BannerGroup.TypeLanding.FEED -> {
                ActivityHolder.activity!!.let { activity ->
                    val feedId = clickedItem.feedId
                    // The view model sits in one shared reference so that the loader and the
                    // authority request use the same instance.
                    val getViewModel = Ref.ObjectRef<ArticleServiceViewModel>()
                    getViewModel.element = ArticleServiceViewModel.getInstance()
                    ArticleInfoLoader(getViewModel, activity, feedId, false).run {
                        // The authority request gets the loader as its last argument and is
                        // invoked at once.
                        BoardAuthorityRequest(getViewModel, feedId, activity, this).invoke()
                    }
                }
            }

            BannerGroup.TypeLanding.SCHEME -> {
                val scheme = clickedItem.aosScheme
                // Nothing happens when the scheme or the callback listener is null.
                scheme?.run { ActivityHolder.callbackListener?.onCallInGameMenuCode(scheme) }
            }
        }
    }

    fun findBannerIndex(
        bannerResponse: BannerResponse,
        clickedItem: BannerItem,
    ): Int {
        var index = 0
        for (bannerGroup in bannerResponse.bannerGroups) {
            // The index is counted within the group where the item is found
            index = 0
            for (bannerItem in bannerGroup.bannerItems) {
                // Items are matched with ==, and the first match in group order wins.
                if (bannerItem == clickedItem) return index
                else index++
            }
        }
        return index
    }

    fun logClick(clickedItem: BannerItem, bannerIndex: Int, templateType: String) {
        // Every event carries the lounge id, template type and index, plus one landing-specific
        // key; SCHEME with a null scheme adds no extra key.
        val params = HashMap<String, Any>().apply {
            put("lounge_id", Analytics.registry.defaultClient.loungeId)
            put("template_type", templateType)
            put("banner_index", bannerIndex)
            when (clickedItem.landingType!!) {
                BannerGroup.TypeLanding.SCHEME ->
                    clickedItem.aosScheme?.let {
                        put("in_game_menu_code", it)
                    }

                BannerGroup.TypeLanding.MENU ->
                    put("board_id", clickedItem.boardId ?: 0)

                BannerGroup.TypeLanding.FEED ->
                    put("feed_id", clickedItem.feedId)
            }
        }
        val event = ClickEvent.HOME_BANNER
        val logEvent = GaltaLinEvent()
        // The fixed action, scene and classifier go into params, and the click details go into
        // extras.
        logEvent.params["action_id"] = "click"
        logEvent.params["scene_id"] = event.sceneId
        logEvent.params["classifier"] = "sdk_home_banner_click"
        logEvent.extras.putAll(params)
        logEvent.send(LogDispatchType.DIRECT)
    }
}
