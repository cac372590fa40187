/*
 * PermissionRequester asks through a fragment that ActivityTracker finds on the activity. answer()
 * waits for that fragment, checks the permission names in the request Robolectric recorded, and
 * delivers one result straight to the fragment's onRequestPermissionsResult. The file-chooser test
 * opens a web page in the SDK popup and calls its chrome client's onShowFileChooser. Each pick is
 * fed back through the lifecycle fragment's onActivityResult, and the test reads the URIs that the
 * web view's callback receives.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.base.PermissionFragment
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.ArticleOpenTask
import com.navercorp.nng.android.sdk.NngTestServer
import com.navercorp.nng.android.sdk.NngTestServer.Companion.waitFor
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Runtime permissions through the SDK's hidden fragment, and the web file chooser. */
@RunWith(RobolectricTestRunner::class)
class PermissionAndFileChooserTest {
    private val env = NngTestServer()
    private val granted = PackageManager.PERMISSION_GRANTED
    private val denied = PackageManager.PERMISSION_DENIED

    @After
    fun tearDown() {
        env.stop()
        ActivityHolder.popupDialog = null
    }

    private fun answer(type: PermissionType, result: Int) {
        waitFor { ActivityTracker.findPermissionFragment() != null }
        // Robolectric records the permission request as an activity started for result, with the
        // requested names in this extra.
        val request = shadowOf(env.activity).nextStartedActivityForResult.intent
        assertArrayEquals(type.permissions, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
        // The result array holds one entry: the given grant or denial.
        ActivityTracker.findPermissionFragment()!!.onRequestPermissionsResult(type.requestCode, type.permissions, intArrayOf(result))
    }

    @Test
    fun aGrantReachesTheCallerAndADenialOffersSettingsOrLater() {
        val results = ArrayList<Boolean>()
        PermissionRequester.requestPermission(env.activity, PermissionType.STORAGE_READ) { results.add(it) }
        answer(PermissionType.STORAGE_READ, granted)
        assertEquals(listOf(true), results)
        // A grant reaches the callback as true and shows the grant-success toast.
        assertEquals(env.activity.getString(R.string.common_permission_grant_success), ShadowToast.getTextOfLatestToast())

        PermissionRequester.requestPermission(env.activity, PermissionType.CAMERA) { results.add(it) }
        answer(PermissionType.CAMERA, denied)
        // A denial shows a dialog instead, and its negative button reports false to the callback.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.common_dialog_negative).performClick()
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun aWebFileInputGetsThePickedFile() {
        // All required permissions are granted first, so opening the chooser asks for none.
        shadowOf(env.activity.application).grantPermissions(*PermissionType.REQUIRED_PERMISSIONS.permissions)
        ArticleOpenTask(env.activity, env.server.url + "sdk_lounge/auth", false).invoke()
        waitFor { ActivityHolder.popupDialog?.dispatcher?.peekTop() != null }
        val page = ActivityHolder.popupDialog!!.dispatcher.peekTop()!!.page as WebViewFragment
        var picked: Array<Uri>? = null
        // Each call builds open-mode parameters with one accept type and capture off; picked holds
        // whatever the callback last received.
        fun choose(accept: String) = page.webChromeClient.onShowFileChooser(page.webView, ValueCallback { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf(accept)
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        })
        choose("image/*")
        // An image type starts a system chooser for result.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(env.activity).nextStartedActivityForResult.intent.action)
        val chooser = ActivityTracker.findLifecycleFragment() as PermissionFragment

        val photo = Uri.parse("content://media/external/images/media/5")
        // A result with data hands the picked URI to the callback as a one-element array.
        chooser.onActivityResult(128, Activity.RESULT_OK, Intent().setData(photo))
        assertArrayEquals(arrayOf(photo), picked)

        // a photo taken with the camera, then a video picked from the files
        choose("image/*")
        // For a camera shot, the photo is written to the file path the uploader prepared. A result
        // with no data then yields one URI for that file under the app's file provider authority.
        File(page.webViewFileUploader.filePath!!).writeText("jpeg")
        chooser.onActivityResult(128, Activity.RESULT_OK, null)
        assertEquals(env.activity.packageName + ".navergame.provider", picked!!.single().authority)
        // A video type with returned data gets that URI back unchanged.
        choose("video/*")
        val video = Uri.parse("content://media/external/video/media/9")
        chooser.onActivityResult(128, Activity.RESULT_OK, Intent().setData(video))
        assertArrayEquals(arrayOf(video), picked)
    }
}
