/*
 * Connects one Changyou sdk instance to the IThirdPart plugin interface, passing it lifecycle
 * events, permission results, event logging, QQ and WeChat login, and purchases. The instance is
 * created in applicationInit, so that call must come before any other method that touches
 * changyouSdk. A purchase first asks the game server for an order id on a background thread, then
 * calls sdk.Pay on the UI thread. QQ login results come back through the inner QQListener, which
 * sends the openid and access token to UnityChatPlugin.
 */
package com.lorrotor.thirdpart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.changyoufun.pay.sdk;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangyouManager implements IThirdPart {
    @Override
    public boolean isSupport() {
        // Checks by reflection whether the SDK class is on the classpath, so the rest of the
        // plugin can skip this manager when it is absent.
        try {
            Class.forName("com.changyoufun.pay.sdk");
        } catch (ClassNotFoundException e) {
            Log.e("changyou", "not Support");
            return false;
        }
        Log.e("changyou", "Support");
        return true;
    }

    /**
     * Stays null until applicationInit runs.
     */
    private sdk changyouSdk;
   

    @Override
    public void applicationInit(Application application)
    {
        Log.e("changyou", "applicationInit");
    changyouSdk=new sdk();
changyouSdk.applicationInit(application);
    }

    @Override
    public void activityCreate(Activity activity){
        Log.e("changyou", "activityCreate");
    }

    @Override
    public void init(Activity activity) {
        Log.e("changyou", "init");
         // Init failures are logged and not rethrown, so activity startup goes on.
         try{
            changyouSdk.Init(activity);
         }
         catch(Exception e)
         {
            Log.e("changyou", "e:"+e.toString());
         }
    }

    @Override
    public void activityStart(Activity activity) {
           
    }

    @Override
    public void activityDestroy(Activity activity) {
       
    }

    @Override
    public void activityResume(Activity activity)
    {
        changyouSdk.activityResume(activity);
    }
    @Override
    public void activityPause(Activity activity)
    {
        changyouSdk.activityPause(activity);
    }
    @Override
    public void activityNewIntent(Activity activity,Intent intent) {
        
    }

    @Override
    public void activityStop(Activity activity) {
        
    }

    @Override
    public void activityRestart(Activity activity) {
        
    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data){
        // Passes the listener field, which holds the instance made by loginQQ, or null if loginQQ
        // has not run yet.
        changyouSdk.activityResult(activity,requestCode,resultCode,data,listener);
    }

    @Override
    public void autoBind() {
        Log.e("changyou", "autoBind");

    }

    @Override
    public void getItemPrice(ArrayList<String> skulist) {
    }

    @Override
    public void purchaseItem(final String uin,final String serverId, final String itemId, String itemName, String itemPrice, String specialItemId) {
        Log.e("changyou", "purchaseItem");
        // The SDK gets the same host that the order-id request below is sent to.
        changyouSdk.SetURL(UnityChatPlugin.HttpHost);
        new AsyncTask<Void, Void, String>(){
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    final JSONObject jo = new JSONObject();
                    // uin must be numeric: "123" becomes 123, while a non-numeric value throws
                    // NumberFormatException, which lands in the catch below.
                    jo.put("uin", Integer.parseInt(uin));
                    jo.put("serverId", serverId);
                    jo.put("transactionType", itemId);
                    jo.put("remark", specialItemId);
                    return new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                            .appendqueryString("r", "pay/offical/getorderid")
                            .body(jo.toString().getBytes("utf-8"))
                            .post();

                } catch (Exception e) {
                    // Any failure, whether parsing, JSON or network, returns an empty string,
                    // which onPostExecute checks before parsing.
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread once doInBackground has finished.
                if(result == "")return;

                try {
                    JSONObject jsonObject=new JSONObject(result);

                    // optString yields an empty string when orderId is missing, and Pay is still
                    // called in that case; the whole raw response is passed as the last argument.
                    String orderid=jsonObject.optString("orderId");
                    changyouSdk.Pay(orderid,itemId,itemName,itemPrice,result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
        
    }

    @Override
    public boolean OnMoveTaskToBack() {
        // Finishes the current Unity activity and ends the process outright, instead of moving the
        // task to the background.
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
    }

    @Override
    public void login() {
        Log.e("changyou", "login");
        
    }

    @Override
    public void relogin() {


    }

    public void loginWeiXin(){
        Log.e("changyou", "loginWeiXin");
        changyouSdk.loginWeiXin();

    }

    private QQListener listener;
    public void loginQQ(){
        Log.e("changyou", "loginQQ");
        // Created once on first use and reused for later QQ logins and for activityResult.
        if (listener == null) {
            listener = new QQListener();
        }
        changyouSdk.loginQQ("",listener);

    }

    class QQListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // The cast requires the SDK to deliver a JSONObject. With
            // {"ret":0,"openid":"A","access_token":"B"}, optString turns 0 into "0", so
            // UnityChatPlugin receives QQ, "A", "B" and an empty fourth argument.
            JSONObject jsonobj = (JSONObject) o;
            String errord = jsonobj.optString("ret");
            String id, token;
            if (errord.equals("0")) {
                id = jsonobj.optString("openid");
                token = jsonobj.optString("access_token");

                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.QQ, id, token,"");
            } else {
                // A non-zero ret is only logged; Unity is not told that the login failed.
                Log.e("changyouaaa", ("loginQQ ret : " + errord));
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("changyouaaa", "loginQQ onError");
        }

        @Override
        public void onCancel() {
            Log.e("changyouaaa", "loginQQ onCancel");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    public  void LogAction(String action,String param)
    {
        // A null param logs the bare action. Otherwise param must be JSON object text, and invalid
        // JSON drops the event without logging it.
        if(param == null)
        {
            changyouSdk.logAction(action);
        }
        else {
            try {
                JSONObject jo = new JSONObject(param);
                changyouSdk.logAction(action,jo);
            }
            catch (JSONException e)
            {

            }
        }


    }

    @Override
    public void OnReportData(int sType, String sData) {
        
    }

    @Override
    public void OngetUserSummary() {
        
    }

    @Override
    public String[] PermissionsList(Context context) {
        // Asks only for READ_PHONE_STATE, and only when it is not yet granted, so the array is
        // empty once it is.
        ArrayList<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }

        String[] permissions = new String[permissionsList.size()];
        return permissionsList.toArray(permissions);
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        try {
            // Exceptions thrown by the SDK are caught and discarded, so they never reach the
            // caller.
            changyouSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }catch(Exception e){

        }

    }
}
