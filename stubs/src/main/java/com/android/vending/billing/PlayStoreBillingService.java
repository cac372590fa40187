package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Play Store's in-app billing service, which the real Play Billing library
 * (com.android.billingclient:billing) binds to with the action
 * "com.android.vending.billing.InAppBillingService.BIND". Google Play cannot be reached here, so
 * this store sells nothing: its catalogue holds the products added with {@link #addProduct}, and
 * its purchase screen ({@link PlayStorePurchaseActivity}) answers "cancelled by the user" unless
 * {@link #paid} is set, which only tests do. Bought items stay owned until consumed.
 */
public class PlayStoreBillingService extends Service {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** Whether the purchase screen completes purchases. Stays false outside tests. */
    public static volatile boolean paid = false;

    private static final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    /** Owned, not yet consumed purchases: purchase token to purchase data. */
    private static final Map<String, String> owned = new LinkedHashMap<>();
    private static int orderCount = 0;
    /** Requests answered after the support checks, so that a test can tell the app's first query has begun. */
    public static volatile int queries = 0;

    static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    public static synchronized void addProduct(String sku, String price, long priceMicros, String currency, String title) {
        try {
            catalogue.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
                    .put("price", price).put("price_amount_micros", priceMicros)
                    .put("price_currency_code", currency).put("title", title).put("description", title));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Whether the player owns a purchase of sku that was not consumed. */
    public static synchronized boolean owns(String sku) {
        for (String data : owned.values()) {
            if (data.contains("\"productId\":\"" + sku + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** Empties the catalogue and the owned purchases. */
    public static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        paid = false;
        queries = 0;
    }

    /** The purchase screen's answer for sku bought for the game order accountId, as result extras. */
    static synchronized Bundle purchase(String packageName, String sku, String accountId) {
        Bundle result = new Bundle();
        if (!paid) {
            result.putInt("RESPONSE_CODE", USER_CANCELED);
            return result;
        }
        if (!catalogue.containsKey(sku)) {
            result.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
            return result;
        }
        try {
            String token = UUID.randomUUID().toString();
            String data = new JSONObject().put("orderId", "GPA.0000-" + (++orderCount))
                    .put("packageName", packageName).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).put("quantity", 1).put("acknowledged", false)
                    .put("obfuscatedAccountId", accountId).toString();
            owned.put(token, data);
            result.putInt("RESPONSE_CODE", OK);
            result.putString("INAPP_PURCHASE_DATA", data);
            result.putString("INAPP_DATA_SIGNATURE", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            int apiVersion = data.readInt();
            String packageName = data.readString();
            synchronized (PlayStoreBillingService.class) {
                reply.writeNoException();
                if (code == 1 || code == 10) {          // isBillingSupported
                    reply.writeInt(OK);
                    return true;
                }
                queries++;
                if (code == 5) {                        // consumePurchase(token)
                    reply.writeInt(consume(data.readString()));
                } else if (code == 12) {                // consumePurchase(token, extras)
                    Bundle b = new Bundle();
                    b.putInt("RESPONSE_CODE", consume(data.readString()));
                    writeBundle(reply, b);
                } else if (code == 2 || code == 901) {  // getSkuDetails(type, skus[, extras])
                    data.readString();
                    writeBundle(reply, skuDetails(readBundle(data)));
                } else if (code == 4 || code == 11) {   // getPurchases(type, continuation[, extras])
                    writeBundle(reply, purchases());
                } else if (code == 3 || code == 8) {    // getBuyIntent(sku, type, payload[, extras])
                    String sku = data.readString();
                    data.readString();
                    data.readString();
                    Bundle extras = code == 8 ? readBundle(data) : null;
                    writeBundle(reply, buyIntent(packageName, sku, extras == null ? null : extras.getString("accountId")));
                } else {                                // history, subscriptions: none here
                    Bundle b = new Bundle();
                    b.putInt("RESPONSE_CODE", OK);
                    writeBundle(reply, b);
                }
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }

    private static int consume(String token) {
        return owned.remove(token) != null ? OK : ITEM_NOT_OWNED;
    }

    private static Bundle skuDetails(Bundle request) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = request == null ? null : request.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                if (catalogue.containsKey(sku)) {
                    details.add(catalogue.get(sku).toString());
                }
            }
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", OK);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    private static Bundle purchases() {
        ArrayList<String> skus = new ArrayList<>(), datas = new ArrayList<>(), signatures = new ArrayList<>();
        for (String data : owned.values()) {
            try {
                skus.add(new JSONObject(data).getString("productId"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            datas.add(data);
            signatures.add("");
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", datas);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    private Bundle buyIntent(String packageName, String sku, String accountId) {
        Bundle b = new Bundle();
        if (!catalogue.containsKey(sku)) {
            b.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
            return b;
        }
        Context context = this;
        Intent screen = new Intent(context, PlayStorePurchaseActivity.class)
                .putExtra("packageName", packageName).putExtra("sku", sku).putExtra("accountId", accountId);
        b.putInt("RESPONSE_CODE", OK);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return b;
    }
}
