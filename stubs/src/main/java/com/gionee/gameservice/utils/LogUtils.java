/* Stand-in for the Gionee (Amigo) game SDK (not served by any registry reachable here): the SDK's log helper. */
package com.gionee.gameservice.utils;

import android.util.Log;

public class LogUtils {
    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
