/*
 * Stand-in for the Baidu game SDK (not served by any registry reachable here). Init succeeds;
 * login signs in with the device's Baidu account (standin.StoreUser; 0) or is cancelled (-20); the
 * pay screen answers cancelled (-30) unless StoreUser.pays (0); the exit dialog is confirmed.
 */
package com.baidu.gamesdk;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import standin.StoreUser;

public class BDGameSDK {
    private static String uid;
    private static String accessToken;

    public static void initApplication(Application application) {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
        listener.onResponse(0, "init success", null);
    }

    public static void login(Activity activity, IResponse<Void> listener) {
        Account account = StoreUser.account(activity, "com.baidu");
        if (account == null) {
            listener.onResponse(-20, "login cancelled", null);
            return;
        }
        uid = account.name;
        accessToken = StoreUser.token(activity, account);
        listener.onResponse(0, "login success", null);
    }

    public static boolean isLogined() {
        return uid != null;
    }

    public static void logout() {
        uid = null;
        accessToken = null;
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
        if (StoreUser.pays) {
            listener.onResponse(0, order.getCooperatorOrderSerial(), order);
        } else {
            listener.onResponse(-30, "pay cancelled", order);
        }
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
    }

    public static void showFloatView(Activity activity) {
    }

    public static void closeFloatView(Activity activity) {
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
