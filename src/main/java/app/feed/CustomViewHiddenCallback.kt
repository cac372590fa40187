/*
 * A function wrapper that tells a nullable CustomViewCallback its view is hidden; a null callback
 * does nothing.
 */
package app.feed

import android.webkit.WebChromeClient

class CustomViewHiddenCallback(val callback: WebChromeClient.CustomViewCallback?) : () ->
Unit {
    override fun invoke() {
        callback?.onCustomViewHidden()
    }
}
