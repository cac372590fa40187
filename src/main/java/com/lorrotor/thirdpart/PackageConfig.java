package com.lorrotor.thirdpart;

/**
 * Build settings of the channel packages. A debug build sends the channels' server requests to
 * debug_callback_url, and its store prices are in ten-thousandths instead of hundredths.
 */
public class PackageConfig {
    public static boolean debug = false;
    public static String debug_callback_url = "";
    public static int UC_GAMEID = 0;
}
