/* Stand-in for the Amazon Appstore SDK (not served by any registry reachable here): the purchases not fulfilled yet. */
package com.amazon.device.iap.model;

import java.util.List;

public class PurchaseUpdatesResponse {
    private final List<Receipt> receipts;
    private final UserData userData;

    public PurchaseUpdatesResponse(List<Receipt> receipts, UserData userData) {
        this.receipts = receipts;
        this.userData = userData;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public UserData getUserData() {
        return userData;
    }
}
