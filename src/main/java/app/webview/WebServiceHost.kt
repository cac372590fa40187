package app.webview

import android.app.Activity

/** The page that hosts the URL plugins. */
interface WebServiceHost {
    fun getParentActivity(): Activity
}
