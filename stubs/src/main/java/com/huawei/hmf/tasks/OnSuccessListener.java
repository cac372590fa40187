/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): a task's success callback. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
