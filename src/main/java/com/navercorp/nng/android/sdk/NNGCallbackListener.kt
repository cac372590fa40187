package com.navercorp.nng.android.sdk

/**
 * What the game hears from the SDK: its popup shown and closed, and the in-game menu code of a
 * banner tap.
 */
interface NNGCallbackListener {
    fun onSdkDidLoaded()

    fun onSdkDidUnloaded()

    fun onCallInGameMenuCode(code: String)
}
