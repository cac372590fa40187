/*
 * Handles the browser-side callbacks of a WebView: JavaScript dialogs the page opens (alert,
 * confirm, prompt, before-unload), new windows, full-screen custom views and file choosers.
 * onJsAlert, onJsConfirm, onCreateWindow and the custom-view handlers read the current activity
 * and popup state from the shared ActivityHolder. onJsPrompt and onJsBeforeUnload use the
 * WebView's own context, and onShowCustomView uses the activity field, which must be set first.
 * Each JS dialog handler returns true and hands its result to listeners on the dialog, or cancels
 * the result at once when no live activity exists.
 */
package app.feed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ActivityTracker
import com.navercorp.nng.android.sdk.LifecycleHelper
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.WindowOpenTask
import com.navercorp.nng.android.sdk.ui.WebViewFragment

import app.webview.FileChooserHost
import dialog.AlertDialogBuilder
import dialog.DialogHelper

import java.net.MalformedURLException
import java.net.URL

internal class ChromeClient() : WebChromeClient() {

    companion object {
        private val FRAME_LAYOUT_PARAMS = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Title for JS dialogs: "protocol://host" of the page, or the original url if it cannot be parsed
        @JvmStatic
        fun resolveDialogTitle(context: Context, url: String): String {
            // Data URLs have no protocol/host pair to show, so the default title resource is used.
            return if (URLUtil.isDataUrl(url)) {
                context.getString(R.string.common_js_title_default)
            } else {
                return try {
                    val parsedUrl = URL(url)
                    context.getString(R.string.common_js_title, parsedUrl.protocol + "://" + parsedUrl.host)
                } catch (e: MalformedURLException) {
                    url
                }
            }
        }
    }

    /**
     * Read only by onShowCustomView, which dereferences it with !!, so it must be set before a
     * page can enter full screen.
     */
    var activity: Activity? = null
    /**
     * When set, it must be a WebViewFragment, because onShowFileChooser casts it to that type.
     */
    var fragment: FileChooserHost? = null

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)

        // Closing a window is mapped to sending the popup dialog back; with no popup open, only
        // the base handling runs.
        if (ActivityHolder.popupDialog != null) {
            ActivityHolder.popupDialog!!.goBack()
        }
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val activity = ActivityHolder.activity
        if (activity != null) {
            // resultMsg is wrapped for the new fragment, and the opening is deferred by posting a
            // WindowOpenTask to ActivityTracker rather than done here.
            val transport = WebViewTransportCallback(resultMsg)
            val fragment = WebViewFragment(activity)
            ActivityHolder.activity = activity
            ActivityTracker.post(WindowOpenTask(fragment, transport))
        }

        // True is returned even when no activity exists and nothing was posted, so WebView counts
        // the window request as handled either way.
        return true
    }

    override fun onHideCustomView() {
        // The custom-view dialog is dismissed and cleared only while a popup dialog exists;
        // otherwise this call does nothing.
        if (ActivityHolder.popupDialog != null) {
            if (ActivityHolder.customViewDialog != null) {
                ActivityHolder.customViewDialog!!.dismiss()
                ActivityHolder.customViewDialog = null
            }
        }
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val activity: Activity? = ActivityHolder.activity
        // The dialog needs a live activity; otherwise the result is cancelled at once so the page
        // script is not left waiting for an answer.
        if (activity != null && !activity.isFinishing) {
            val positiveId = R.string.common_dialog_ok
            val positiveListener = JsPositiveListener(result, null)
            val cancelListener = JsCancelListener(result)

            val builder = AlertDialogBuilder(activity)
            builder.message = message
            builder.positiveText = builder.context.resources.getString(positiveId)
            builder.positiveListener = positiveListener

            val dialog = builder.build()
            // Back press cancels through cancelListener, but a touch outside the dialog does not
            // close it.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener(cancelListener)
            dialog.show()
        } else {
            result.cancel()
        }
        // Returning true tells WebView this client handles the dialog, so its default one is not
        // shown.
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val activity: Activity? = ActivityHolder.activity
        if (activity != null && !activity.isFinishing) {
            val positiveId = R.string.common_dialog_ok
            val positiveListener = JsPositiveListener(result, null)
            val negativeId = R.string.common_dialog_cancel
            val negativeListener = JsCancelListener(result)
            val cancelListener = JsCancelListener(result)
            val dismissListener = JsDismissListener(result)

            // The OK button gets the positive listener, while Cancel and a cancel by back press
            // each get their own JsCancelListener; a dismiss listener is attached as well.
            DialogHelper.show(activity, null, message, positiveId, positiveListener, negativeId, negativeListener, cancelListener, dismissListener, false)
        } else {
            result.cancel()
        }
        return true
    }

    override fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        run {
            // The custom prompt is used only when the user agent has a Chrome/ token whose major
            // version is at least 40; a user agent containing Chrome/120.0 gives release "120" and
            // version 120.
            val userAgent = webView.settings.userAgentString
            val chrome = "Chrome/"
            var pos = userAgent.indexOf(chrome, ignoreCase = false)
            // A Chrome/ token at index 0 counts as not found, just like a missing one; both fall
            // through to the default prompt.
            if (pos > 0) {
                val start = pos + chrome.length
                // The major version ends at the first dot after the token; with no dot the default
                // prompt is used.
                pos = userAgent.indexOf(".", start, ignoreCase = false)
                if (pos > 0) {
                    val release = userAgent.substring(start, pos)
                    // trim characters <= ' ' from both ends
                    var startPosition = 0
                    var endPosition = release.length - 1
                    var isStart = false
                    // The loop first moves startPosition past leading characters up to a space,
                    // then walks endPosition back; " 99 " ends with startPosition 1 and
                    // endPosition 2, and an all-blank string ends with startPosition past
                    // endPosition, giving an empty substring.
                    while (true) {
                        if (startPosition > endPosition) {
                            break
                        }
                        val isEnd = release[if (!isStart) startPosition else endPosition].code > ' '.code
                        if (!isStart) {
                            if (isEnd) {
                                isStart = true
                            } else {
                                startPosition++
                            }
                        } else {
                            if (isEnd) {
                                break
                            }
                            endPosition--
                        }
                    }

                    val version = try {
                        // An empty or non-numeric major version makes toInt throw, and the prompt
                        // goes to the default handler.
                        release.subSequence(startPosition, endPosition + 1).toString().toInt()
                    } catch (e: Exception) {
                        return super.onJsPrompt(webView, url, message, defaultValue, result)
                    }
                    if (version >= 40) {
                        // Unlike alert and confirm, this takes the activity from the WebView's own
                        // context rather than ActivityHolder.
                        val activity: Activity? = if (webView.context != null && webView.context is Activity) {
                            webView.context as Activity
                        } else {
                            null
                        }
                        if (activity != null && !activity.isFinishing) {
                            val title = resolveDialogTitle(activity, url)

                            val positiveId = R.string.common_dialog_ok
                            val negativeId = R.string.common_dialog_cancel

                            val cancelListener = JsCancelListener(result)

                            val dialogBuilder = AlertDialog.Builder(activity)
                            dialogBuilder.setTitle(title)
                            dialogBuilder.setOnCancelListener(cancelListener)

                            val inflater = LayoutInflater.from(activity)
                            val dialogView: View = inflater.inflate(R.layout.common_dialog_js_prompt, null)

                            // The inflated layout must hold an EditText with id value and a
                            // TextView with id message, or these casts throw; the prefilled input
                            // is passed to the positive listener along with result.
                            val input = dialogView.findViewById<View>(R.id.value) as EditText
                            input.setText(defaultValue)

                            val positiveListener = JsPositiveListener(result, input)
                            dialogBuilder.setPositiveButton(positiveId, positiveListener)

                            (dialogView.findViewById<View>(R.id.message) as TextView).text = message
                            dialogBuilder.setView(dialogView)
                            // The negative button gets a JsCancelListener separate from the one
                            // set for cancel.
                            dialogBuilder.setNegativeButton(negativeId, JsCancelListener(result))
                            dialogBuilder.setOnDismissListener(JsDismissListener(result))
                            dialogBuilder.show()

                            return true
                        } else {
                            // With no usable activity the result is cancelled and true returned,
                            // so neither this nor the default dialog appears.
                            result.cancel()
                            return true
                        }
                    }
                }
            }
        }
        // Reached when the user agent has no usable Chrome/ token or the version is below 40.
        return super.onJsPrompt(webView, url, message, defaultValue, result)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val activity = this.activity!!

        val listener = CustomViewHiddenCallback(callback)
        // The view is shown in a content dialog only while a popup dialog is open and the view is
        // non-null; otherwise the request is ignored.
        if (ActivityHolder.popupDialog != null && view != null) {
            LifecycleHelper.showContentDialog(activity, view, listener)
        }
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
// true == 명시적으로 처리 함
        if (fragment != null) {
            (fragment as WebViewFragment).webViewFileUploader.upload(filePathCallback, fileChooserParams)
            return true
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val activity: Activity? = if (view.context != null && view.context is Activity) {
            view.context as Activity
        } else {
            null
        }

        if (activity != null && !activity.isFinishing) {
            // Title and button texts come from the WebView's context resources, not from the page.
            val title = view.context.getString(R.string.common_js_dialog_before_unload_title)

            var dialogMessage = message
            // An empty page message is replaced with the common_js_dialog_before_unload string.
            if (message.isEmpty()) {
                dialogMessage = view.context.getString(R.string.common_js_dialog_before_unload)
            }

            val positiveId = R.string.common_js_dialog_before_unload_positive_button
            val positiveListener = JsPositiveListener(result, null)
            val negativeId = R.string.common_js_dialog_before_unload_negative_button
            val negativeListener = JsCancelListener(result)
            val cancelListener = JsCancelListener(result)
            val dismissListener = JsDismissListener(result)

            DialogHelper.show(activity, title, dialogMessage, positiveId, positiveListener, negativeId, negativeListener, cancelListener, dismissListener, false)
        } else {
            result.cancel()
        }

        return true
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }
}
