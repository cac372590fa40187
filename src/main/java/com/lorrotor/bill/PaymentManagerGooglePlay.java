package com.lorrotor.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManagerGooglePlay implements PurchasesUpdatedListener
{
    /**
     * Server routes, sent as the "r" query parameter to UnityChatPlugin.HttpHost; doPayment posts
     * to the order route and processPurchase posts to the deliver route.
     */
    private static String URL_REQUEST = "pay/google/getorderid";
    private static String URL_DELIVER = "pay/google/deliver";
    private static String URL_GETKEY = "pay/google/getkey";
    
    protected static PaymentManagerGooglePlay _instance = null;
    final static String TAG = "GPBV3";
    /**
     * Key of the numeric status in each server JSON reply; checkServerResponse treats 0 as success
     * and a missing key as a malformed reply.
     */
    static final String SERVER_ERROR_CODE_NAME = "error_code";

    /**
     * Server error codes that checkServerResponse maps to localized complaints; 62 and 3 show the
     * same deliver-failed message, and any code not mapped falls back to a message carrying the
     * raw number.
     */
    public static final int ERROR_PAY_VERIFY_RECEIPT_TRANSACTION_ID = 62;
    public static final int GIAP_ERROR_CAN_NOT_MAKE_ORDER = 4;
    public static final int GIAP_ERROR_DELIVER_ERROR = 3;
    public static final int GIAP_ERROR_DELIVER_VERIFY_FAILED = 2;

    public static final int RC_REQUEST = 11211;

    public static final int GIAP_ERROR_REQUEST_KEY_BAD_CLIENT = 1;
    /**
     * Flow states held in _state. setState shows a progress message for initing, inventory,
     * consuming, ordering, purchasing and delivering; any other value, including STATE_IDLE and
     * STATE_NONE, dismisses the progress dialog. processPurchase, getSkuDetail, QueryInventory and
     * processPendingPurchaseOrPayment act only in STATE_IDLE, and STATE_NONE with a null client
     * marks a setup that may be retried.
     */
    public static final int STATE_CHECKING_PAYMENT_RESULT = 7;
    public static final int STATE_CONSUMING_ITEM = 4;
    public static final int STATE_DELIVERING_GAME_ITEM = 8;
    public static final int STATE_GETTING_INVENTORY = 3;
    public static final int STATE_GETTING_PAYMENT_ORDER = 5;
    public static final int STATE_IDLE = 9;
    public static final int STATE_INITING = 1;
    public static final int STATE_PURCHASING_IAP_ITEM = 6;
    public static final int STATE_NONE = 0;

    protected ProgressDialog _progressDlg;

    /**
     * _isInited true with _isSupport false means setup failed for good, as after an exception
     * while building the client; doPayment, processPurchase, getSkuDetail and
     * processPendingPurchaseOrPayment give up in that case, and doInit returns at once.
     */
    protected Boolean _isSupport = false;
    protected Boolean _isInited = false;
    protected int _state = STATE_NONE;
    /**
     * Activity used for dialogs, strings, client setup and the billing flow; set by init and
     * reInit.
     */
    protected Activity _parentActvity = null;
    protected String _publicKey;
    // pending next purchase after current purchase finish


    protected List<Purchase> _pendingPurchaseList = new ArrayList<>();
    /**
     * Payment request bodies waiting for a setup to finish; drained one at a time, and only after
     * _pendingPurchaseList is empty.
     */
    protected List<String> _pendingPaymentDataList = new ArrayList<>();




    /**
     * Delivery attempts per Google order id, kept for the life of the singleton. processPurchase
     * allows an order while its count is at most 5 and raises it each time, so counts 1 to 6 cover
     * six attempts and the seventh call gives up on that purchase.
     */
    protected HashMap<String, Integer> _purchaseRetryInfo = new HashMap<>();

    /**
     * Item details from setPayItemInfo, reported to UnityApplication.paid after a successful
     * delivery; they are not read from the delivered purchase itself.
     */
    private String mItemId = "";
    private String mItemName = "";
    private double mItemPrice = 0;



    /**
     * Null until doInit builds it and again after cleanBillingHelper; async callbacks check for
     * null so they stop when the client was torn down in the meantime.
     */
    BillingClient mBillingClient = null;
    /**
     * SkuDetails by product id, filled by the inventory query and by doPayment's single-product
     * lookup; launching a purchase needs an entry here.
     */
    HashMap<String, SkuDetails> mSkuDetailListCache = new HashMap<>();

    /**
     * Set by doPayment from byPendingPayment; onPurchasesUpdated passes its inverse as saveError,
     * so a payment marked pending runs without error dialogs or the success toast.
     */
    boolean mIsFromPending = false;
    /**
     * Product ids waiting for a price query; getSkuDetail appends to it, and queryInventoryCB1
     * clears it only after a non-empty details reply, so ids from a skipped or failed query carry
     * over to the next one.
     */
    private ArrayList<String> moreSkus = new ArrayList<>();
    /**
     * Game order id from the latest order request, shared across calls since it is static;
     * processPurchase sends it with the delivery and maps it to the Google order id in
     * GOOGLE_PAYMENT_CACHE, or, when it is empty, restores it from that cache.
     */
    private static String currentOrderId = "";

    /**
     * SharedPreferences file mapping Google order ids to game order ids, so a delivery made after
     * a restart can still send the game order id.
     */
    private static final String GOOGLE_PAYMENT_CACHE = "GooglePaymentCache";

    private PaymentManagerGooglePlay()
    {

    }

    /**
     * Creates the single instance on first use; all state lives in that instance, so every caller
     * shares the same queues and flow state.
     */
    public static PaymentManagerGooglePlay getSingleton()
    {
        if (_instance == null) _instance = new PaymentManagerGooglePlay();
        return _instance;
    }

    public int getState()
    {
        return _state;
    }

    /**
     * Stores the state and mirrors it in the progress dialog: the listed states change its message
     * on the UI thread, and any other state removes it. A message only appears if showProcessDlg
     * has already created the dialog.
     */
    public void setState(int newState)
    {
        _state = newState;
        if (newState == STATE_INITING)
        {
            setProgressMessage(getString("payment_state_initing"));
        }
        else if (newState == STATE_DELIVERING_GAME_ITEM)
        {
            setProgressMessage(getString("payment_state_delivering"));
        }
        else if (newState == STATE_GETTING_PAYMENT_ORDER)
        {
            setProgressMessage(getString("payment_state_ordering"));
        }
        else if (newState == STATE_CONSUMING_ITEM)
        {
            setProgressMessage(getString("payment_state_consuming"));
        }
        else if (newState == STATE_GETTING_INVENTORY)
        {
            setProgressMessage(getString("payment_state_query_inventory"));
        }
        else if (newState == STATE_PURCHASING_IAP_ITEM)
        {
            setProgressMessage(getString("payment_state_purchasing_iap_item"));
        }


        else
        {
            removeProgressDlg();
        }
    }

    public boolean isSupport()
    {
        return _isSupport;
    }

    /**
     * Logs the message and, when an activity is known, shows it in an alert on the UI thread;
     * errors while showing the alert are swallowed, so a closing activity does not stop the flow.
     */
    private void complain(final String message)
    {
        Log.e(TAG, message);
        if (_parentActvity == null)
            return;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    AlertDialog.Builder bld = new AlertDialog.Builder(_parentActvity);
                    bld.setMessage(message);
                    bld.setNeutralButton("OK", null);
                    Log.d(TAG, "Showing alert dialog: " + message);
                    bld.create().show();
                }
                catch (Exception ignore)
                {
                }
            }
        });
    }

    /**
     * Creates a non-cancellable progress dialog on the UI thread unless one exists; its dismiss
     * listener clears _progressDlg so that a later call can create a new one.
     */
    protected void showProcessDlg()
    {
        if (_progressDlg != null)
            return;
        if (_parentActvity == null)
            return;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                _progressDlg = new ProgressDialog(_parentActvity);
                _progressDlg.setCancelable(false);
                _progressDlg.setCanceledOnTouchOutside(false);
                _progressDlg.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        _progressDlg = null;
                    }
                });
                try
                {
                    _progressDlg.show();
                }
                catch (Throwable ignore)
                {
                }
            }
        });
    }

    /**
     * Dismisses and forgets the progress dialog on the UI thread, doing nothing when none is
     * shown, so setState can call it for every non-progress state.
     */
    protected void removeProgressDlg()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (_progressDlg != null)
                {
                    try
                    {
                        _progressDlg.dismiss();
                    }
                    catch (Throwable ignore)
                    {
                    }
                    _progressDlg = null;
                }
            }
        });
    }

    protected void setProgressMessage(final String message)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (_progressDlg != null)
                {
                    _progressDlg.setMessage(message);
                }
            }
        });
    }

    /**
     * Looks up a localized string through Utility with format arguments; without an activity it
     * returns a placeholder such as String(payment_busy) instead of failing.
     */
    private String getString(String key, Object... params)
    {
        if (_parentActvity != null)
        {
            return Utility.getString(_parentActvity, key, params);
        }
        else
        {
            return "String(" + key + ")";
        }
    }

    /**
     * Validates a server reply. Returns -1 when error_code is missing, -2 for a nonzero code, -3
     * when a required field is absent, and 0 otherwise; with nocomplain false each failure also
     * shows an alert. Example: {"error_code":0,"orderId":"a"} checked for orderId and item gives
     * -3, while {"error_code":4} gives -2 and the order-failed message.
     */
    public int checkServerResponse(JSONObject json, String who, String[] fields, boolean nocomplain)
    {
        int errorcode = -1;
        if (!json.has(SERVER_ERROR_CODE_NAME))
        {
            if (!nocomplain)
                complain(who + ":" + getString("payment_server_reponse_malformat"));
            return errorcode;
        }
        errorcode = json.optInt(SERVER_ERROR_CODE_NAME);
        if (errorcode != 0)
        {
            if (!nocomplain)
            {
                switch (errorcode)
                {
                    case GIAP_ERROR_REQUEST_KEY_BAD_CLIENT:
                        complain(getString("payment_bad_client"));
                        break;
                    case GIAP_ERROR_DELIVER_VERIFY_FAILED:
                        complain(getString("payment_deliver_verification_failed"));
                        break;
                    case GIAP_ERROR_DELIVER_ERROR:
                        complain(getString("payment_deliver_failed"));
                        break;
                    case ERROR_PAY_VERIFY_RECEIPT_TRANSACTION_ID:
                        complain(getString("payment_deliver_failed"));
                        break;
                    case GIAP_ERROR_CAN_NOT_MAKE_ORDER:
                        complain(getString("payment_order_failed"));
                        break;
                    default:
                        complain(who + ":" + getString("payment_server_reponse_error_code", errorcode));
                        break;
                }
            }
            return -2;
        }
        for (int i = 0; i < fields.length; i++)
        {
            if (!json.has(fields[i]))
            {
                if (!nocomplain)
                    complain(who + ":" + getString("payment_server_reponse_missing_field", fields[i]));
                return -3;
            }
        }
        return 0;
    }

    /**
     * Starts at most one queued task, and only when billing works and the state is idle: the
     * oldest queued purchase first, otherwise the oldest payment request. Returns true when it
     * started one, which doInit uses to skip its inventory query.
     */
    public boolean processPendingPurchaseOrPayment(final Boolean saveError)
    {
        if ((!_isSupport) && _isInited)
        {
            Log.d(TAG, "processPendingPurchase Your phone is not support Google Billing.");
            return false;
        }
        if (getState() != STATE_IDLE)
        {
            Log.d(TAG, "processPendingPurchase is not inited ");
            return false;
        }
        if (!_pendingPurchaseList.isEmpty())
        {
            Log.d(TAG, "process next pending purchase");
            // Removed before processing, so a purchase that is given up after too many retries is
            // not taken again by the follow-up call that processPurchase posts.
            Purchase purchase = _pendingPurchaseList.get(0);
            _pendingPurchaseList.remove(0);
            processPurchase(purchase, saveError);
            return true;
        }
        else if (!_pendingPaymentDataList.isEmpty())
        {
            String data = _pendingPaymentDataList.get(0);
            _pendingPaymentDataList.remove(0);
            // Queued requests come from doPayment before a new setup; passing false lets doPayment
            // show its own progress dialog.
            doPayment(data, false);
            return true;
        }
        return false;
    }

    /**
     * Offers to retry a failed delivery: OK calls processPurchase again with saveError true, which
     * counts toward the retry limit, and Cancel leaves the purchase unconsumed so a later
     * inventory query returns it.
     */
    protected void showPurchaseErrorDlg(final Purchase purchase, String msg)
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(_parentActvity);
        bld.setMessage(getString("payment_deliver_failed") + " : " + msg);
        bld.setPositiveButton(getString("app_ok"), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                processPurchase(purchase, true);
            }
        });
        bld.setNegativeButton(getString("app_cancel"), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        AlertDialog dlg = bld.create();
        dlg.show();
    }

    /**
     * Records the activity and starts setup unless _isInited is set or a setup is already in
     * progress.
     */
    public void init(Activity activity)
    {
        _parentActvity = activity;
        if (!_isInited && getState() != STATE_INITING)
        {
            doInit(false);
        }
    }

    /**
     * Ends the billing connection and drops the client, then sets STATE_NONE; a null client
     * together with STATE_NONE is the condition doPayment and reInit test before starting setup
     * again.
     */
    protected void cleanBillingHelper()
    {
        if (mBillingClient != null)
        {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
        setState(STATE_NONE);
    }

    /**
     * Always reports the result as handled; the billing client delivers purchase results through
     * onPurchasesUpdated instead.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult handled by IABUtil.");
        return true;
    }

    protected void complainIAbResult(BillingResult result)
    {
        complain(result.getDebugMessage());
    }

    /**
     * Consumes a delivered purchase so it can be bought again and no longer appears in inventory
     * queries. Whatever the consume result, the callback returns to idle and starts the next
     * queued task, so a failed consume is only logged and the purchase comes back in a later
     * query.
     */
    protected void consumePurchase(final Purchase purchase, final boolean saveError)
    {
        setState(STATE_CONSUMING_ITEM);
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();


        mBillingClient.consumeAsync(params, new ConsumeResponseListener()
        {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken)
            {

                setState(STATE_IDLE);
                Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + billingResult);

                if (mBillingClient == null) // if billingHelper was destroyed
                    return; // we have nothing more to do.

                if (billingResult.getResponseCode() == 0)
                {
                    Log.d(TAG, " consumption OK " + billingResult.toString());
                }
                else
                {
                    Log.d(TAG, "Error while consuming: " + billingResult);
                }
                Log.i(TAG, "try to process next task");
                processPendingPurchaseOrPayment(false);
                Log.d(TAG, "End consumption flow.");
            }
        });


    }

    // Process a given purchase: deliver it through the server, then consume it.
    protected void processPurchase(final Purchase purchase, final boolean saveError)
    {
        // Without a client nothing can be delivered or consumed, so the purchase is dropped with a
        // message; a purchase that is still unconsumed returns in a later inventory query.
        if (mBillingClient == null || ((!_isSupport) && _isInited))
        {
            complain(getString("payment_not_support"));
            return;
        }

        // Only one delivery runs at a time; a purchase arriving during any other step waits in
        // _pendingPurchaseList until processPendingPurchaseOrPayment runs after the current step.
        if (getState() != STATE_IDLE)
        {
            // add current purchase into pending list
            _pendingPurchaseList.add(purchase);
            return;
        }

        if ((!_purchaseRetryInfo.containsKey(purchase.getOrderId()) || _purchaseRetryInfo.get(purchase.getOrderId()) <= 5))
        {
            if (_purchaseRetryInfo.containsKey(purchase.getOrderId()))
            {
                _purchaseRetryInfo.put(purchase.getOrderId(), _purchaseRetryInfo.get(purchase.getOrderId()) + 1);
            }
            else
            {
                _purchaseRetryInfo.put(purchase.getOrderId(), 1);
            }
        }
        else
        {
            // Past the limit the purchase is skipped, and the complaint shows only when nothing
            // else is queued and saveError is set. The next queued task is still started on the UI
            // thread, since the state stays idle here and nothing else would drain the queue.
            Log.i(TAG, " purchase is retry too much times " + String.valueOf(purchase));

            if (_pendingPurchaseList.isEmpty() && _pendingPaymentDataList.isEmpty() && saveError)
            {
                complain(getString("payment_retry_too_much"));
            }
            // even we give up this purchase, we need go on cause we maybe still have other pending purchase
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    processPendingPurchaseOrPayment(saveError);
                }
            });
            return;
        }

        if (saveError)
        {
            showProcessDlg();
        }
        // Setting this state before the async request makes other purchases queue instead of
        // starting a second delivery.
        setState(STATE_DELIVERING_GAME_ITEM);


        // Signature verification is left to the server.

        // Construct the payload to send to the server.
        final JSONObject json = new JSONObject();
        try
        {
            // The raw purchase JSON and its signature go to the server unchanged.
            json.put("purchaseData", purchase.getOriginalJson());
            json.put("signature", purchase.getSignature());
            // A fresh game order id from doPayment is sent and saved under the Google order id;
            // without one, the id saved earlier for this order is restored, so a purchase
            // delivered after a restart still carries its game order id.
            if (currentOrderId != null && currentOrderId.length() > 0)
            {
                json.put("obfuscatedAccountId", currentOrderId);
                CacheGameOrderId(purchase.getOrderId(), currentOrderId);
            }
            else
            {
                currentOrderId = GetGameOrderIdFromCache(purchase.getOrderId());
                if (currentOrderId != null && currentOrderId.length() > 0)
                {
                    json.put("obfuscatedAccountId", currentOrderId);
                }
            }
            // Optional fields, added only when the plugin or Adjust values exist.
            if (UnityChatPlugin.isSOHA)
            {
                json.put("sohaToken", UnityChatPlugin.GetSohaAccessToken());
            }

            
            if (Adjust.getAdid() != null)
            {
                json.put("adjustADID", Adjust.getAdid());
            }
            if (UnityChatPlugin.uin != null)
            {
                json.put("uin", UnityChatPlugin.uin);
            }
            Log.d(TAG, "accountid: " + purchase.getAccountIdentifiers().getObfuscatedAccountId());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.e(TAG, "generating deliver params failed:" + e.getMessage());
        }
        Log.d(TAG, "Process Purchase :" + purchase.getOrderId());
        // Posts the payload as UTF-8 on a background thread; network or parse errors become a null
        // result, which is handled on the UI thread.
        new AsyncTask<Void, Void, JSONObject>()
        {
            @Override
            protected JSONObject doInBackground(Void... params)
            {
                try
                {
                    String response = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                            .queryString("r", URL_DELIVER).body(json.toString().getBytes(Charset.forName("utf-8"))).post();
                    return new JSONObject(response);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "delivering faild " + e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(JSONObject result)
            {
                // Back to idle first, so the steps below, including consumePurchase and a retry
                // from the error dialog, can start.
                setState(STATE_IDLE);
                if (mBillingClient == null ) // if billingHelper was destroyed
                    return; // we have nothing more to do.

                // A null reply means the request or the parsing failed; the plugin moves to its
                // next HTTP host, and the purchase stays unconsumed with its retry count already
                // raised.
                if (result == null)
                {
                    UnityChatPlugin.getNextHttpLogin();
                    Log.d(TAG, "purcahse json is null");
                    return;
                }

                // A purchase the server did not deliver is left unconsumed, so it comes back in a
                // later inventory query. Complaints are suppressed here; the only error shown is
                // the retry dialog when saveError is set.
                int errorcode = checkServerResponse(result, "Deliver", new String[0], true);
                if (errorcode != 0)
                {
                    // Code -1 means error_code was missing, which is taken as a bad host.
                    if (errorcode == -1)
                    {// malformed response, switch to the next http host
                        UnityChatPlugin.getNextHttpLogin();
                    }

                    if (saveError)
                    {
                        // Read again because checkServerResponse returns -1, -2 or -3 rather than
                        // the server's own code.
                        errorcode = result.optInt(SERVER_ERROR_CODE_NAME);
                        showPurchaseErrorDlg(purchase, "error code " + errorcode);
                    }

                    return;
                }
                Log.d(TAG, "Verify and deliver success : " + String.valueOf(purchase) + ", result: " + result);
                // consume  purcahse
                consumePurchase(purchase, saveError);
                // Each product in the purchase is reported to the game with the server's remark;
                // consumePurchase has already started and runs its callback later.
                for (String productId : purchase.getSkus())
                {
                    String remark = result.optString("remark");
                    UnityChatPlugin.notifyPaySuccess(productId, remark);
                }
                // Revenue is recorded with a quantity of 1 and the item data set by
                // setPayItemInfo.
                UnityApplication.application.paid(mItemId, mItemName, 1, PaymentManagerGooglePlay.this.mItemPrice);

                // delte  game orderid cache if succeful to deliver
                RemoveGameOrderIdFromCache(purchase.getOrderId());


                // The toast shows only for interactive flows, the same ones that get error
                // dialogs.
                if (saveError)
                {
                    Toast.makeText(PaymentManagerGooglePlay.this._parentActvity.getApplicationContext(), getString("paymet_done_ok"), Toast.LENGTH_LONG).show();
                }



            }


        }.execute();
    }

    /**
     * Like init, but only when no client exists and the state is STATE_NONE, which is what a
     * failed setup or dispose leaves behind.
     */
    public void reInit(Activity activity)
    {
        _parentActvity = activity;
        if (!_isInited && this.mBillingClient == null && getState() == STATE_NONE)
        {
            doInit(false);
        }
    }

    /**
     * Builds the billing client with this object as the purchase listener and pending purchases
     * enabled, then connects asynchronously. On success it marks billing usable and runs a queued
     * task, or otherwise queries inventory so unconsumed purchases get delivered. On a failed
     * setup, cleanBillingHelper resets to STATE_NONE so a later doPayment or reInit can try again;
     * an exception while building marks billing unsupported for good.
     */
    protected void doInit(final Boolean saveError)
    {
        if (_isInited && !_isSupport)
        {
            return;
        }
        JSONObject json = new JSONObject();
        try
        {
            json.put("packageName", _parentActvity.getApplicationContext().getPackageName());
        }
        catch (JSONException ignore)
        {
            //ignore
        }

        setState(STATE_INITING);

        try
        {
            mBillingClient = BillingClient.newBuilder(_parentActvity).setListener(this).enablePendingPurchases().build();
            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            if (saveError)
            {
                showProcessDlg();
            }
            mBillingClient.startConnection(new BillingClientStateListener()
            {
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    Log.d(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                    // Idle is set before the branches so that the queued task or the inventory
                    // query can start.
                    setState(STATE_IDLE);
                    if (billingResult.getResponseCode() == 0)
                    {
                        _isInited = true;
                        // Have we been disposed of in the meantime? If so, quit.
                        if (mBillingClient == null) return;
                        _isSupport = true;
                        Log.d(TAG, "Setup successful. ");
                        if (!processPendingPurchaseOrPayment(saveError))
                        {
                            queryInventory(saveError);
                        }
                    }
                    else
                    {
                        Log.e(TAG, "Setup failed. Response code: " + billingResult.getResponseCode());
                        cleanBillingHelper();
                        if (saveError)
                        {
                            complainIAbResult(billingResult);
                        }
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // Only the flag is cleared and the client stays set, so init can start a fresh
                    // setup while reInit and doPayment do not.
                    _isInited = false;
                }
            });
        }
        catch (Throwable err)
        {
            // Marks setup as finished and unsupported, so from now on doInit returns at once and
            // payments report payment_not_support.
            _isInited = true;
            _isSupport = false;
            err.printStackTrace();
            removeProgressDlg();
        }
    }


    /**
     * Public refresh that runs only when billing works and nothing else is in progress.
     */
    public void QueryInventory()
    {
        if (_isInited && _isSupport && getState() == STATE_IDLE)
            queryInventory(false);
    }


    // Listener that's called when we finish querying the items we own v2
    protected void queryInventoryCB2(final boolean saveError, List<Purchase> purchaseList)
    {
        Log.d(TAG, "Initial inventory query finished; " + " Not comsumed Pachase Size: " + ((purchaseList != null) ? purchaseList.size() : 0));

        // With no unconsumed purchases the queue is simply emptied.
        if (purchaseList == null || purchaseList.isEmpty())
        {
            // purchase list is empty ,ignore

            _pendingPurchaseList.clear();
            Log.i(TAG, "try to process next task after init");
        }
        else
        {
            // The queue is rebuilt from the fresh list of unconsumed purchases. The first
            // processPurchase call starts a delivery and sets a busy state, so each later purchase
            // in the list is queued and handled after the previous consume; for example, three
            // unconsumed purchases give one delivery now and two queued ones.
            _pendingPurchaseList.clear();
            for (Iterator<Purchase> purchaseIter = purchaseList.iterator(); purchaseIter.hasNext(); )
            {

                final Purchase purchase = purchaseIter.next();
                processPurchase(purchase, saveError);
            }

        }

    }


    /**
     * Second inventory step: queries details for the ids in moreSkus, caches them, reports their
     * prices to the game, then fetches unconsumed purchases for queryInventoryCB2. An empty
     * details reply stops here without the purchase query, and a failed reply only shows a
     * message.
     */
    protected void queryInventoryCB1(final boolean saveError)
    {
        try
        {

            // Query the details of the requested skus, then the purchases the user owns.
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(moreSkus)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();

            mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                {
                    setState(STATE_IDLE);
                    if (mBillingClient == null)
                        return;

                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    {
                        complainIAbResult(billingResult);
                    }
                    else
                    {
                        if (skuDetailsList != null && skuDetailsList.size() > 0)
                        {
                            Log.d(TAG, "Query inventory was successful.");


                            for (SkuDetails sku2 : skuDetailsList)
                            {

                                // The cache keeps the newest details for each product id.
                                if (mSkuDetailListCache.containsKey(sku2.getSku()))
                                {
                                    mSkuDetailListCache.remove(sku2.getSku());
                                }

                                mSkuDetailListCache.put(sku2.getSku(), sku2);
                            }


                            // Prices are reported only for requested ids that have cached details,
                            // keyed by product id and holding the store's formatted price text.
                            HashMap<String, String> skuPrice = new HashMap<>();
                            for (int i = 0; i < moreSkus.size(); i++)
                            {

                                String pSkuId = moreSkus.get(i);
                                SkuDetails skuDetails = mSkuDetailListCache.get(pSkuId);

                                if (skuDetails != null)
                                {
                                    String price = skuDetails.getPrice();
                                    Log.d("tttt", pSkuId + "=" + price);
                                    skuPrice.put(pSkuId, price);
                                }

                            }


                            if (!skuPrice.isEmpty())
                            {
                                UnityChatPlugin.onGetSkuDetailPrice(skuPrice);
                            }
                            moreSkus.clear();


                            // Purchases are fetched only now, after the details are cached; the
                            // state stays idle during this query.
                            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                                    new PurchasesResponseListener()
                                    {
                                        @Override
                                        public void onQueryPurchasesResponse(BillingResult queryPurchasesResult,
                                                List<Purchase> queryPurchasesList)
                                        {
                                            queryInventoryCB2(saveError, queryPurchasesList);
                                        }
                                    });
                        }
                        else
                        {
                            Log.e(TAG, "Production List is empty");
                        }
                    }
                }
            });


        }
        catch (IllegalStateException e)
        {
            // An IllegalStateException from the client is reported to the user as busy.
            Log.d(TAG, "payment_busy002");
            complain(getString("payment_busy"));
        }


    }


    // Start querying the inventory
    protected void queryInventory(final boolean saveError)
    {

        // First inventory step: the purchase callback does not read its list and moves on to
        // queryInventoryCB1, which queries details and then fetches purchases again. The
        // GETTING_INVENTORY state keeps other idle-only work out until the details reply sets
        // idle.
        Log.d(TAG, "Querying inventory.");
        if (saveError)
        {
            showProcessDlg();
        }
        setState(STATE_GETTING_INVENTORY);

        try
        {
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener()
            {
                @Override
                public void onQueryPurchasesResponse(BillingResult queryResult,
                        List<Purchase> queryList)
                {
                    queryInventoryCB1(saveError);
                }
            });

        }
        catch (IllegalStateException e)
        {
            Log.d(TAG, "payment_busy003");
            complain(getString("payment_busy"));
        }
    }

    public void lauchBillingFlowMe(final SkuDetails details, String orderId) {
        setState(STATE_PURCHASING_IAP_ITEM);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .setObfuscatedAccountId(orderId)
                .build();

        BillingResult billingResult = mBillingClient.launchBillingFlow(_parentActvity, billingFlowParams);
        if (billingResult.getResponseCode() != 0)
        {   // the billing flow failed to start
            Log.e(TAG, "query:" + billingResult.getDebugMessage());
            complainIAbResult(billingResult);
        }
        setState(STATE_IDLE);
    }

    /**
     * Keeps item data for revenue reporting; a price that does not parse becomes 0, so "4.99"
     * gives 4.99 and "free" gives 0.
     */
    public void setPayItemInfo(final String productId, String name, final String strPrice)
    {
        mItemId = productId;
        mItemName = name;
        try
        {
            mItemPrice = Double.parseDouble(strPrice);
        }
        catch(Exception e)
        {
            Log.e(TAG,"parse double value error for > " + strPrice);
            mItemPrice = 0;
        }

    }

    // Request a game order id from the server, then launch the billing flow
    public void doPayment(final String data, final Boolean byPendingPayment)
    {
        Log.i(TAG, "GooglePaymentManager.java.doPayment() with string " + data);
        // A setup that already failed for good ends the payment here.
        if ((!_isSupport) && _isInited)
        {
            complain(getString("payment_not_support"));
            return;
        }


        // With no client after a failed or missing setup, the request is queued and a fresh
        // interactive setup starts; once setup succeeds, processPendingPurchaseOrPayment sends
        // this data back through doPayment.
        if (!byPendingPayment && this.mBillingClient == null && getState() == STATE_NONE)
        {
            _pendingPaymentDataList.add(data);
            Log.i(TAG, "DO PAY INIT BEFORE PAYMENT, LAST INIT IS FAILED");
            UnityChatPlugin.bHttpHostChanged = false;
            showProcessDlg();
            doInit(true);
            return;
        }

        // While another step runs, the request is refused as busy unless the plugin flagged a
        // change of HTTP host, in which case the state is reset to idle and the payment continues.
        if ((getState() != STATE_IDLE))
        {
            if (!UnityChatPlugin.bHttpHostChanged)
            {
                Log.d(TAG, "payment_busy004");
                complain(getString("payment_busy"));
                return;
            }
            else
            {  // the http host changed, reset the state and go on
                UnityChatPlugin.bHttpHostChanged = false;
                setState(STATE_IDLE);
            }

        }

        if (!byPendingPayment)
        {
            showProcessDlg();
        }

        // Stored for onPurchasesUpdated, which runs in a separate callback after the billing flow.
        mIsFromPending = byPendingPayment;
        setState(STATE_GETTING_PAYMENT_ORDER);
        // Posts the caller's data as UTF-8 to the order route on a background thread; the reply
        // must carry orderId and item.
        new AsyncTask<Void, Void, JSONObject>()
        {
            @Override
            protected JSONObject doInBackground(Void... params)
            {
                try
                {
                    String response = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                            .queryString("r", URL_REQUEST)
                            .body(data.getBytes("utf-8")).post();
                    return new JSONObject(response);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "get order id failed " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject result)
            {
                // No reply: the plugin switches to its next HTTP host and the user is told;
                // nothing is queued for a retry.
                if (result == null)
                {
                    setState(STATE_IDLE);
                    UnityChatPlugin.getNextHttpLogin();
                    complain(getString("payment_order_null_json"));

                    return;
                }

                // Failures have already shown their message here, since complaints are on; only a
                // missing error_code also switches the host.
                int errorcode = checkServerResponse(result, getString("payment_step_order"), new String[]{"orderId", "item"}, false);
                if (errorcode != 0)
                {
                    if (errorcode == -1)
                    {
                        UnityChatPlugin.getNextHttpLogin();
                    } // malformed response, switch to the next http host
                    setState(STATE_IDLE);
                    return;
                }

                final String productId = result.optString("item");
                final String orderId = result.optString("orderId");

                // Stored so that processPurchase can send it with the coming delivery.
                currentOrderId = orderId;
                // Cached SkuDetails launch the flow at once; otherwise the single product is
                // queried first and must come back as the first entry with the same id, or the
                // user sees an empty-response message.
                final SkuDetails skuDet = mSkuDetailListCache.get(productId);
                Log.d(TAG, "launchBillingFlow for " + productId);
                if (skuDet != null)
                {
                    PaymentManagerGooglePlay.this.lauchBillingFlowMe(skuDet,orderId);
                }
                else
                {
                    List<String> skuList = new ArrayList<String>();
                    skuList.add(productId);
                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(skuList)
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    Log.d(TAG, "cache missing , querySkuDetailsAsync for " + productId);
                    setState(STATE_GETTING_INVENTORY);
                    mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener()
                    {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                        {
                            setState(STATE_IDLE);
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                            {
                                Log.e(TAG, "query:" + billingResult.getDebugMessage());
                                complainIAbResult(billingResult);
                            }
                            else
                            {
                                if (skuDetailsList != null && skuDetailsList.size() > 0 && skuDetailsList.get(0).getSku().equals(productId))
                                {
                                    SkuDetails skuDetails = skuDetailsList.get(0);
                                    mSkuDetailListCache.put(productId, skuDetails);
                                    PaymentManagerGooglePlay.this.lauchBillingFlowMe(skuDetails,orderId);
                                }
                                else
                                {
                                    Log.e(TAG, "Query Production from Google end up with  Emtpy response");
                                    complain("Query Production from Google end up with  Emtpy response");
                                }
                            }
                        }
                    });

                }

            }
        }.execute();

    }

    /**
     * Tears down the client and clears _isInited so that init or reInit can set billing up again.
     */
    public void dispose()
    {
        cleanBillingHelper();
        setState(STATE_NONE);
        _isInited = false;
    }


    /**
     * Adds product ids for a price query and runs the inventory query at once when idle; when busy
     * or not yet set up, the ids stay in moreSkus for the next query, such as the one after setup.
     */
    public void getSkuDetail(ArrayList<String> skus)
    {

        moreSkus.addAll(skus);

        Log.d(TAG, "_isSupport=" + _isSupport + " _isInited=" + _isInited);
        if ((!_isSupport) && _isInited)
        { // if error init
            return;
        }
        if (getState() != STATE_IDLE) return;

        queryInventory(false);
    }

    /**
     * Receives the billing flow outcome. A null result or list, and USER_CANCELED, are reported to
     * the game as product "cancelled" with remark "0"; success sends each purchase to
     * processPurchase; ITEM_ALREADY_OWNED runs an inventory query so the owned unconsumed purchase
     * gets delivered; other codes show the store's debug message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases)
    {

        // Setting idle also removes the progress dialog and lets processPurchase start a delivery.
        setState(STATE_IDLE);

        if (result == null)
        {
            String productid = "cancelled";
            UnityChatPlugin.notifyPaySuccess(productid,"0");
            Log.d(TAG, "Pay Purchase finished: billingResult  is null");
            return;
        }

        if ( purchases == null )
        {  // no purchases returned, report as cancelled
            String productid = "cancelled";
            UnityChatPlugin.notifyPaySuccess(productid,"0");
            Log.d(TAG, "[doPayment] Purchase finished, billingResult : "+result.toString()+" | purchase :  is null");
            Log.d(TAG, "billingResult.getResponseCode : "+result.getResponseCode());

            return;
        }


        if (result.getResponseCode() == 0)
        {
            Log.e(TAG, "onPurchases ok");
            for(Purchase purchase : purchases)
            {
                for(String sku: purchase.getSkus())
                {
                    Log.e(TAG, "processPurchase for " + sku);
                }

                // Interactive unless doPayment marked the payment as pending; the first purchase
                // starts a delivery and any others queue.
                processPurchase(purchase, !mIsFromPending);
            }

        }
        else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        {
            Log.e(TAG, "onPurchasesUpdated() - ITEM_ALREADY_OWNED queryInventory");
            queryInventory(!mIsFromPending);
        }
        else
        {
            // USER_CANCELED
            if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
            {
                String productid = "cancelled";
                UnityChatPlugin.notifyPaySuccess(productid,"0");
                Log.e(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            }
            else
            {

                Log.e(TAG, "onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode());
                complainIAbResult(result);
            }
        }
    }

    /**
     * Stores the game order id under the Google order id in private preferences, written
     * synchronously with commit; failures are ignored, so a lost entry only means a later delivery
     * without the game order id.
     */
    public void CacheGameOrderId(String googleOrderId, String gameOrderId)
    {
        try
        {
            UnityPlayer.currentActivity.getSharedPreferences(GOOGLE_PAYMENT_CACHE, 0).edit()
                    .putString(googleOrderId, gameOrderId)
                    .commit();
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * Called after a successful delivery, so the map holds entries only for orders not yet
     * delivered.
     */
    public void RemoveGameOrderIdFromCache(String googleOrderId)
    {
        try
        {
            UnityPlayer.currentActivity.getSharedPreferences(GOOGLE_PAYMENT_CACHE, 0).edit().remove(googleOrderId).commit();
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * Returns the saved game order id, or an empty string when none is saved or the preferences
     * cannot be read; processPurchase treats empty as no id.
     */
    public String GetGameOrderIdFromCache(String googleOrderId)
    {
        try
        {
            return UnityPlayer.currentActivity.getSharedPreferences(GOOGLE_PAYMENT_CACHE, 0).getString(googleOrderId, "");
        }
        catch (Throwable e)
        {
        }
        return "";
    }

    /**
     * Only logs the call.
     */
    public void TriggerGPGInAppOffer()
    {
        Log.e(TAG, "TriggerGPGInAppOffer()");
    }
}
