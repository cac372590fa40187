/* Stand-in for the Tencent YSDK (not served by any registry reachable here): the crash-report extras callback. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
