/*
 * Stand-in for the Letv game SDK (not served by any registry reachable here). Login signs in with
 * the device's Letv account (standin.StoreUser) or is cancelled; the pay screen answers CANCEL
 * unless StoreUser.pays (SUCCESS), with the order number and price; the exit dialog is confirmed.
 */
package com.le.legamesdk;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import com.le.accountoauth.utils.LeUserInfo;
import com.letv.lepaysdk.smart.LePayInfo;

import standin.StoreUser;

public class LeGameSDK {
    public interface ActionCallBack {
        void onExitApplication();
    }

    public interface LoginCallback {
        void onLoginSuccess(LeUserInfo user);

        void onLoginFailure(int errorCode, String errorDesc);

        void onLoginCancel();
    }

    public interface PayCallback {
        void onPayResult(String payCode, String payInfo);
    }

    public interface ExitCallback {
        void onSdkExitConfirmed();

        void onSdkExitCanceled();
    }

    private static LeGameSDK instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new LeGameSDK();
        }
    }

    /** Null until init. */
    public static LeGameSDK getInstance() {
        return instance;
    }

    public void onCreate(Activity activity, ActionCallBack callback) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onExit(Activity activity, ExitCallback callback) {
        callback.onSdkExitConfirmed();
    }

    public void doLogin(Activity activity, LoginCallback callback, boolean showLoading) {
        Account account = StoreUser.account(activity, "com.letv");
        if (account == null) {
            callback.onLoginCancel();
        } else {
            callback.onLoginSuccess(new LeUserInfo(account.name, StoreUser.token(activity, account)));
        }
    }

    public void doPay(Activity activity, LePayInfo info, PayCallback callback) {
        callback.onPayResult(StoreUser.pays ? "SUCCESS" : "CANCEL", "order " + info.getCooperator_order_no() + ", price " + info.getPrice());
    }
}
