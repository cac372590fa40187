/*
 * Hosts a WebView that shows community pages and routes its page events through this view.
 * createView inflates the layout, configures the WebView, cookies, URL plugins and chrome client,
 * then applies any pending URL. A String passed to applyPendingData must come after createView,
 * because it loads into the lateinit webView. A lounge detail URL is first swapped for an auth
 * URL. When that page finishes, onPageFinished hands the saved detail URL and login token to page
 * script. If a sub-resource fails first, the detail URL is loaded directly instead. Detaching from
 * the window pauses the WebView and destroys it.
 */
package com.navercorp.nng.android.sdk.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import network.ServiceProvider

import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.CallbackEvent
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService
import com.navercorp.nng.android.sdk.ui.webkit.VideoEnabledWebView

import app.log.LoggerFactory

import app.banner.RefreshJsInterface
import app.base.BaseStackView
import app.feed.ChromeClient
import app.feed.PluginWebViewClient
import app.feed.WebViewListener

import app.webview.ExternalHostPlugin
import app.webview.GlinkSchemePlugin
import app.webview.LogoutUrlPlugin
import app.webview.NaverLoginPlugin
import app.webview.NaverReportPlugin
import app.webview.NavergameSdkPlugin
import app.webview.FileChooserHost
import webview.FileUploader
import app.webview.WebServiceHost

internal class WebViewFragment : BaseStackView, FileChooserHost, WebServiceHost,
    WebViewListener {

    lateinit var root: View
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var webView: VideoEnabledWebView
    lateinit var webChromeClient: ChromeClient
    var pageFinishedListener: WebViewListener? = null

    lateinit var webViewClient: PluginWebViewClient

    lateinit var webViewFileUploader: FileUploader

    var firstLoadingUrl: String? = null
    /**
     * Holds the lounge detail URL while the auth page loads. It is cleared once onPageFinished or
     * onReceivedError has consumed it.
     */
    var oauthLandingUrl: String? = null

    /**
     * Set only by onReceivedError and consumed by the next onPageFinished.
     */
    var fallbackUrl: String? = null

    var initialized: Boolean = false

    var loadingTime = 0L

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val webViewLogger = LoggerFactory.create("WegView")

    var apiServiceViewModel: ArticleServiceViewModel =
        ArticleServiceViewModel.getInstance()

    var JAVASCRIPT_INTERFACE_ANDROID: String = "NngSdk"

    var useCookieManager: Boolean = true

    /**
     * A String is a URL to load, a CallbackEvent has its action run, and null or any other type
     * does nothing.
     */
    override fun applyPendingData(data: Any?) {
        if (data is String) {
            firstLoadingUrl = data

            // Both substrings may appear anywhere in the URL. For example, a path like
            // /sdk_lounge/game/board/detail/12 matches, while /sdk_lounge/home does not.
            val oauthSupportedClient = "/sdk_lounge/"
            val oauthSupportedPath = "/board/detail/"
            // Lounge detail pages are opened through the auth URL first; the detail page follows once it has loaded
            if (firstLoadingUrl?.contains(oauthSupportedClient) == true &&
                firstLoadingUrl?.contains(oauthSupportedPath) == true
            ) {
                oauthLandingUrl = firstLoadingUrl
                ServiceProvider.initialize()
                // The page actually loaded becomes the URL returned by the auth service. The
                // detail URL waits in oauthLandingUrl.
                firstLoadingUrl =
                    ServiceProvider.create<NNGCommunityWebService.ApiService>(NNGCommunityWebService)
                        .getRequestAuthUrl().url
            }

            firstLoadingUrl?.let {
                webView.loadUrl(it)
            }
        }

        if (data is CallbackEvent) {
            data.action.invoke()
        }
    }

    override fun getParentActivity(): Activity {
        // Throws NullPointerException when ActivityHolder has no activity.
        return ActivityHolder.activity!!
    }

    override fun onHidden() {
        webViewLogger.logDebug("onDestroy")
    }

    fun setParentActivityForFullscreen(activity: Activity) {
        webChromeClient.activity = activity
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        val currentTime = System.currentTimeMillis()
        // The landing URL is pending only while the auth page is the page being loaded. When the
        // user is logged in, the script gets "Bearer " followed by the token. Otherwise it gets
        // the literal text null.
        if (!oauthLandingUrl.isNullOrEmpty()) {
            if (NaverLoginAdapter.isLogin(ActivityHolder.activity!!)) {
                webView.loadUrl(
                    "javascript:window.nng.onLoadDetail(\"${
                        "Bearer " + NaverLoginAdapter.token(
                            ActivityHolder.activity!!
                        )
                    }\",\"$oauthLandingUrl\");"
                )
            } else {
                webView.loadUrl(
                    "javascript:window.nng.onLoadDetail(\"null\",\"$oauthLandingUrl\");"
                )
            }
            // Clearing the pending URL keeps later page finishes from running the script again.
            firstLoadingUrl = oauthLandingUrl
            oauthLandingUrl = null
        } else if (!fallbackUrl.isNullOrEmpty()) {
            webView.loadUrl(fallbackUrl!!)
            firstLoadingUrl = fallbackUrl
            fallbackUrl = null
        }
        pageFinishedListener?.onPageFinished(webView, url)

        // Flushes cookies to persistent storage after each finished page.
        if (useCookieManager) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.flush()
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        webViewLogger.logDebug("onCreate")
    }

    override fun createView(inflater: LayoutInflater): View {
        // With attachToRoot true, inflate returns this view itself, so root is this view.
        root = inflater.inflate(R.layout.nng_frag_webview, this, true)
        swipeLayout = root.findViewById<View>(R.id.nng_refresh_layout) as SwipeRefreshLayout
        webView = root.findViewById<View>(R.id.nng_webview) as VideoEnabledWebView

        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Adds the SDK tag at the " wv" marker. A user agent without that marker stays unchanged.
        webView.settings.userAgentString = webView.settings.userAgentString.replace(
            " wv",
            "wv nng-1.3.6"
        )
        webView.setVerticalScrollbarOverlay(true)
        webView.setHorizontalScrollbarOverlay(true)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.requestFocus()

        val jsInterface = RefreshJsInterface(swipeLayout)
        // The interface name is read only at this point, so changing JAVASCRIPT_INTERFACE_ANDROID
        // later has no effect on this WebView.
        webView.addJavascriptInterface(jsInterface, JAVASCRIPT_INTERFACE_ANDROID)
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Cached resources are used even when stale, and the network is used only when nothing is
        // cached.
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        webView.settings.useWideViewPort = true
        webView.settings.setEnableSmoothTransition(true)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.NNG_g_d8, null))

        apiServiceViewModel = ArticleServiceViewModel.getInstance()

        // Enable cookies & third party cookies
        if (useCookieManager) {
            // Any exception is swallowed, and the WebView then runs without these cookie settings.
            try {
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                cookieManager.setAcceptThirdPartyCookies(webView, true)
            } catch (ex: Exception) {
                // Unable to use CookieManager class
            }
        }

        // Each plugin is given this view as its host.
        webViewClient = PluginWebViewClient(this).apply {
            addPlugin(ExternalHostPlugin(this@WebViewFragment))
            addPlugin(NaverLoginPlugin(this@WebViewFragment))
            addPlugin(NaverReportPlugin(this@WebViewFragment))
            addPlugin(LogoutUrlPlugin(this@WebViewFragment))
            addPlugin(GlinkSchemePlugin(this@WebViewFragment))
            addPlugin(NavergameSdkPlugin(this@WebViewFragment))
        }

        // Reads ActivityHolder.activity once, at view creation.
        webViewFileUploader = FileUploader(ActivityHolder.activity)

        // Sends page events to this view's overrides, which run their own handling and then
        // forward to pageFinishedListener.
        webViewClient.listener = this
        webChromeClient = ChromeClient()
        webChromeClient.fragment = this
        // setParentActivityForFullscreen can replace this activity later.
        webChromeClient.activity = ActivityHolder.activity

        webView.setWebViewClient(webViewClient)
        webView.setWebChromeClient(webChromeClient)

        // Pull-to-refresh reloads the current page. onPageStarted then hides the spinner.
        swipeLayout.setOnRefreshListener {
            reloadPage(this)
        }

        initialized = true
        // Reapplies a URL stored before the view existed. A null URL fails the String check and
        // loads nothing.
        applyPendingData(firstLoadingUrl)

        return root
    }

    private fun reloadPage(fragment: WebViewFragment) {
        fragment.webView.reload()
    }

    override fun onReceivedError(view: WebView, errorCode: Int, isForMainFrame: Boolean) {
        // An unknown error outside the main frame keeps the landing page to be loaded once the page finishes
        if (errorCode == -1 && !isForMainFrame && !oauthLandingUrl.isNullOrEmpty()) {
            fallbackUrl = oauthLandingUrl
            oauthLandingUrl = null
        }
        pageFinishedListener?.onReceivedError(webView, errorCode, isForMainFrame)
    }

    override fun onPageStarted(webView: WebView, url: String?) {
        loadingTime = System.currentTimeMillis()
        // Hides the pull-to-refresh spinner whenever a new load starts.
        swipeLayout.setRefreshing(false)
        pageFinishedListener?.onPageStarted(webView, url)
    }

    override fun onViewCreated(webView: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(webView, savedInstanceState)
    }

    /**
     * Depends on createView having set swipeLayout.
     */
    override fun getAnchorViewUsingByKeyboardDetector(): View {
        return swipeLayout
    }

    override fun onPagePause() {
        webViewLogger.logDebug("onPause")
    }

    override fun onPageResume() {
        webViewLogger.logDebug("onResume")
    }

    override fun onViewAttached() {
        webViewLogger.logDebug("onResume")
    }

    override fun onViewDetached() {
        webViewLogger.logDebug("onStop")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        webView.resumeTimers()
        webView.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is dropped first, so no outside callbacks run during teardown. After
        // destroy, this WebView must not be loaded again.
        pageFinishedListener = null
        webView.onPause()
        webView.pauseTimers()
        webView.destroy()
    }
}
