/* Stand-in for the IAP helper code that Huawei ships beside HMS (not served by any registry reachable here): the requests a game makes to the IAP client. */
package com.huawei.iap;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

public class IapRequestHelper {
    public static void createPurchaseIntent(IapClient client, String productId, int priceType,
                                            IapApiCallback<PurchaseIntentResult> callback) {
        forward(client.createPurchaseIntent(productId, priceType), callback);
    }

    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        status.startResolutionForResult(activity, requestCode);
    }

    public static void consumeOwnedPurchase(IapClient client, String purchaseToken) {
        client.consumeOwnedPurchase(purchaseToken);
    }

    public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken,
                                            IapApiCallback<OwnedPurchasesResult> callback) {
        forward(client.obtainOwnedPurchases(priceType, continuationToken), callback);
    }

    private static <T> void forward(Task<T> task, IapApiCallback<T> callback) {
        task.addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
    }
}
