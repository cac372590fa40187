package com.navercorp.nng.android.sdk

import android.app.Activity
import android.os.Bundle
import app.base.ActivityLifecycleTracker
import app.screenshot.ScreenshotDetector

/**
 * Follows the game activity for screenshot detection: back in front, it is the SDK's activity
 * again and detection is on; in the background, detection is off.
 */
class ActivityCallback(activity: Activity?) : ActivityLifecycleTracker(activity) {
    override fun onForeground(activity: Activity?) {
        ActivityHolder.activity = activity
        ScreenshotDetector.enabled = true
    }

    override fun onBackground(activity: Activity?) {
        ScreenshotDetector.enabled = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
