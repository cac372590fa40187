/*
 * Stand-in for the Pengyouwan game SDK (not served by any registry reachable here). Results go to
 * the listener given at init as events: login signs in with the device's Pengyouwan account
 * (standin.StoreUser; 1 with "sdk_extra_user") or is cancelled (3); the charge center answers
 * cancelled (6) unless StoreUser.pays (2), with the order id in "sdk_extra_orderid".
 */
package com.pengyouwan.sdk.api;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import standin.StoreUser;

public class PYWPlatform {
    private static OnSDKEventListener listener;
    private static User user;

    public static void initSDK(Activity activity, SDKConfig config, OnSDKEventListener eventListener) {
        listener = eventListener;
    }

    public static void openLogin(Activity activity) {
        Account account = StoreUser.account(activity, "com.pengyouwan");
        if (account == null) {
            listener.onEvent(3, new Bundle());
            return;
        }
        user = new User(account.name, StoreUser.token(activity, account));
        Bundle args = new Bundle();
        args.putSerializable("sdk_extra_user", user);
        listener.onEvent(1, args);
    }

    public static User getCurrentUser() {
        return user;
    }

    public static void openChargeCenter(Activity activity, Map order, boolean showResult) {
        Bundle args = new Bundle();
        args.putString("sdk_extra_orderid", String.valueOf(order.get("order_id")));
        listener.onEvent(StoreUser.pays ? 2 : 6, args);
    }
}
