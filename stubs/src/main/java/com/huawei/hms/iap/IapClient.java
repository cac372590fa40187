/*
 * Stand-in for Huawei Mobile Services (not served by any registry reachable here): the in-app
 * purchase client. Its pay screen answers cancelled (60000) unless standin.StoreUser.pays; a paid
 * product is owned, unsigned (no store key is here), until it is consumed.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StoreUser;

public class IapClient {
    /** Purchase data of the paid products not consumed yet, by purchase token. */
    private static final Map<String, String> owned = new LinkedHashMap<>();

    public Task<PurchaseIntentResult> createPurchaseIntent(String productId, int priceType) {
        for (String data : owned.values()) {
            if (data.contains("\"productId\":" + JSONObject.quote(productId))) {
                return new Task<>(null, new ApiException(new Status(60051, "product already owned", null)));
            }
        }
        Intent payScreen = new Intent("com.huawei.hms.iap.PAY").putExtra("returnCode", 60000);
        if (StoreUser.pays) {
            String token = UUID.randomUUID().toString();
            String data;
            try {
                data = new JSONObject().put("productId", productId).put("purchaseToken", token)
                        .put("purchaseState", 0).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.put(token, data);
            payScreen.putExtra("returnCode", 0).putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", "");
        }
        return new Task<>(new PurchaseIntentResult(new Status(0, "", payScreen)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    public Task<Void> consumeOwnedPurchase(String purchaseToken) {
        if (owned.remove(purchaseToken) == null) {
            return new Task<>(null, new ApiException(new Status(60052, "not owned", null)));
        }
        return new Task<>(null, null);
    }

    /** All owned purchases, in one page. */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(int priceType, String continuationToken) {
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            signatures.add("");
        }
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(owned.values()), signatures), null);
    }
}
