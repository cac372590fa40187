package com.lorrotor.thirdpart;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;

import com.lorrotor.androidplugin.UnityChatPlugin;

/**
 * Amazon-channel login with the Google account of the device: its name and an OAuth token for it
 * go to the game as the Amazon login, and stay in AmazonManager.id and name. It blocks while the
 * token is fetched, so it runs off the main thread.
 */
public class GoogleAccountLogin {
    private static final String TAG = "GoogleAccountLogin";
    private static final String SCOPE = "oauth2:profile";

    public void GoogleAccountLogin(Activity activity) {
        AccountManager accountManager = AccountManager.get(activity);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        String token = null;
        if (accounts.length > 0) {
            try {
                // Null when the user has yet to allow it; a notification then asks.
                token = accountManager.blockingGetAuthToken(accounts[0], SCOPE, true);
            } catch (Exception e) {
                Log.e(TAG, "token", e);
            }
        }
        if (token == null) {
            UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Amazon, "", "", "");
            return;
        }
        AmazonManager.id = accounts[0].name;
        AmazonManager.name = accounts[0].name;
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Amazon, AmazonManager.id, token, AmazonManager.name);
    }
}
