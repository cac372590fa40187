/*
 * Lets page JavaScript end full-screen video: notifyVideoEnd posts to the main thread a call that
 * hides the WebView's custom view through its videoChromeClient, when one is set.
 */
package app.feed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import com.navercorp.nng.android.sdk.ui.webkit.VideoEnabledWebView

internal class VideoEndBridge(val webView: VideoEnabledWebView) {

    @JavascriptInterface
    fun notifyVideoEnd() {
        // JavaScript interface methods run off the main thread, so the view change is posted to
        // the main looper.
        Handler(Looper.getMainLooper()).post {
            hideCustomView(webView) // 전체화면 모드 빠져나오기
        }
    }

    companion object {
        fun hideCustomView(webView: VideoEnabledWebView) {
            if (webView.videoChromeClient != null) {
                webView.videoChromeClient!!.onHideCustomView()
            }
        }
    }
}
