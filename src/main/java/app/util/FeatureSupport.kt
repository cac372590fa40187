package app.util

abstract class FeatureSupport {

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0

        /**
         * Both checks return true regardless of device or state.
         */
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
