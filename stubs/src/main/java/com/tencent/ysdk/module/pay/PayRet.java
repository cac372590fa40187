/* Stand-in for the Tencent YSDK (not served by any registry reachable here): a recharge result. ret 0: the call completed and payState tells the outcome (0 paid, 1 cancelled); else flag tells why. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int flag;
    public String ysdkExtInfo;

    @Override
    public String toString() {
        return "PayRet ret=" + ret + " payState=" + payState + " flag=" + flag + " ysdkExtInfo=" + ysdkExtInfo;
    }
}
