/*
 * Stand-in for the Tencent YSDK (not served by any registry reachable here): login on QQ or WeChat
 * with the device account of that app (standin.StoreUser; none: the player cancels), the login
 * record, and recharge, which the player leaves unpaid unless StoreUser.pays.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import android.accounts.Account;

import standin.StoreUser;

public class YSDKApi {
    private static Context context;
    private static UserListener userListener;
    private static UserLoginRet record = new UserLoginRet();

    public static void onCreate(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.id;
        Account account = StoreUser.account(context, platform.pkg);
        if (account != null) {
            ret.ret = 0;
            ret.open_id = account.name;
            ret.nick_name = account.name;
            ret.token = StoreUser.token(context, account);
            ret.pf = platform.name();
            record = ret;
        }
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
        record = new UserLoginRet();
    }

    /** Copies the current login record into ret and returns its platform. */
    public static int getLoginRecord(UserLoginRet ret) {
        ret.ret = record.ret;
        ret.platform = record.platform;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.open_id = record.open_id;
        ret.nick_name = record.nick_name;
        ret.token = record.token;
        return ret.platform;
    }

    public static boolean isPlatformInstalled(ePlatform platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ysdkExt, PayListener listener) {
        PayRet ret = new PayRet();
        ret.payState = StoreUser.pays ? 0 : 1;
        ret.ysdkExtInfo = ysdkExt;
        listener.OnPayNotify(ret);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
