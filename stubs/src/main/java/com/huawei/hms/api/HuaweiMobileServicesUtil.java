/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): the application hand-over. */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
