/*
 * Answers feature checks from the API level, which is read once into sdkInt when the class is
 * initialized. Only the window layout type check depends on that value, while isAvailable and
 * isEnabled return true unconditionally.
 */
package app.util

import android.os.Build

abstract class FeatureSupport {

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0

        @JvmField
        val sdkInt = Build.VERSION.SDK_INT

        /** PopupWindow.setWindowLayoutType can be called directly (API 23+). */
        @JvmStatic
        fun isWindowLayoutTypeSupported(): Boolean = sdkInt >= Build.VERSION_CODES.M

        @JvmStatic
        fun isAvailable(): Boolean {
            return true
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            return true
        }

    }
}
