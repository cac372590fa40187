/*
 * Stand-in for the Changyou pay SDK (not served by any registry reachable here). QQ login signs in
 * with the device's QQ account (standin.StoreUser) or is cancelled; WeChat login needs the WeChat
 * app, which is not here; the pay screen is left unpaid unless StoreUser.pays (the SDK's server
 * delivers, so only the log tells the outcome).
 */
package com.changyoufun.pay;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StoreUser;

public class sdk {
    private static final String TAG = "changyousdk";
    private Application application;
    private String url;

    public void applicationInit(Application application) {
        this.application = application;
    }

    public void Init(Activity activity) {
    }

    public void activityResume(Activity activity) {
    }

    public void activityPause(Activity activity) {
    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void SetURL(String url) {
        this.url = url;
    }

    public void Pay(String orderId, String itemId, String itemName, String price, String orderJson) {
        Log.i(TAG, "pay " + orderId + " " + itemId + " " + price + " at " + url + ": " + (StoreUser.pays ? "paid" : "cancelled"));
    }

    public void loginWeiXin() {
        Log.i(TAG, "loginWeiXin: WeChat is not installed");
    }

    public void loginQQ(String scope, IUiListener listener) {
        Account account = StoreUser.account(application, "com.tencent.mobileqq");
        if (account == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", account.name)
                    .put("access_token", StoreUser.token(application, account)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }

    public void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction " + action + " " + params);
    }
}
