/*
 * Drives the SDK's post-writing screen against the test community server. @Before signs in and
 * opens the write screen for board 1. Each test fills the title, the body and, optionally, a small
 * PNG, then taps done. Posting runs in NNGStepwiseTaskService, which Robolectric never starts
 * itself, so runStartedServices hands each recorded start intent to one service instance. Outcomes
 * are read from the server's articles and photos, the popup's top page, dialogs and toasts.
 */
package editor

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.NngTestServer
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.util.progress.ProgressDialogHelper
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import picker.SystemFilePicker
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Writing a post with a photo through the posting service; its error paths. */
@RunWith(RobolectricTestRunner::class)
class FeedWriteTest {
    private val env = NngTestServer()
    /**
     * Kept across calls, so a retry reaches the same service instance and its task list.
     */
    private var service: ServiceController<NNGStepwiseTaskService>? = null
    /**
     * The last start id given; 2 means the post and its retry have both been started.
     */
    private var started = 0
    private lateinit var write: FeedWriteFragment

    @Before
    fun openWriteScreen() {
        var signedIn = false
        NNGLink.login(env.activity) { signedIn = it }
        waitFor { signedIn }
        ActivityTracker.openWrite(env.activity, 1)
        // Waits until the write screen is on top with board 1 already selected.
        waitFor { top() is FeedWriteFragment && (board()?.tag as? BoardContent)?.boardId == 1 }
        write = top() as FeedWriteFragment
    }

    @After
    fun tearDown() {
        // Runs the main-thread work that finishSdk leaves before the test server stops.
        NNGLink.finishSdk()
        shadowOf(Looper.getMainLooper()).idle()
        env.stop()
    }

    /**
     * The page on top of the popup's dispatcher, or null when no popup is open.
     */
    private fun top() = ActivityHolder.popupDialog?.dispatcher?.peekTop()?.page

    private fun board(): TextView? = (top() as? FeedWriteFragment)?.rv?.findViewById(R.id.item_feed_write_selected_board_tv)

    /**
     * Robolectric only records started services: the starts made so far go to the one posting
     * service here. A start made while they run (the retry that a failure's dismissed progress
     * popup asks for) waits for the next call, so the test sees it before it runs.
     */
    private fun runStartedServices() {
        // The sequence ends at the first null, which drains every start recorded so far.
        for (intent in generateSequence { shadowOf(env.activity).nextStartedService }.toList()) {
            // onCreate runs only for the first intent; later intents reuse the controller.
            val controller = service ?: Robolectric.buildService(NNGStepwiseTaskService::class.java, intent).create()
            service = controller
            controller.withIntent(intent).startCommand(0, ++started)
        }
    }

    private fun fill(title: String, body: String, photo: File?) {
        write.rv.findViewById<EditText>(R.id.item_feed_write_title_edit_tv).setText(title)
        write.rv.findViewById<EditText>(R.id.item_feed_write_body_edit_tv).setText(body)
        if (photo == null) return
        write.addButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The add button opens the system picker, which is never run, so its result is delivered
        // by hand.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(env.activity).nextStartedActivity.action)
        // the picker's result, as the activity hands it to the popup's fragment
        ActivityTracker.findLifecycleFragment()!!
            .onActivityResult(SystemFilePicker.REQUEST_CODE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The adapter holds four photo items once the picked file is in.
        waitFor { write.adapter!!.photoItems.size == 4 }
    }

    /** Sends the post once its progress popup shows (300 ms on). */
    private fun send() {
        write.doneTv.performClick()
        // Advances the main looper by 300 ms, the delay before the progress popup shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(ProgressDialogHelper.isShowing())
    }

    /**
     * An 8×6 RGB PNG, so the upload has a real image file.
     */
    private fun png() = File.createTempFile("photo", ".png").also {
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    /**
     * The message of the latest dialog, or null when there is no dialog or no message view.
     */
    private fun dialogText(): String? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(R.id.common_dialog_message)?.text?.toString()

    @Test
    fun aPostWithAPhotoIsUploadedThenPostedAndOpened() {
        fill("제목", "본문", png())
        send()
        // the progress popup's dismissal asks for a retry too
        waitFor { runStartedServices(); top() is WebViewFragment && started == 2 }

        val article = env.server.articles.single()
        assertEquals(listOf(1, "제목", "본문"), listOf(article.boardId, article.title, article.text))
        // The first uploaded photo gets file id 0, so the article's image is served from that
        // path.
        assertEquals("${env.server.url}photo/v1/files/0", article.imageUrl)
        // After posting, the popup opens the new article's detail page.
        assertTrue((top() as WebViewFragment).oauthLandingUrl!!.endsWith("/board/detail/${article.feedId}"))
        // which a posted post ignores
        assertTrue(service!!.get().tasks.isEmpty())
    }

    @Test
    fun aFailedUploadShowsItsErrorAndItsRetryPostsItOnce() {
        // The current network is kept so the retry can run with it restored.
        val manager = env.activity.application.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // With no active network, the upload fails before reaching the server.
        connectivity.setActiveNetworkInfo(null)
        fill("제목", "본문", png())
        send()
        runStartedServices()
        waitFor { dialogText() != null }
        assertEquals(env.activity.getString(R.string.api_error_default_message), dialogText())
        assertTrue(env.server.articles.isEmpty())
        // the progress popup's dismissal (after its exit transition) asks for the retry
        waitFor { shadowOf(env.activity).peekNextStartedService() != null }
        // The pending start is the retry and carries posting action 2.
        assertEquals(2, shadowOf(env.activity).peekNextStartedService().getIntExtra("PARAM_POSTING_SERVICE_ACTION", 0))

        connectivity.setActiveNetworkInfo(network)
        ShadowToast.reset()
        // Repeats until the posted toast shows, handing each start to the service on every turn.
        waitFor { runStartedServices(); ShadowToast.getTextOfLatestToast() == "글이 게시되었습니다." }
        // One article and one photo: the retry posted once and did not upload twice.
        assertEquals(1, env.server.articles.size)
        assertEquals(1, env.server.photos.size)
    }

    @Test
    fun anEmptyTitleIsRefused() {
        fill("", "본문", null)
        write.doneTv.performClick()
        // An empty title is refused with a dialog, and no posting service is started.
        assertEquals("제목을 입력해 주세요.", dialogText())
        assertNull(shadowOf(env.activity).nextStartedService)
    }
}
