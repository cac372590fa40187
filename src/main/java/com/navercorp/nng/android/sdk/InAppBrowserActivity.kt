/*
 * Shows the page named by the "URL" intent extra in a WebView built in code, stacked vertically
 * under a close button and a thin progress bar. The two WebView clients get this activity. Pause,
 * resume and destroy are passed on to the WebView. The close button is the only view given the
 * click listener, and clicking it finishes the activity.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.util.DisplayHelper

class InAppBrowserActivity : Activity(), View.OnClickListener {

    private lateinit var mWholeView: LinearLayout
    private lateinit var mWebView: WebView
    private lateinit var mImgCloseButton: ImageView
    /**
     * Internal, so other classes in the module can reach it; it starts hidden with a max of 100.
     */
    internal lateinit var mWebviewProgressbar: ProgressBar

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        mWebviewProgressbar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        // The height of 5 is raw pixels, not dp.
        mWebviewProgressbar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5)
        mWebviewProgressbar.visibility = View.GONE
        mWebviewProgressbar.max = 100

        mWebView = WebView(this).apply {
            // -1 is MATCH_PARENT; weight 1.0 gives the WebView all height left below the button
            // and bar.
            layoutParams = LinearLayout.LayoutParams(-1, -1, 1.0f)
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            // Drops the " wv" token from the default user agent, so "...; wv)" becomes "...;)".
            settings.userAgentString = settings.userAgentString.replace(" wv", "")
            setVerticalScrollbarOverlay(true)
            setHorizontalScrollbarOverlay(true)
            webViewClient = InAppBrowserWebViewClient(this@InAppBrowserActivity)
            webChromeClient = InAppBrowserChromeClient(this@InAppBrowserActivity)
            settings.apply {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
                javaScriptEnabled = true
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
                databaseEnabled = true
                domStorageEnabled = true
            }
        }

        mImgCloseButton = ImageView(this).apply {
            // 8dp side and 8.5dp top/bottom padding inside a 46x47dp box. currentScreen() throws if
            // DisplayHelper.instance is not set.
            setPadding(
                currentScreen().dpToPx(8.0f),
                currentScreen().dpToPx(8.5f),
                currentScreen().dpToPx(8.0f),
                currentScreen().dpToPx(8.5f)
            )
            setImageResource(R.drawable.ico_bottom_sheet_close)
            layoutParams = RelativeLayout.LayoutParams(currentScreen().dpToPx(46.0f), currentScreen().dpToPx(47.0f))
            isClickable = true
            setOnClickListener(this@InAppBrowserActivity)
        }

        mWholeView = LinearLayout(this).apply {
            layoutParams = RelativeLayout.LayoutParams(-1, -1)
            orientation = LinearLayout.VERTICAL
            background = context.resources.getDrawable(R.color.NNG_WT)
            // Add order sets the top-to-bottom order: button, progress bar, WebView.
            addView(mImgCloseButton)
            addView(mWebviewProgressbar)
            addView(mWebView)
        }

        setContentView(
            RelativeLayout(this).apply {
                layoutParams = RelativeLayout.LayoutParams(-1, -1)
                addView(mWholeView)
            })

        val url = intent.getStringExtra("URL")
        // A missing extra loads the empty string instead of passing null.
        mWebView.loadUrl(url ?: "")

        registerLayoutListener()
    }

    // Throws when the screen metrics singleton has not been set up yet.
    private fun currentScreen(): DisplayHelper =
        DisplayHelper.instance ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")

    private fun registerLayoutListener() {
        val activityRootView = mWholeView
        // Runs on every global layout pass of mWholeView, so it must stay cheap.
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener { checkVisibleDisplayFrame(activityRootView) }
    }

    private fun checkVisibleDisplayFrame(activityRootView: LinearLayout) {
        val rect = Rect()
        // Fills the Rect with the part of the window not covered by system UI such as the
        // keyboard.
        activityRootView.getWindowVisibleDisplayFrame(rect)
    }

    override fun onClick(view: View) {
        finish()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The WebView is stopped and detached from its parent before destroy(), since a WebView
        // must not be attached when it is destroyed.
        mWebView.stopLoading()
        (mWebView.parent as ViewGroup).removeView(mWebView)
        mWholeView.removeView(mWebView)
        mWebView.removeAllViews()
        mWebView.destroy()
    }

    public override fun onPause() {
        super.onPause()
        mWebView.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for every WebView in the process, not just this
        // one.
        mWebView.resumeTimers()
        mWebView.onResume()
    }

}
