/*
 * Holds one Gson instance shared by callers such as ChatMessageTimeDiscount.
 */
package com.lorrotor.androidplugin.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }
}
