/*
 * A popup dialog that holds a stack of pages. It keeps its back button and indicator in step with
 * the stack and with web page loads. Pushes, pops and finished page loads all call updateButtons.
 * goBack pops a page through ActivityTracker while more than one record remains, and closes the
 * dialog otherwise. The views and keyboard detector are set up in onCreate.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleRegistry
import app.feed.WebViewListener
import app.util.KeyboardDetector
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.BackPressEvent
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView

class PopupDialog constructor(context: Context, lifecycle: LifecycleRegistry, theme: Int) : BaseDialog(context, lifecycle, theme), WebViewListener {

    lateinit var contentView: FrameLayout
    lateinit var backButton: ImageView
    lateinit var closeButton: ImageView
    lateinit var indicator: IndicatorView
    lateinit var keyboardDetector: KeyboardDetector

    override fun onPageStarted(webView: WebView, url: String?) { }

    override fun onPageFinished(webView: WebView, url: String?) {
        updateButtons()
    }

    override fun onReceivedError(view: WebView, errorCode: Int, isMainFrame: Boolean) { }

    override fun onRecordPushed(stackRecord: StackRecord, size: Int) {
        updateButtons()
    }

    override fun onRecordPopped(stackRecord: StackRecord, size: Int) {
        updateButtons()
    }

    fun goBack() {
        // With one record left, going back closes the dialog instead of popping the last page.
        if(dispatcher.stackRecords.size > 1){
            val stack = dispatcher
            if(stack.stackRecords.size != 0) {
                // The pop is posted, so it runs later as a PopStackAction rather than here.
                ActivityTracker.post(PopStackAction(stack))
            }
        } else {
            dismiss()
        }
    }

    fun updateButtons() {
        val currStackRecord = dispatcher.peekTop()
        val record = currStackRecord ?: return
        val screen = record.page ?: return
        val topGroup = dispatcher.peekTop()
        val topStackPage = topGroup?.page
        val popupWebView = topStackPage as? WebViewFragment
        // Back shows when the top page is an initialized web view with history, or when there is
        // more than one record. For example, a single non-web page hides it.
        if(topStackPage != null && ((popupWebView != null && popupWebView.initialized && popupWebView.webView.canGoBack()) || dispatcher.stackRecords.size > 1)){
            backButton.visibility = View.VISIBLE
        } else {
            backButton.visibility = View.GONE
        }
        // The indicator follows the current top page's own showsIndicator choice.
        if(screen.showsIndicator()) {
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.GONE
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The keyboard detector is dismissed along with the dialog.
        keyboardDetector.dismissDetector()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.nng_popup_frame)
        keyboardDetector = KeyboardDetector()
        keyboardDetector.show(findViewById(R.id.root), this)
        contentView = findViewById(R.id.content_view)
        backButton = findViewById(R.id.back_btn)
        closeButton = findViewById(R.id.close_btn)
        indicator = findViewById(R.id.indicator)
        backButton.setOnClickListener {
            // The back button takes the same path as the system back key.
            onBackPressed()
        }

        closeButton.setOnClickListener {
            // The close button posts a back-press event with false instead of dismissing directly.
            ActivityTracker.post(BackPressEvent(false))
        }
    }
}
