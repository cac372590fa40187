/* Stand-in for the Tencent YSDK (not served by any registry reachable here): the recharge result callback. */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
