/*
 * Stand-in for Login with Amazon (not served by any registry reachable here). Authorization signs
 * in with the device's Amazon account (standin.StoreUser) or is cancelled; the profile holds that
 * account's name as user id and name.
 */
package com.amazon.identity.auth.device.authorization.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;

import standin.StoreUser;

public class AmazonAuthorizationManager {
    private final Context context;

    public AmazonAuthorizationManager(Context context, Bundle options) {
        this.context = context;
    }

    public void authorize(String[] scopes, Bundle options, AuthorizationListener listener) {
        if (StoreUser.account(context, "com.amazon") == null) {
            listener.onCancel(new Bundle());
        } else {
            listener.onSuccess(new Bundle());
        }
    }

    public void getProfile(APIListener listener) {
        Account account = StoreUser.account(context, "com.amazon");
        if (account == null) {
            listener.onError(new AuthError("not authorized"));
            return;
        }
        Bundle profile = new Bundle();
        profile.putString(AuthzConstants.PROFILE_KEY.USER_ID.val, account.name);
        profile.putString(AuthzConstants.PROFILE_KEY.NAME.val, account.name);
        Bundle response = new Bundle();
        response.putBundle(AuthzConstants.BUNDLE_KEY.PROFILE.val, profile);
        listener.onSuccess(response);
    }
}
