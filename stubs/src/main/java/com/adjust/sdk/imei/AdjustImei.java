package com.adjust.sdk.imei;

/**
 * Stand-in for the Adjust v4 IMEI plugin (adjust-android-imei is not served here): switches on
 * IMEI reading for the sessions of the Adjust stand-in, which sends nothing anywhere.
 */
public class AdjustImei {
    static boolean isImeiToBeRead;

    public static void readImei() {
        isImeiToBeRead = true;
    }
}
