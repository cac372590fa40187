/*
 * Shows one feed as a list row. bind fills in the title, nickname, relative creation time, buff
 * and comment counts and the attachment area from a SimpleFeed, and stores the feed id in the root
 * view's tag. A row click reads that tag back, starts an authority check and article load for the
 * current activity through BoardAuthorityRequest, then sends a click log carrying the lounge and
 * feed ids. The click handler therefore relies on bind having run on a feed with detail before the
 * row is clicked.
 */
package app.feed

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.jackpot.ClickEvent
import app.login.Analytics
import app.util.DateFormatter
import com.navercorp.nng.android.glideadapter.GlideAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ArticleInfoLoader
import com.navercorp.nng.android.sdk.BoardAuthorityRequest
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.RepresentContentType
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType
import kotlin.jvm.internal.Ref

class FeedItemViewHolder(context: Context, itemView: ViewGroup) : BaseFeedViewHolder(itemView) {

    lateinit var rootView: ViewGroup
    lateinit var title: TextView
    lateinit var nick: TextView
    lateinit var createdAt: TextView
    lateinit var buffCount: TextView
    lateinit var commentCount: TextView
    lateinit var thumbImage: ImageView
    lateinit var thumbOutline: View
    lateinit var attachCount: TextView
    lateinit var attachVideo: View
    lateinit var bottomLine: View

    @Suppress("UNUSED_PARAMETER")
    private fun setContext(context: Context) {
    }

    /**
     * Finds each child view once here so that every bind only sets values and visibility.
     */
    init {
        setContext(context)
        rootView = itemView
        title = itemView.findViewById(R.id.nng_title_text)
        nick = itemView.findViewById(R.id.nng_nick_name)
        createdAt = itemView.findViewById(R.id.nng_create_at)
        buffCount = itemView.findViewById(R.id.nng_buff_count)
        commentCount = itemView.findViewById(R.id.nng_comment_count)
        thumbImage = itemView.findViewById(R.id.nng_image_thumb)
        thumbOutline = itemView.findViewById(R.id.nng_thumb_outline)
        attachCount = itemView.findViewById(R.id.nng_attach_count)
        attachVideo = itemView.findViewById(R.id.nng_attach_video)
        bottomLine = itemView.findViewById(R.id.nng_item_line_bottom)
        // it is the clicked root view, whose tag bind sets to the feed id.
        rootView.setOnClickListener {
            openArticleDetail(this, it)
        }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        private fun openArticleDetail(holder: FeedItemViewHolder, view: View) {
            // Requires a Long feed id in the tag; a null tag or a tag of another type makes this
            // cast throw before anything is logged.
            val feedId = view.tag as Long
            val act = ActivityHolder.activity
            // With no current activity, no loader or request is created, but the click log below
            // is still sent.
            if (act != null) {
                ActivityHolder.activity = act
                // The loader and the request are given the same Ref holding the view model
                // instance, so both read one holder.
                val viewModelRef = Ref.ObjectRef<ArticleServiceViewModel>()
                viewModelRef.element = ArticleServiceViewModel.getInstance()
                val loader = ArticleInfoLoader(viewModelRef, act, feedId, false)
                val request = BoardAuthorityRequest(viewModelRef, feedId, act, loader)
                // The request starts before the log is built, so the log goes out whether or not
                // an activity exists.
                request.invoke()
            }

            val dataMap = HashMap<String, Any>().apply {
                put("lounge_id", Analytics.registry.defaultClient.loungeId)
                put("feed_id", feedId)
            }
            val event = ClickEvent.ARTICLE_LIST_DETAIL
            val logEvent = GaltaLinEvent()
            logEvent.params["action_id"] = "click"
            logEvent.params["scene_id"] = event.sceneId
            logEvent.params["classifier"] = "sdk_article_list_detail"
            logEvent.extras.putAll(dataMap)
            logEvent.send(LogDispatchType.DIRECT)
        }
    }

    override fun bind(feed: SimpleFeed?, isLast: Boolean) {
        // A null feed returns at once and leaves every view as a previous bind left it.
        feed ?: return
        nick.text = Html.fromHtml(feed.user?.nickname)
        buffCount.text =
                feed.feed?.buff.toString()

        commentCount.text =
                feed.feed?.commentCount.toString()

        // Only the last row hides its divider line.
        bottomLine.visibility = if (isLast) View.GONE else View.VISIBLE
        val feedDetail = feed.feed
        // Without feed detail, the tag, title, time and attachment views keep their earlier
        // values.
        if (feedDetail != null) {
            rootView.tag = feedDetail.feedId
            title.text = Html.fromHtml(feedDetail.title)
            // createdDate is parsed with the pattern yyyyMMddHHmmss, four-digit year down to
            // seconds, before being turned into relative text.
            val createdTme = DateFormatter.parseDate(feedDetail.createdDate, "yyyyMMddHHmmss")
            createdAt.text = DateFormatter.formatRelativeTime(createdTme)
            val contentObj = feedDetail.representContent
            if (contentObj != null) {
                val imageUrl = contentObj.imageUrl
                // only an empty url hides the thumbnail, a missing one still shows it
                if (imageUrl == null || imageUrl.isNotEmpty()) {
                    thumbImage.visibility = View.VISIBLE
                    thumbOutline.visibility = View.VISIBLE
                    // Glide loads the thumbnail into thumbImage through the activity held by
                    // ActivityHolder.
                    GlideAdapter.loadImage(
                        ActivityHolder.activity,
                        feed.feed?.representContent?.imageUrl,
                        thumbImage,
                        false
                    )
                } else {
                    thumbImage.visibility = View.GONE
                    thumbOutline.visibility = View.GONE
                }
                // Only VIDEO content shows the video badge; every other type hides it.
                when (contentObj.contentType) {
                    RepresentContentType.VIDEO -> {
                        attachVideo.visibility = View.VISIBLE
                    }
                    else -> {
                        attachVideo.visibility = View.GONE
                    }
                }
                // The count badge shows only for more than one item: a count of 3 shows "3", while
                // 1 or 0 hides it.
                if (contentObj.count > 1) {
                    attachCount.text = contentObj.count.toString()
                    attachCount.visibility = View.VISIBLE
                } else {
                    attachCount.visibility = View.GONE
                }

            } else {
                // With no represent content, all four attachment views are hidden, so a recycled
                // row shows none of them.
                thumbImage.visibility = View.GONE
                thumbOutline.visibility = View.GONE
                attachCount.visibility = View.GONE
                attachVideo.visibility = View.GONE
            }
        }

    }
}
