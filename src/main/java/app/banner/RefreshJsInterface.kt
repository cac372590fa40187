package app.banner

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The page's "NngSdk" object: lets a page turn pull-to-refresh on or off.
 */
class RefreshJsInterface(private val swipeLayout: SwipeRefreshLayout) {
    @JavascriptInterface
    fun setRefreshEnabled(enabled: Boolean) {
        Handler(Looper.getMainLooper()).post { swipeLayout.isEnabled = enabled }
    }
}
