/* Stand-in for the Tencent YSDK (not served by any registry reachable here): a wake-up notice (no field is read). */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
