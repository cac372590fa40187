/*
 * Drives one Amazon Appstore purchase at a time through the shared `state` field. `doPayment`
 * fetches an order id and SKU from the game server on a background task, then starts the Appstore
 * purchase. `onPurchaseResponse` passes a successful receipt to `deliver`, which posts it to the
 * game server and, on `error_code` 0, reports fulfilment and notifies the game. `onCreate` must
 * run first: it registers the listener and moves `state` from `STATE_NONE` to `STATE_IDLE`, the
 * only state in which purchases start or pending receipts are redelivered.
 */
package com.lorrotor.bill;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amazon Appstore purchases, the counterpart of PaymentManagerGooglePlay: an order id from the game
 * server, the Appstore purchase, then delivery through the game server and fulfilment. A receipt
 * that is not delivered stays unfulfilled and is delivered again from the purchase updates on the
 * next resume.
 */
public class PaymentManager implements PurchasingListener {
    private static final String TAG = "PaymentManager";
    private static final String URL_REQUEST = "pay/amazon/getorderid";
    private static final String URL_DELIVER = "pay/amazon/deliver";

    /**
     * Created lazily by `singletonAmazon`, so every caller shares one `state` and one `orderId`.
     */
    private static PaymentManager amazon;
    /**
     * Starts at `STATE_NONE`, so `doPayment` refuses as busy until `onCreate` has set
     * `STATE_IDLE`.
     */
    private int state = PaymentManagerGooglePlay.STATE_NONE;
    /**
     * Holds the order id of the latest successful order request. `deliver` sends it with every
     * receipt, including receipts from purchase updates, which carry whatever id is held at that
     * moment (empty if none was fetched since start).
     */
    private String orderId = "";

    public static PaymentManager singletonAmazon() {
        if (amazon == null) {
            amazon = new PaymentManager();
        }
        return amazon;
    }

    public void setState(int newState) {
        state = newState;
    }

    public void onCreate() {
        // Registration is needed before the purchase, update and product responses can reach this
        // object's callbacks.
        PurchasingService.registerListener(UnityPlayer.currentActivity.getApplicationContext(), this);
        setState(PaymentManagerGooglePlay.STATE_IDLE);
    }

    public void onResume() {
        // Runs on every resume. With `false` it asks for receipts changed since the previous
        // request, not the full history; `onPurchaseUpdatesResponse` then redelivers them.
        PurchasingService.getPurchaseUpdates(false);
    }

    public void onPause() {
    }

    /** data: the order request, {uin, serverId, transactionType, remark}. */
    public void doPayment(final String data, boolean byPendingPayment) {
        // Any state other than idle means an order request, purchase or delivery is in progress.
        if (state != PaymentManagerGooglePlay.STATE_IDLE) {
            toast("payment_busy");
            return;
        }
        // Set before the task starts, so a second call while the order request is in flight is
        // refused.
        setState(PaymentManagerGooglePlay.STATE_GETTING_PAYMENT_ORDER);
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    // Posts the caller's JSON string unchanged as the UTF-8 body, with `r` set to
                    // the order-id route. Any failure, including a non-JSON reply, yields null.
                    return new JSONObject(new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                            .queryString("r", URL_REQUEST).body(data.getBytes("utf-8")).post());
                } catch (Exception e) {
                    Log.e(TAG, "get order id failed " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                // Accepted only when `error_code` is present and 0 (a missing code reads as -1)
                // and `item` exists. Otherwise the manager returns to idle so a new payment can
                // start.
                if (result == null || result.optInt("error_code", -1) != 0 || !result.has("item")) {
                    setState(PaymentManagerGooglePlay.STATE_IDLE);
                    toast("payment_order_null_json");
                    return;
                }
                // `optString` yields "" when the reply has no `orderId`; the purchase still
                // proceeds.
                orderId = result.optString("orderId");
                setState(PaymentManagerGooglePlay.STATE_PURCHASING_IAP_ITEM);
                // `item` is the SKU passed to Appstore. The outcome comes back through
                // `onPurchaseResponse`.
                PurchasingService.purchase(result.optString("item"));
            }
        }.execute();
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        // Every status other than SUCCESSFUL takes the else branch.
        if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
            deliver(response.getReceipt(), response.getUserData().getUserId());
        } else {
            // As on Google Play, a purchase not made is reported as "cancelled".
            setState(PaymentManagerGooglePlay.STATE_IDLE);
            // Sends the SKU "cancelled" with remark "0", so the game sees a payment that did not
            // happen.
            UnityChatPlugin.notifyPaySuccess("cancelled", "0");
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        // Skipped while a purchase or delivery is running, so receipts in this response are not
        // delivered this time.
        if (state != PaymentManagerGooglePlay.STATE_IDLE) {
            return;
        }
        // Each receipt starts its own delivery task. All of them set the delivering state, and
        // each one sets idle again when its task ends.
        for (Receipt receipt : response.getReceipts()) {
            deliver(receipt, response.getUserData().getUserId());
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        HashMap<String, String> prices = new HashMap<>();
        // Builds a map from SKU to the Appstore's localized price string. The game is told only
        // when at least one product came back.
        for (Product product : response.getProductData().values()) {
            prices.put(product.getSku(), product.getPrice());
        }
        if (!prices.isEmpty()) {
            UnityChatPlugin.onGetSkuDetailPrice(prices);
        }
    }

    private void deliver(final Receipt receipt, String userId) {
        // Set before the network call, so `doPayment` and purchase updates are refused until
        // delivery ends.
        setState(PaymentManagerGooglePlay.STATE_DELIVERING_GAME_ITEM);
        final JSONObject json = new JSONObject();
        try {
            json.put("receiptId", receipt.getReceiptId());
            json.put("userId", userId);
            json.put("sku", receipt.getSku());
            json.put("orderId", orderId);
        } catch (JSONException e) {
            // On a put failure the remaining fields are missing, but the delivery request is still
            // sent.
            Log.e(TAG, "deliver params " + e.getMessage());
        }
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    return new JSONObject(new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                            .queryString("r", URL_DELIVER).body(json.toString().getBytes(Charset.forName("utf-8"))).post());
                } catch (Exception e) {
                    Log.e(TAG, "delivering failed " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                // Reset before the result is checked, so both success and failure free the
                // manager.
                setState(PaymentManagerGooglePlay.STATE_IDLE);
                // A failed delivery is not reported as fulfilled. The receipt stays open on the
                // Appstore side.
                if (result == null || result.optInt("error_code", -1) != 0) {
                    toast("payment_deliver_failed");
                    return;
                }
                // Fulfilment is reported only after the game server confirms delivery.
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                // The remark comes from the delivery reply, not from the original order request.
                UnityChatPlugin.notifyPaySuccess(receipt.getSku(), result.optString("remark"));
                toast("paymet_done_ok");
            }
        }.execute();
    }

    private void toast(String key) {
        Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, key), Toast.LENGTH_LONG).show();
    }
}
