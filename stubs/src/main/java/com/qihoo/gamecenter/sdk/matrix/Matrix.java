/*
 * Stand-in for the Qihoo 360 game SDK (not served by any registry reachable here). A login request
 * (function_code 257) signs in with the device's 360 account (standin.StoreUser) or is cancelled;
 * the pay screen (1025) answers cancelled unless StoreUser.pays.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONObject;

import standin.StoreUser;

public class Matrix {
    public static void initInApplication(Application application) {
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callback, boolean landscape) {
    }

    /** A login request: errno 0 with the access token, or -1 when the player cancels. */
    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        Account account = StoreUser.account(activity, "com.qihoo360");
        if (account == null) {
            callback.onFinished("{\"errno\":-1,\"errmsg\":\"login cancelled\"}");
        } else {
            callback.onFinished("{\"errno\":0,\"data\":{\"access_token\":"
                    + JSONObject.quote(StoreUser.token(activity, account)) + "}}");
        }
    }

    /** The pay screen: error_code 0 when paid, -1 when the player cancels. */
    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        callback.onFinished(StoreUser.pays ? "{\"error_code\":0}" : "{\"error_code\":-1,\"error_msg\":\"pay cancelled\"}");
    }

    public static void statEventInfo(Context context, HashMap<String, Object> info) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void destroy(Activity activity) {
    }
}
