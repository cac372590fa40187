/*
 * Stand-in for the Youmi (ymfx) game SDK (not served by any registry reachable here). Init
 * succeeds; login signs in with the device's Youmi account (standin.StoreUser) or fails; the pay
 * screen is closed unpaid (2) unless StoreUser.pays (0).
 */
package net.ymfx.android;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.ymfx.android.base.interfaces.YMInitSDKListener;
import net.ymfx.android.base.interfaces.YMPayResultListener;
import net.ymfx.android.base.interfaces.YMUserListener;
import net.ymfx.android.base.model.YMPayInfo;
import net.ymfx.android.base.model.YMUser;

import standin.StoreUser;

public class YMGameSDKManager {
    private static final YMGameSDKManager instance = new YMGameSDKManager();
    private YMUserListener userListener;

    public static YMGameSDKManager getInstance() {
        return instance;
    }

    public void initYmFxSDK(Activity activity, String appId, String appSecret, boolean landscape, YMInitSDKListener listener) {
        listener.onInitFinish(0, "init ok");
    }

    public void setUserListener(Activity activity, YMUserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity, String extra) {
        Account account = StoreUser.account(activity, "net.ymfx");
        if (account == null) {
            userListener.onLoginFailed("login cancelled", extra);
        } else {
            userListener.onLoginSuccess(new YMUser(account.name, StoreUser.token(activity, account)), extra);
        }
    }

    public void pay(Activity activity, YMPayInfo info, YMPayResultListener listener) {
        listener.onPayResult(StoreUser.pays ? 0 : 2, info.itemId);
    }

    public void appAttachBaseContext(Context context) {
    }

    public void appOnCreate(Activity activity) {
    }

    public void showToolBar(Activity activity) {
    }

    public void hideToolBar(Activity activity) {
    }

    public void onStart(Activity activity) {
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
