/*
 * Stand-in for the Gionee (Amigo) game SDK (not served by any registry reachable here). Login
 * signs in with the device's Amigo account (standin.StoreUser) or is cancelled; the quit dialog is
 * confirmed.
 */
package com.gionee.gamesdk.floatwindow;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.gionee.gsp.GnEFloatingBoxPositionModel;

import standin.StoreUser;

public class GamePlatform {
    public interface LoginListener {
        void onSuccess(AccountInfo info);

        void onError(Object data);

        void onCancel();
    }

    public static void init(Application application, String apiKey) {
    }

    public static void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position) {
    }

    public static void requestFloatWindowsPermission(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void loginAccount(Activity activity, boolean showDefaultLoading, LoginListener listener) {
        Account account = StoreUser.account(activity, "com.gionee.account");
        if (account == null) {
            listener.onCancel();
            return;
        }
        AccountInfo info = new AccountInfo();
        info.mPlayerId = account.name;
        info.mUserId = account.name;
        info.mToken = StoreUser.token(activity, account);
        listener.onSuccess(info);
    }

    public static void quitGame(Activity activity, QuitGameCallback callback) {
        callback.onQuit();
    }
}
