/*
 * Stand-in for the Amazon Appstore SDK (not served by any registry reachable here): in-app
 * purchasing for the device's Amazon account (standin.StoreUser). The purchase screen answers
 * FAILED (closed unpaid) unless StoreUser.pays; a paid receipt stays in the purchase updates until
 * it is fulfilled. There is no catalogue here, so product data lists no product.
 */
package com.amazon.device.iap;

import android.accounts.Account;
import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import standin.StoreUser;

public class PurchasingService {
    private static Context context;
    private static PurchasingListener listener;
    private static final List<Receipt> unfulfilled = new ArrayList<>();

    public static void registerListener(Context appContext, PurchasingListener purchasingListener) {
        context = appContext;
        listener = purchasingListener;
    }

    public static void getProductData(Set<String> skus) {
        listener.onProductDataResponse(new ProductDataResponse(new HashMap<>()));
    }

    public static void purchase(String sku) {
        Account account = StoreUser.account(context, "com.amazon");
        if (account == null || !StoreUser.pays) {
            listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null, null));
            return;
        }
        Receipt receipt = new Receipt(UUID.randomUUID().toString(), sku);
        unfulfilled.add(receipt);
        listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, receipt,
                new UserData(account.name)));
    }

    public static void getPurchaseUpdates(boolean reset) {
        Account account = StoreUser.account(context, "com.amazon");
        listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(new ArrayList<>(unfulfilled),
                new UserData(account == null ? "" : account.name)));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        unfulfilled.removeIf(receipt -> receipt.getReceiptId().equals(receiptId));
    }
}
