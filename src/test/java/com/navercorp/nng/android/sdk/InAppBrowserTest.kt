/*
 * Opens the in-app browser through ActivityTracker and builds the started activity from its
 * recorded intent. It then checks the view tree by position: loaded URL, progress bar updates,
 * handling of a market link, and closing.
 */
package com.navercorp.nng.android.sdk

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app browser. */
@RunWith(RobolectricTestRunner::class)
class InAppBrowserTest {
    private val env = NngTestServer()

    @After
    fun tearDown() {
        env.stop()
        // Cleared so the next test does not inherit a popup left by this one.
        ActivityHolder.popupDialog = null
    }

    @Test
    fun browserLoadsItsUrlShowsProgressAndCloses() {
        ActivityTracker.openInAppBrowser(env.activity, "https://www.example.com/terms")
        val browser = Robolectric.buildActivity(InAppBrowserActivity::class.java, shadowOf(env.activity).nextStartedActivity)
            .setup().get()
        // The column is the first child of the content root's first child; its children 0, 1 and 2
        // are read as close image, progress bar and web view, so reordering the layout breaks
        // these casts.
        val column = (browser.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        val web = column.getChildAt(2) as WebView
        assertEquals("https://www.example.com/terms", shadowOf(web).lastLoadedUrl)

        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, (column.getChildAt(1) as ProgressBar).visibility)
        assertEquals(40, (column.getChildAt(1) as ProgressBar).progress)
        // A market: link returns true, meaning the web view does not load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "market://details?id=game"))

        (column.getChildAt(0) as ImageView).performClick()
        assertTrue(browser.isFinishing)
    }
}
