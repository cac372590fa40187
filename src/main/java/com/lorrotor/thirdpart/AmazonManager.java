/*
 * Provides the IThirdPart plugin for Amazon store builds, routing payments through the Amazon
 * instance of PaymentManager. isSupport returns false for the flexion channel or when the Amazon
 * IAP classes are missing. The activity create, resume and pause hooks forward to
 * PaymentManager.singletonAmazon(). purchaseItem builds a JSON payload and hands it to that
 * manager. getItemPrice asks PurchasingService for product data on up to 100 SKUs, and login and
 * autoBind run a GoogleAccountLogin on a background task. The inner listener classes handle
 * authorization responses by fetching the user profile and logging the name and email.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.bill.PaymentManager;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AmazonManager implements IThirdPart {

    private static final String TAG = "AmazonManager";
    private static final String[] APP_SCOPES = {"profile"};

    private AmazonAuthorizationManager mAuthManager;
    private boolean mIsLoggedIn;
    private ProgressBar mLogInProgress;
    public static String id = "";
    public static String name = "";
    private String token = "";
    /**
     * This is static, so one login helper is shared by every instance; it is created lazily on the
     * first login.
     */
    private static GoogleAccountLogin mGoogleAccountLogin;
    private String productId;
    private boolean isPay = false;

    @Override
    public boolean isSupport() {


        // The flexion channel is ruled out before the class probe, even when the Amazon IAP
        // classes are present.
        if (UnityChatPlugin.getChannelName().equals("flexion")) {
            return false;
        }

        try {
            Class.forName("com.amazon.device.iap.PurchasingService");
        } catch (ClassNotFoundException e) {
            return false;
        }
        Log.d("tttt", "AmazonManager isSupport true");

        return true;
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public String[] PermissionsList(Context ctx) {
        return null;
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void activityCreate(Activity activity) {

        Log.d("tttt", "AmazonManager activityCreate");
        // The singleton payment manager is driven by the activity lifecycle here and in the resume
        // and pause hooks.
        PaymentManager.singletonAmazon().onCreate();

    }

    @Override
    public void activityStart(Activity activity) {

    }

    private void showAuthToast(String strRes) {
        // Toast must be created and shown on a looper thread, so callers should be on the UI
        // thread; it shows on UnityPlayer.currentActivity.
        Toast t =Toast.makeText(UnityPlayer.currentActivity, strRes, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    @Override
    public void activityResume(Activity activity) {

        PaymentManager.singletonAmazon().onResume();

    }

    @Override
    public void activityPause(Activity activity) {

        PaymentManager.singletonAmazon().onPause();

    }

    @Override
    public void activityStop(Activity activity) {

    }

    @Override
    public void activityDestroy(Activity activity) {

    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        Log.d("tttt", "AmazonManager activityResult pay");
    }

    @Override
    public void autoBind() {

        Log.d("tttt", "AmazonManager autoBind :" + id);
        // Automatic binding runs the same login flow; id is only logged.
        login();
    }

    @Override
    public void login() {

        Log.d("tttt", "AmazonManager login");
        try {
            Log.d("tttt", "AmazonManager AsyncTask login");
            // doInBackground runs off the UI thread, and any exception there yields null, which
            // onPostExecute ignores. The outer catch only covers failures when starting the task.
            new AsyncTask<Void, Void, JSONObject>() {
                protected JSONObject doInBackground(Void... args) {
                    try {
                        Log.d("tttt", "AmazonManager AsyncTask login doInBackground");
                        // The helper is created once and reused by later logins.
                        if(mGoogleAccountLogin == null) {
                            mGoogleAccountLogin = new GoogleAccountLogin();
                        }
                        mGoogleAccountLogin.GoogleAccountLogin(UnityPlayer.currentActivity);

                        return new JSONObject();
                    } catch (Exception e) {
                        return null;
                    }
                }

                protected void onPostExecute(JSONObject listMap) {

                }
            }.execute();
        } catch (Exception e) {

        }
    }

    @Override
    public void relogin() {

    }

    @Override
    public void purchaseItem(String uin, String serverId, String itemId, String itemName, String itemPrice, String remark) {

        Log.d("tttt", "AmazonManager purchaseItem");
        productId = itemId;

        try {
            // This only parses HttpHost; a malformed value is printed and the purchase still goes
            // ahead.
            URL url = new URL(UnityChatPlugin.HttpHost);
            url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            JSONObject data = new JSONObject();
            // uin must be a decimal int. NumberFormatException is not a JSONException, so it
            // reaches the caller.
            data.put("uin", Integer.parseInt(uin));
            data.put("serverId", serverId);
            // The item id travels as transactionType, and the item name and price are not part of
            // the payload.
            data.put("transactionType", itemId);
            data.put("remark", remark);

            Log.d("tttt", "AmazonManager purchaseItem post str: " + data.toString());

            PaymentManager.singletonAmazon().setState(9);
            // The payload is passed as a JSON string, after the manager's state has been set on
            // the line above.
            PaymentManager.singletonAmazon().doPayment(data.toString(), false);

        } catch (JSONException e) {

        }
    }

    @Override
    public void getItemPrice(ArrayList<String> list) {

        Log.d("tttt", "AmazonManager getItemPrice size:" + list.size());

        // The HashSet drops duplicate SKUs.
        Set<String> skus = new HashSet<String>();
        for(int i=0;i < list.size();i++){
            Log.d("tttt", "AmazonManager getItemPrice "+list.get(i));
            skus.add(list.get(i));
            // The check comes after the add, so indices 0 to 99 are added and the loop stops at i
            // = 99; a list of 150 sends at most 100 SKUs.
            if(i>98){
                Log.d("tttt", "AmazonManager more than 100 SKUs");
                break;
            }
        }
        // Results are delivered to the listener registered with PurchasingService, not returned
        // here.
        PurchasingService.getProductData(skus);

    }

    private void doPay(String uin, String serverId, String itemId, String itemName, String itemPrice, String remark, String orderId) {

    }

    @Override
    public boolean OnMoveTaskToBack() {
        return false;
    }

    @Override
    public void OnReportData(int id, String data) {

    }

    @Override
    public void OngetUserSummary() {

    }

    public void onBackPressed() {

    }


    private class AuthListener implements AuthorizationListener {

        @Override
        public void onSuccess(Bundle response) {
            // Authorization success leads straight to a profile request, which ProfileListener
            // handles.
            mAuthManager.getProfile(new ProfileListener());
        }

        @Override
        public void onError(AuthError ae) {
            // Errors and cancellations are only logged, and no retry is made.
            Log.e(TAG, "AuthError during authorization", ae);
        }

        @Override
        public void onCancel(Bundle cause) {
            Log.e(TAG, "User cancelled authorization");
        }
    }

    private class ProfileListener implements APIListener {

        @Override
        public void onSuccess(Bundle response) {


            // If the response has no profile bundle, the user sees a centred toast asking them to
            // log in again. Otherwise the name and email are formatted into a welcome text that is
            // only written to the log.
            Bundle profileBundle = response
                    .getBundle(AuthzConstants.BUNDLE_KEY.PROFILE.val);

            if (null == profileBundle) {
                Toast toast = Toast
                        .makeText(
                                UnityPlayer.currentActivity,
                                "Error retrieving profile information.\nPlease log in again",
                                Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else {
                StringBuilder responseBuilder = new StringBuilder();
                responseBuilder.append(String.format("Welcome, %s!\n", profileBundle
                        .getString(AuthzConstants.PROFILE_KEY.NAME.val)));
                responseBuilder.append(String.format("Your email is %s\n",
                        profileBundle
                                .getString(AuthzConstants.PROFILE_KEY.EMAIL.val)));

                Log.d(TAG, "Profile Response: " + responseBuilder.toString());


            }

        }

        @Override
        public void onError(AuthError ae) {
            Log.e(TAG, ae.getMessage(), ae);
        }
    }
}
