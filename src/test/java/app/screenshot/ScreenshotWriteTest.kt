/*
 * A change notice on a media-store image URI makes ScreenshotDetector query that row, and Gallery
 * answers with a row that looks like a screenshot, so the detector shows its dialog. The dialog's
 * write button then opens FeedWriteFragment in the SDK popup with the same URI among its photos.
 * tearDown finishes the SDK and drains the main looper before stopping the server, so work posted
 * during shutdown still runs.
 */
package app.screenshot

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.NngTestServer
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import editor.FeedWriteFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screenshot added to the media store offers writing a post with it. */
@RunWith(RobolectricTestRunner::class)
class ScreenshotWriteTest {
    /** The media store's rows, as the gallery writes them. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers any query with one row in the requested columns. The display-name column gets
         * "Screenshot_1.png" and every other column gets the screenshots folder path. A null
         * projection fails on the double-bang.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(projection!!.map { if (it == DISPLAY_NAME) "Screenshot_1.png" else "Pictures/Screenshots/" }) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val env = NngTestServer()

    @After
    fun tearDown() {
        NNGLink.finishSdk()
        // Runs what finishSdk posted before the server goes away.
        shadowOf(Looper.getMainLooper()).idle()
        env.stop()
    }

    @Test
    fun aScreenshotShowsTheDialogWhoseWriteButtonOpensTheWriteScreenWithIt() {
        shadowOf(env.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Registered under the "media" authority, which MediaStore URIs use, so the detector's
        // queries reach Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val shot = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")
        env.activity.contentResolver.notifyChange(shot, null)
        waitFor { ScreenshotDetector.dialog?.isShowing == true }

        ScreenshotDetector.dialog!!.findViewById<View>(R.id.dlg_popup_screenshot_detect_write_iv).performClick()
        waitFor { ActivityHolder.popupDialog?.dispatcher?.peekTop()?.page is FeedWriteFragment }
        val write = ActivityHolder.popupDialog!!.dispatcher.peekTop()!!.page as FeedWriteFragment
        // The shot is expected at index 3 of the adapter's photo items. The click has also cleared
        // the detector's dialog.
        assertEquals(shot, (write.adapter!!.photoItems[3] as PhotoUriContent).photoUri)
        assertEquals(null, ScreenshotDetector.dialog)
    }

    companion object {
        private const val DISPLAY_NAME = MediaStore.Images.Media.DISPLAY_NAME
    }
}
