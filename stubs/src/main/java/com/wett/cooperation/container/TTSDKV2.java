/*
 * Stand-in for the TT (wett) game SDK (not served by any registry reachable here). Init succeeds;
 * login signs in with the device's TT account (standin.StoreUser; 0) or is cancelled (-1); the pay
 * screen answers cancelled (-1) unless StoreUser.pays (0). The player's logout at the SDK's float
 * view (logout) is told to the logout listener.
 */
package com.wett.cooperation.container;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import standin.StoreUser;

public class TTSDKV2 {
    private static final TTSDKV2 instance = new TTSDKV2();
    private String uid, session;
    private SdkCallback<String> logoutListener;

    public static TTSDKV2 getInstance() {
        return instance;
    }

    public void prepare(Application application) {
    }

    public void init(Activity activity, GameInfo info, boolean landscape, int gameType, SdkCallback<String> callback) {
        callback.onResult(0, "init ok");
    }

    public void onCreate(Activity activity) {
    }

    public void setLogoutListener(SdkCallback<String> callback) {
        logoutListener = callback;
    }

    public void logout() {
        uid = null;
        session = null;
        logoutListener.onResult(0, "logout");
    }

    public void login(Activity activity, SdkCallback<String> callback) {
        Account account = StoreUser.account(activity, "com.wett");
        if (account == null) {
            callback.onResult(-1, "login cancelled");
            return;
        }
        uid = account.name;
        session = StoreUser.token(activity, account);
        callback.onResult(0, uid);
    }

    public boolean isLogin() {
        return uid != null;
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }

    public String getGameId() {
        return "";
    }

    public void pay(Activity activity, PayInfo info, SdkCallback<String> callback) {
        callback.onResult(StoreUser.pays ? 0 : -1, info.getCpTradeNo());
    }

    public void submitGameRoleInfo(Activity activity, String serverId, String roleId, String roleName, int level, String extend) {
    }

    public void uninit(Activity activity, SdkCallback<String> callback) {
        callback.onResult(0, "uninit");
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFloatView(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
