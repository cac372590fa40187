/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): the pay screen's answer. */
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String data;
    private final String signature;

    public PurchaseResultInfo(int returnCode, String data, String signature) {
        this.returnCode = returnCode;
        this.data = data;
        this.signature = signature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return "returnCode " + returnCode;
    }

    public String getInAppPurchaseData() {
        return data;
    }

    public String getInAppDataSignature() {
        return signature;
    }
}
