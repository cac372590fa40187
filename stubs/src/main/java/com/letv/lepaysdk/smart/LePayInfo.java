/* Stand-in for the Letv game SDK (not served by any registry reachable here): an order handed to the pay screen. */
package com.letv.lepaysdk.smart;

public class LePayInfo {
    private String token, userId, notifyUrl, orderNo, price, productName, productDesc, payExpire, productId, currency, extroInfo;

    public void setLetv_user_access_token(String v) {
        token = v;
    }

    public void setLetv_user_id(String v) {
        userId = v;
    }

    public void setNotify_url(String v) {
        notifyUrl = v;
    }

    public void setCooperator_order_no(String v) {
        orderNo = v;
    }

    public String getCooperator_order_no() {
        return orderNo;
    }

    public void setPrice(String v) {
        price = v;
    }

    public String getPrice() {
        return price;
    }

    public void setProduct_name(String v) {
        productName = v;
    }

    public void setProduct_desc(String v) {
        productDesc = v;
    }

    public void setPay_expire(String v) {
        payExpire = v;
    }

    public void setProduct_id(String v) {
        productId = v;
    }

    public void setCurrency(String v) {
        currency = v;
    }

    public void setExtro_info(String v) {
        extroInfo = v;
    }
}
