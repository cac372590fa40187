/* Stand-in for the IAP helper code that Huawei ships beside HMS (not served by any registry reachable here): the result callback of a request. */
package com.huawei.iap;

public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
