/* Stand-in for the TT (wett) game SDK (not served by any registry reachable here): an order handed to the pay screen. */
package com.wett.cooperation.container.bean;

public class PayInfo {
    private String roleId, roleName, body, cpTradeNo, serverName, exInfo, subject, payMethod, cpCallbackUrl;
    private int cpFee;
    private long chargeDate;

    public void setRoleId(String v) {
        roleId = v;
    }

    public void setRoleName(String v) {
        roleName = v;
    }

    public void setBody(String v) {
        body = v;
    }

    public void setCpTradeNo(String v) {
        cpTradeNo = v;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public void setServerName(String v) {
        serverName = v;
    }

    public void setExInfo(String v) {
        exInfo = v;
    }

    public void setSubject(String v) {
        subject = v;
    }

    public void setPayMethod(String v) {
        payMethod = v;
    }

    public void setCpCallbackUrl(String v) {
        cpCallbackUrl = v;
    }

    public void setCpFee(int v) {
        cpFee = v;
    }

    public void setChargeDate(long v) {
        chargeDate = v;
    }
}
