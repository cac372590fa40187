/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): sign-in parameters (none is read). */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
