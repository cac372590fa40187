/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): the in-app purchase client factory. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
