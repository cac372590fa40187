/*
 * Stand-in for Huawei Mobile Services (not served by any registry reachable here): HUAWEI ID
 * sign-in with the device's HUAWEI ID account (standin.StoreUser). Silent sign-in fails without
 * one; the sign-in screen then answers signed in or cancelled (2012).
 */
package com.huawei.hms.support.hwid;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import standin.StoreUser;

public class HuaweiIdAuthManager {
    /** The account type of HUAWEI ID. */
    public static final String ACCOUNT_TYPE = "com.huawei.hwid";

    public static Service getService(Activity activity, HuaweiIdAuthParams params) {
        return new Service(activity);
    }

    public static class Service {
        private final Activity activity;

        Service(Activity activity) {
            this.activity = activity;
        }

        public Task<AuthHuaweiId> silentSignIn() {
            Account account = StoreUser.account(activity, ACCOUNT_TYPE);
            if (account == null) {
                return new Task<>(null, new ApiException(new Status(2002, "sign in required", null)));
            }
            return new Task<>(new AuthHuaweiId(account.name, StoreUser.token(activity, account)), null);
        }

        public Intent getSignInIntent() {
            int status = StoreUser.account(activity, ACCOUNT_TYPE) == null ? 2012 : 0;
            return new Intent("com.huawei.hms.hwid.SIGN_IN")
                    .putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":" + status + "}");
        }
    }
}
