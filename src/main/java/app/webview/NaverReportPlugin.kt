/*
 * Opens report-page URLs outside the web view, wrapped in a login URL. canHandle claims hosts that
 * contain the report host name. handleUrl URL-encodes the original URL into the login page's url
 * parameter. It opens the result in a Custom Tabs browser chosen by findCustomTabsPackage, or in
 * the SDK's in-app browser when no package is picked. findCustomTabsPackage asks the package
 * manager for browsable http handlers and keeps those that also resolve the Custom Tabs service.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import com.navercorp.nng.android.sdk.ActivityTracker
import java.net.URLEncoder

class NaverReportPlugin(val host: WebServiceHost) : WebServicePlugin() {

    companion object {
        /**
         * Uses the Activity only for its packageManager. Returns null when no package qualifies.
         */
        fun findCustomTabsPackage(context: Activity): String? {
            val pm = context.packageManager
            // Get default VIEW intent handler.
            val activityIntent = Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE).setData(
                    Uri.fromParts("http", "", null)
                )

            // Get all apps that can handle VIEW intents.
            val resolvedActivityList =
                pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<String>()
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                serviceIntent.setPackage(info.activityInfo.packageName)
                // Check if this package also resolves the Custom Tabs service.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }

            // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
            // and service calls.
            var result : String? = null
            // A single supporting package wins outright. With several, the first of the two listed
            // browser packages found is used. Two unlisted browsers therefore give null, even
            // though both support Custom Tabs.
            if (packagesSupportingCustomTabs.size == 1) {
                result = packagesSupportingCustomTabs[0]
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                result = "com.android.chrome"
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                result = "com.google.android.apps.chrome"
            }
            return result
        }

    }

    override fun canHandle(url: String?): Boolean {
        Log.d("NaverReportUriPlugin", "url:" + url)
        val uri = Uri.parse(url)
        val host = uri.host ?: return false

        // contains also accepts longer hosts that embed the report host name.
        if (host.contains("srp2.naver.com")) {
            return true
        }

        return false
    }

    override fun handleUrl(view: WebView?, url: String?): Boolean {
        val activity = host.getParentActivity()

        try {
            val pkgName: String? = findCustomTabsPackage(activity)
            val builder = CustomTabsIntent.Builder()

            val customTabsIntent = builder.setShowTitle(true).build()

            // URLEncoder.encode(String) uses the platform default charset. The whole report URL,
            // including its own query, becomes one encoded value of url.
            val newReportUrl = "https://nid.naver.com/nidlogin.login?url=" + URLEncoder.encode(url)

            // Without a Custom Tabs package, the wrapped URL opens in the in-app browser instead.
            if (pkgName != null && pkgName.isNotEmpty()) {
                // Setting the package sends the Custom Tabs intent to the chosen browser instead
                // of letting the system pick.
                customTabsIntent.intent.setPackage(pkgName)
                customTabsIntent.launchUrl(activity, Uri.parse(newReportUrl))
            } else {
                ActivityTracker.openInAppBrowser(activity, newReportUrl)
            }

            // Any exception while building or launching is printed, and false is returned, leaving
            // the URL unconsumed.
            return true
        } catch (e: Exception) {
            println(e)
        }
        return false
    }

}
