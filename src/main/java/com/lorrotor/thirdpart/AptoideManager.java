/*
 * Routes an in-game purchase through a one-step payment page. purchaseItem posts the player and
 * item to the game server on a background thread and reads a signed payment URL from the JSON
 * reply. startOneStepPayment then opens that URL from the main thread, pinning the intent to the
 * wallet package when isWalletInstalled finds it. isSupport gates the whole handler on a channel
 * string resource, and apart from attach, create and purchase, the hooks do nothing.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AptoideManager implements IThirdPart {

    private static final String DOMAIN = "com." + "mygamestudio" + "." + "game";
    private static final String SECRET = "foobar";
    private static final String CALLBACK_URL = "https://www." + "mygamestudio" + ".com/appcoins?";


    public boolean isSupport() {
        boolean isAptoide = false;
        try {
            // True only when the channel_name string read through Utility equals aptoide; any
            // exception from the lookup, including a null result that makes equals throw, leaves
            // the default false.
            isAptoide = Utility.getString(UnityApplication.application,"channel_name").equals("aptoide");
        }catch (Exception ignored){

        }
        return isAptoide;
    }

    public void applicationInit(Application app) {

    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // MultiDex.install runs in attachBaseContext so classes in secondary dex files can be
        // loaded before anything else in the app touches them.
        MultiDex.install(application);
    }

    public void OnReportData(int eType, String params) {

    }

    public void OngetUserSummary() {

    }

    public String[] PermissionsList(Context context) {
        return null;
    }

    public void activityCreate(Activity activity) {
        // The boolean from isInit is not used, and no login is started for this channel.
        UnityChatPlugin.isInit();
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

    public void autoBind() {
    }

    public void login() {
    }

    public void relogin() {
    }

    public void getItemPrice(final ArrayList<String> transactionTypeStrs) {
    }


    public void purchaseItem(final String uin, final String serverId, final String productId, final String itemName, final String itemPrice, final String specialItemId) {
        try {
            JSONObject jo = new JSONObject();
            // uin must be a decimal int string; Integer.parseInt throws NumberFormatException,
            // which the JSONException catch below does not take, so it reaches the caller.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", productId);
            jo.put("remark", specialItemId);
            // The server call runs in doInBackground off the main thread; any failure there,
            // network or a reply that is not JSON, is swallowed and yields null, so the purchase
            // ends without any report.
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        String result = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                .appendqueryString("r", "pay/catappult/getorderid")
                                .body(jo.toString().getBytes("utf-8"))
                                .post();
                        return new JSONObject(result);
                    } catch (Exception ex) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    // onPostExecute runs on the main thread; from the reply, only signedUrl is
                    // carried forward to start the payment.
                    if (jsonObject == null){
                        return;
                    }

                    String args = jsonObject.toString();
                    String itemId = jsonObject.optString("item");
                    String orderId = jsonObject.optString("orderId");
                    String signUrl = jsonObject.optString("signedUrl");
                    Log.d("Aptoide","signedUrl : " + signUrl);
                    startOneStepPayment(signUrl);
                }
            }.execute();
        } catch (JSONException e) {

        }
    }

    public boolean OnMoveTaskToBack() {
        // Finishes the Unity activity, then System.exit ends the process; exit does not return
        // normally, so no caller ever receives the true.
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
    }


    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    private static String encodeURL(String str) {
        try {
            return URLEncoder.encode(str, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    private static int RC_ONE_STEP = 9876;
    private static final String BASE_URL = "https://apichain.catappult.io/transaction/inapp";
    /**
     * Opens the URL with an ACTION_VIEW intent; when the wallet package is present, setPackage
     * limits resolution to it, otherwise Android picks any handler for the URL. The result is
     * delivered to the current Unity activity tagged with RC_ONE_STEP.
     */
    public void startOneStepPayment(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if(isWalletInstalled()) {
            intent.setPackage("com.appcoins.wallet");
        }
        UnityPlayer.currentActivity.startActivityForResult(intent, RC_ONE_STEP);
    }

    /**
     * Checks in two steps: resolveActivity on a bare ACTION_VIEW intent must find some activity,
     * and then getPackageInfo for the wallet package must succeed; no resolved activity, or a
     * NameNotFoundException from the lookup, gives false.
     */
    private Boolean isWalletInstalled() {
        PackageManager pm = UnityApplication.application.getApplicationContext().getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        ComponentName mainActivityName = viewIntent.resolveActivity(pm);

        if (mainActivityName != null) {
            try {
                PackageInfo info = pm.getPackageInfo("com.appcoins.wallet", 1);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

}
