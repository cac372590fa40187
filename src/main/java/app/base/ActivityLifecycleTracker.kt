/*
 * Counts started activities to report when the app moves to the foreground or background, judged
 * by the activity passed at construction. Each start increments the count and each stop decrements
 * it. onForeground fires when the count is zero before a start, and onBackground when it reaches
 * zero after a stop, but only if that activity's localClassName matches the stored name.
 * Subclasses supply the two callbacks; the other lifecycle methods only log or do nothing.
 */
package app.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.LoggerFactory

/**
 *  Activity Class 전용
 */
abstract class ActivityLifecycleTracker(activity: Activity?) : Application.ActivityLifecycleCallbacks {
    private val logger = LoggerFactory.getLogger("AppLifeCycleTracker")
    private var numStarted = 0
    private var mainActivityName: String? = null

    abstract fun onForeground(activity: Activity?)

    abstract fun onBackground(activity: Activity?)

    override fun onActivityStarted(activity: Activity) {
        logger.logDebug("AppLifeCycleTracker onActivityStarted $numStarted")
        // Example: with nothing started, starting the main activity fires onForeground and sets
        // the count to 1; if another activity starts first, nothing fires.
        if (numStarted == 0 && activity.localClassName == mainActivityName) {
            onForeground(activity)
        }
        numStarted++
    }

    override fun onActivityStopped(activity: Activity) {
        logger.logDebug("AppLifeCycleTracker onActivityStopped $numStarted")
        numStarted--
        if (numStarted < 0) {
            numStarted = 0 // init
        }
        if (numStarted == 0 && activity.localClassName == mainActivityName) {
            onBackground(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logger.logDebug("AppLifeCycleTracker onActivityCreated $numStarted")
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        logger.logDebug("AppLifeCycleTracker onActivityDestroyed $numStarted")
    }

    init {
        // A null activity leaves the name null, so the name comparisons in start and stop never
        // match.
        mainActivityName = activity?.localClassName
    }
}
