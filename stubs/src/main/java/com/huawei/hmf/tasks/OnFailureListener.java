/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): a task's failure callback. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
