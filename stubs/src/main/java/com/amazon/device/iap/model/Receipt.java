/* Stand-in for the Amazon Appstore SDK (not served by any registry reachable here): the receipt of a purchase. */
package com.amazon.device.iap.model;

public class Receipt {
    private final String receiptId, sku;

    public Receipt(String receiptId, String sku) {
        this.receiptId = receiptId;
        this.sku = sku;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }
}
