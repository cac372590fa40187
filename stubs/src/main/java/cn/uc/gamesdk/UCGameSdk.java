/*
 * Stand-in for the UC game SDK (not served by any registry reachable here). Results go to the
 * registered receivers as events: init succeeds (1); login signs in with the device's UC account
 * (standin.StoreUser; event 4 with its session id) or is cancelled (5); the pay screen is left
 * unpaid (8) unless StoreUser.pays (7, then 8); the exit dialog is cancelled (16).
 */
package cn.uc.gamesdk;

import android.accounts.Account;
import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import standin.StoreUser;

public class UCGameSdk {
    private static final UCGameSdk sdk = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new ArrayList<>();

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        post(1);
    }

    public void login(Activity activity, String extra) {
        Account account = StoreUser.account(activity, "cn.uc.gamesdk");
        if (account == null) {
            post(5, "login cancelled");
        } else {
            post(4, StoreUser.token(activity, account));
        }
    }

    public void logout(Activity activity, String extra) {
    }

    public void exit(Activity activity, String extra) {
        post(16);
    }

    public void pay(Activity activity, SDKParams params) {
        OrderInfo order = new OrderInfo(params);
        if (StoreUser.pays) {
            post(7, order);
        }
        post(8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) {
    }

    private void post(int event, Object... args) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
