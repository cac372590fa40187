/*
 * Stand-in for the Xiaomi game center SDK (not served by any registry reachable here). Login signs
 * in with the device's Xiaomi account (standin.StoreUser; 0) or is cancelled (-12); the pay screen
 * answers cancelled (-18004) unless StoreUser.pays (0).
 */
package com.xiaomi.gamecenter.sdk;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.StoreUser;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private MiAccountInfo account;

    public static void Init(Context context, MiAppInfo info) {
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Account device = StoreUser.account(activity, "com.xiaomi");
        if (device == null) {
            listener.finishLoginProcess(-12, null);
            return;
        }
        account = new MiAccountInfo(device.name, StoreUser.token(activity, device));
        listener.finishLoginProcess(0, account);
    }

    public MiAccountInfo getMiAccountInfo() {
        return account;
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) throws RemoteException {
        listener.finishPayProcess(StoreUser.pays ? 0 : -18004);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(0);
    }
}
