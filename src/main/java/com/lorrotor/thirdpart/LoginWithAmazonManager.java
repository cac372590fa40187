/*
 * Signs the player in with Login with Amazon, reports the profile to the game, and requests order
 * ids from the game server for purchases. activityCreate builds the authorization manager for the
 * current Unity activity and starts login. A successful authorize makes AuthListener request the
 * profile, and ProfileListener then stores the user id and name and notifies the game. id, token
 * and name start as empty strings, so autoBind before a profile arrives reports empties. isSupport
 * depends on the in-app purchasing class being loadable, not on the login library.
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

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithAmazonManager implements IThirdPart {

    private static final String TAG = "AmazonManager";
    private boolean mIsLoggedIn;
    private ProgressBar mLogInProgress;
    private AmazonAuthorizationManager mAuthManager;

    private static final String[] APP_SCOPES = {"profile"};
    private String id = "";
    private String token = "";
    private String name = "";
    private boolean isPay = false;

    public boolean isSupport() {
        try {
            // Only the presence of com.amazon.device.iap.PurchasingService decides support.
            Class clazz = Class.forName("com.amazon.device.iap.PurchasingService");
            Log.d("tttt", "AmazonManager isSupport true");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public void applicationInit(Application app) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void OnReportData(int eType, String params) {
    }

    public void OngetUserSummary() {
    }

    public String[] PermissionsList(Context context) {
        return null;
    }

    public void activityCreate(Activity activity) {
        Log.d("tttt", "AmazonManager activityCreate");
        try {
            // An API key that is missing or wrong makes the constructor throw
            // IllegalArgumentException; the toast reports it, and login is skipped, leaving
            // mAuthManager null.
            mAuthManager = new AmazonAuthorizationManager(UnityPlayer.currentActivity, Bundle.EMPTY);
        } catch (final IllegalArgumentException e) {
            Log.d("tttt", "AmazonManager APIKey is incorrect or does not exist");
            showAuthToast("APIKey is incorrect or does not exist.");
            Log.e(TAG, "Unable to Use Amazon Authorization Manager. APIKey is incorrect or does not exist.", e);
            return;
        }
        login();
    }

    private void showAuthToast(final String value) {
        final Toast toast = Toast.makeText(UnityPlayer.currentActivity, value, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void autoBind() {
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Amazon, id, token, name);
    }

    public void activityStart(Activity activity) {
    }

    public void activityRestart(Activity activity) {
    }

    public void activityResume(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void activityPause(Activity activity) {
    }

    public void activityDestroy(Activity activity) {
    }

    public void activityNewIntent(Activity activity, Intent intent) {
    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void init(Activity activity) {

    }

    public void login() {
        Log.d("tttt", "AmazonManager login");
        // Asks only for the profile scope; login needs mAuthManager from activityCreate, and the
        // result arrives asynchronously in AuthListener.
        mAuthManager.authorize(APP_SCOPES, Bundle.EMPTY, new AuthListener());
    }

    public void relogin() {
    }

    public void getItemPrice(final ArrayList<String> transactionTypeStrs) {
    }

    private String productId;

    public void purchaseItem(final String uin, final String serverId, final String productId, final String itemName, final String itemPrice, final String specialItemId) {
        Log.d("tttt", "LetvManager purchaseItem");
        this.productId = productId;
        String host = "";
        try {
            host = new URL(UnityChatPlugin.HttpHost).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            host = "devmobile.example";
        }
        final String host1 = host;
        try {
            JSONObject jo = new JSONObject();
            // A uin that is not a decimal int throws NumberFormatException, which the
            // JSONException catch does not take, so it reaches the caller.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", productId);
            jo.put("remark", specialItemId);
            Log.d("tttt", "LetvManager purchaseItem post str: " + jo.toString());
            // The order request runs off the main thread; any network or parse failure is
            // swallowed, null is returned, and the purchase stops silently.
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        final String url = UnityChatPlugin.HttpHost;
                        Log.d("tttt", "LetvManager getorderid url: " + url);
                        final String url2 = url;
                        Log.d("tttt", "LetvManager getorderid url2: " + url2);

                        String result = new Http.HttpBuilder(url)
                                .appendqueryString("r", "pay/letv/getorderid")
                                .body(jo.toString().getBytes("utf-8"))
                                .post();
                        return new JSONObject(result);
                    } catch (Exception ex) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    // onPostExecute runs on the main thread; a null reply ends the purchase with
                    // nothing reported.
                    if (jsonObject == null) {
                        return;
                    }
                    Log.d("tttt", "LetvManager call doSdkPay");
                    String args = jsonObject.toString();
                    String itemId = jsonObject.optString("item");
                    String orderId = jsonObject.optString("orderId");
                    // Passes the item and orderId from the reply as orderName and orderNo, plus
                    // the whole reply text, along with the caller's name, price and serverId.
                    doPay(host1, orderId, itemId, itemName, itemPrice, serverId, args);
                }
            }.execute();
        } catch (JSONException e) {
        }
    }

    private void doPay(String host, String orderNo, String orderName, String itemName, String itemPrice, String serverId, String args) {
    }

    public void onBackPressed() {
    }

    public boolean OnMoveTaskToBack() {
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
    }

    /**
     * onSuccess ignores the authorization bundle and at once asks for the profile; errors and
     * cancellations are only logged, so the game is not told of a failed login.
     */
    private class AuthListener implements AuthorizationListener {

        /**
         * Authorization was completed successfully.
         *
         * @param response
         */
        @Override
        public void onSuccess(final Bundle response) {
            mAuthManager.getProfile(new ProfileListener());
        }

        /**
         * There was an error during the attempt to authorize the
         * application.
         *
         * @param ae
         */
        @Override
        public void onError(final AuthError ae) {
            Log.e(TAG, "AuthError during authorization", ae);
        }

        @Override
        public void onCancel(Bundle bundle) {
            Log.e(TAG, "User cancelled authorization");
        }
    }

    /**
     * The profile comes in a nested bundle under its own constant key; a missing bundle shows a
     * toast and reports nothing, and errors are only logged.
     */
    private class ProfileListener implements APIListener {

        @Override
        public void onSuccess(final Bundle response) {
            final Bundle profileBundle = response.getBundle(AuthzConstants.BUNDLE_KEY.PROFILE.val);
            if (profileBundle == null) {
                // Failed to obtain the customer profile data from response
                final Toast toast = Toast.makeText(UnityPlayer.currentActivity, "Error retrieving profile information.\nPlease log in again", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                final String customerName = profileBundle.getString(AuthzConstants.PROFILE_KEY.NAME.val);
                // The email is read only for the log line; if the key is absent it is null, and
                // String.format prints it as "null".
                final String customerEmail = profileBundle.getString(AuthzConstants.PROFILE_KEY.EMAIL.val);

                final String welcomeTxt = String.format("Welcome, %s!\n", customerName)
                        + String.format("Your email is %s\n", customerEmail);

                // The profile fills id and name, and the game hears of the login. token stays "".
                Log.d(TAG, "Profile Response: " + welcomeTxt);
                id = profileBundle.getString(AuthzConstants.PROFILE_KEY.USER_ID.val);
                name = customerName;
                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Amazon, id, token, name);
            }
        }

        @Override
        public void onError(final AuthError ae) {
            Log.e(TAG, ae.getMessage(), ae);
        }
    }

}
