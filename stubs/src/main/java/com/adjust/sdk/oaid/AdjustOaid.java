package com.adjust.sdk.oaid;

import android.content.Context;

/**
 * Stand-in for the Adjust v4 OAID plugin (adjust-android-oaid 4.x is not served here): switches
 * on OAID reading for the sessions of the Adjust stand-in, which sends nothing anywhere.
 */
public class AdjustOaid {
    static boolean isOaidToBeRead;

    public static void readOaid(Context context) {
        isOaidToBeRead = true;
    }
}
