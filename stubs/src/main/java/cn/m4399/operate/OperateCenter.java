/*
 * Stand-in for the 4399 operate SDK (not served by any registry reachable here). Init succeeds;
 * login signs in with the device's 4399 account (standin.StoreUser; code 0) or is cancelled (1);
 * the recharge screen is left unpaid (1) unless StoreUser.pays (0).
 */
package cn.m4399.operate;

import android.accounts.Account;
import android.app.Activity;

import standin.StoreUser;

public class OperateCenter {
    public interface OnInitGloabListener {
        void onInitFinished(boolean success, User user);

        void onUserAccountLogout(boolean isLogined, int resultCode);

        void onSwitchUserAccountFinished(User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean isSuccess, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String resultMsg);
    }

    private static final OperateCenter instance = new OperateCenter();
    private User user;

    public static OperateCenter getInstance() {
        return instance;
    }

    public static String getResultMsg(int resultCode) {
        return resultCode == 0 ? "success" : "cancelled";
    }

    public void setConfig(OperateCenterConfig config) {
    }

    public void init(Activity activity, OnInitGloabListener listener) {
        listener.onInitFinished(true, user);
    }

    public void destroy() {
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        Account account = StoreUser.account(activity, "cn.m4399");
        if (account == null) {
            listener.onLoginFinished(false, 1, null);
            return;
        }
        user = new User(account.name, StoreUser.token(activity, account));
        listener.onLoginFinished(true, 0, user);
    }

    public void recharge(Activity activity, int yuan, String orderNo, String productName, OnRechargeFinishedListener listener) {
        int code = StoreUser.pays ? 0 : 1;
        listener.onRechargeFinished(code == 0, code, "recharge " + orderNo + ": " + getResultMsg(code));
    }
}
