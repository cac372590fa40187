/* Stand-in for the IAP helper code that Huawei ships beside HMS (not served by any registry reachable here): the handling of a failed request. */
package com.huawei.iap;

import android.app.Activity;

import com.huawei.hms.common.ApiException;

public class ExceptionHandle {
    /** The status code of a failed IAP call, or 0 when there is nothing more to do. */
    public static int handle(Activity activity, Exception e) {
        return e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
    }
}
