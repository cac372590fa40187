/*
 * Reads display sizes, converts dp to pixels and looks up system bar heights for one Context. Both
 * size methods query the default display through WindowManager. They substitute a fixed 480x800
 * portrait or 800x480 landscape size when the query throws or reports a width under 100 pixels.
 * The shared instance slot is read by KeyboardDetector, which throws IllegalStateException while
 * the slot is still null.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

class DisplayHelper(val context: Context) {
    /**
     * 화면 크기를 리턴한다.
     */
    fun getScreenSize(): Point {
        var screenSize: Point? = null
        try {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            screenSize = Point()
            // getSize reports the area available to the app, whereas getRealScreenSize uses
            // getRealSize, which includes the system decorations.
            display.getSize(screenSize)
        } catch (e: Exception) {
        }

        if (screenSize == null || screenSize.x < 100) {

            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenSize = Point(800, 480)
            } else {
                screenSize = Point(480, 800)
            }
        }
        return screenSize
    }

    /**
     * 전체 화면(NavigationBar 포함..) 크기를 리턴한다.
     */
    fun getRealScreenSize(): Point {
        var screenSize: Point? = null
        try {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            screenSize = Point()
            display.getRealSize(screenSize)
        } catch (e: Exception) {
        }

        if (screenSize == null || screenSize.x < 100) {

            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenSize = Point(800, 480)
            } else {
                screenSize = Point(480, 800)
            }
        }
        return screenSize
    }

    fun dpToPx(dp: Float): Int {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        // Multiplies dp by the display density and rounds to the nearest pixel. For example, 1.5dp
        // at density 2.75 is 4.125, which gives 4.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm))
    }

    /**
     * 주의: 제조사마다 값이 다를 수 있다.
     */
    fun getNavigationBarHeight(): Int {
        val result = 0

        // getIdentifier returns 0 when the framework dimension is absent, and in that case the
        // method returns 0.
        var resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            return context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 주의: 제조사마다 값이 다를 수 있다.
     */
    fun getStatusBarHeight(): Int {
        var result = 0

        // Looks up the framework status_bar_height dimension in pixels, or returns 0 when it is
        // not found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            return context.resources.getDimensionPixelSize(resourceId)
        }

        return result
    }

    companion object {

        @JvmField
        var instance: DisplayHelper? = null

    }
}
