/*
 * Connects the game to the GamePlatform SDK for login, payment and the quit dialog, as one
 * implementation of IThirdPart. SDK login callbacks store the player id and token in fields and
 * post a message to myHandler, which reports the login to UnityChatPlugin and replays any purchase
 * that was waiting on it. A purchase first asks the game server for an out-order id, then posts a
 * signed order to the pay endpoint and hands the reply to GamePayManager. applicationInit must run
 * first to set up GamePlatform, and activityCreate must get past its init check before doSdkPay
 * can use mGamePayManager.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GamePayCallBack;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gamesdk.floatwindow.QuitGameCallback;
import com.gionee.gameservice.utils.LogUtils;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GioneeManager implements IThirdPart {
    /**
     * Player id and token from the last SDK login; an empty token is what purchaseItem treats as
     * not logged in.
     */
    private String id = "", token = "", name = "";
    private GamePayManager mGamePayManager;
    /**
     * Set from the game server's getorderid reply just before CreateOrder runs, which reads it as
     * out_order_no.
     */
    private String outOrderId;
    // 需要先登录才能充值时，保存的充值操作
    private Runnable purchaseAfterLogin = null;
    private static final String DELIVER_TYPE = "1";
    /**
     * productId holds the item of the latest purchase and is what onPaySuccess reports; a newer
     * purchase overwrites it.
     */
    private String productId, ourOrderJo;
    /**
     * user_id comes from info.mUserId, separate from the player id kept in id; submitTime is
     * rewritten on each order.
     */
    String user_id = "", submitTime = "";
    /**
     * Time in milliseconds of the last accepted purchaseItem call; 0 lets the next call through.
     */
    long lastBuyTime = 0;
    private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    // Gionee 游戏 AppKey
    public static final String apiKey =  "YOUR_GIONEE_API_KEY";

    /**
     * Value the status field of the create-order reply must equal before the reply goes on to
     * doSdkPay.
     */
    private static final String CREATE_SUCCESS_RESPONSE_CODE = "200010000";
    private static final int MSG_LOGIN_AUTO_ONEKEY = 2;
    private static final int MSG_DO_LOGIN = 3;
    /**
     * Created without a Looper argument, so it runs messages on the thread that builds this
     * object; SDK callbacks post here rather than calling Unity directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by all three loginAccount outcomes, success, error and cancel, so Unity is
                // told the current id and token each time; after an error or cancel they keep
                // their previous values.
                case MSG_LOGIN_AUTO_ONEKEY:
                    Log.d("tttt", "login success id: " + id + " name: " + name+ " token: " + token);
                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Gionee, id, token,name);
                    // After a login, the purchase saved before it goes on; the repeat-tap guard
                    // would otherwise drop it.
                    if (!TextUtils.isEmpty(token) && purchaseAfterLogin != null) {
                        Runnable purchase = purchaseAfterLogin;
                        purchaseAfterLogin = null;
                        lastBuyTime = 0;
                        purchase.run();
                    }
                    break;
                case MSG_DO_LOGIN:
                    login();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void init(Activity activity) {
        Log.d("tttt", "GioneeManager init");
    }


    @Override
    public boolean isSupport() {
        return false;
    }


    @Override
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    // 需要在application初始化gionee
    @Override
    public void applicationInit(Application application) {
        // GamePlatform keeps apiKey from here; the same key also opens the signed string in
        // CreateOrder.
        GamePlatform.init(application, apiKey);
    }
    @Override
    public void activityCreate(Activity activity) {
        // If UnityChatPlugin is not initialised, nothing below runs, leaving mGamePayManager null
        // and no login started.
        if(!UnityChatPlugin.isInit()) return;
        Log.d("gionee", "GioneeManager activityCreate");
        /** * 自己设置浮标位置在屏幕右上角 */
        GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
        /** * 获取GamePayManager实例 */
        mGamePayManager = GamePayManager.getInstance();
        /** * 登录 */
         login();
        /** * 请求悬浮窗权限 */
        GamePlatform.requestFloatWindowsPermission(activity);
    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void activityStop(Activity activity) {

    }


    @Override
    public void activityRestart(Activity activity) {

    }

    @Override
    public void activityResume(Activity activity) {

    }

    @Override
    public void activityPause(Activity activity) {
    }

    @Override
    public void activityDestroy(Activity activity) {

    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes every activity result on to GamePlatform without filtering by request code.
        GamePlatform.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {
        
    }

    @Override
    public void autoBind() {
        // Re-reports the stored login without asking the SDK; before any login this sends empty
        // strings.
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Gionee, id, token, name);
    }
    @Override
    public void login() {
        // Uses the activity Unity currently holds, so that activity must exist when login is
        // called.
        doSdkLogin(UnityPlayer.currentActivity);
    }

    void doSdkLogin(Activity activity) {
        Log.d("tttt", "GioneeManager login");

        GamePlatform.loginAccount(activity, true, new GamePlatform.LoginListener() {

            @Override
            public void onSuccess(AccountInfo info) {
                String userId = info.mPlayerId;
                String token = info.mToken;
                id = userId;
                // The callback's local token shadows the field, so the field is reached through
                // GioneeManager.this.
                GioneeManager.this.token = token;
                user_id = info.mUserId;
                Message msg = new Message();
                msg.what = MSG_LOGIN_AUTO_ONEKEY;
                msg.obj = id;
                myHandler.sendMessage(msg);
                LogUtils.logd("AccountInfo", info.toString());
            }

            @Override
            public void onError(Object data) {
                Toast.makeText(UnityPlayer.currentActivity, "登录失败:" + data, Toast.LENGTH_SHORT).show();
                Message msg = new Message();
                msg.what = MSG_LOGIN_AUTO_ONEKEY;
                msg.obj = "";
                myHandler.sendMessage(msg);
            }

            @Override
            public void onCancel() {
                Toast.makeText(UnityPlayer.currentActivity, "取消登录", Toast.LENGTH_SHORT).show();
                Message msg = new Message();
                msg.what = MSG_LOGIN_AUTO_ONEKEY;
                msg.obj = "";
                myHandler.sendMessage(msg);
            }
        });
    }
    @Override
    public void relogin() {
    }

    @Override
    public void purchaseItem(final String uin, final String serverId, final String itemId, final String itemName, final String itemPrice, final String specialItemId) {
        Log.e("gionee", "purchaseItem");

        // Calls within 2000 ms of the last accepted one are dropped; e.g. a call at 1000 then one
        // at 2500 gives 1500 < 2000, so the second returns without updating lastBuyTime.
        long now = System.currentTimeMillis();
        if(now - lastBuyTime < 2000) return;
        lastBuyTime = now;

        // A saved purchase replaces any earlier one, so only the latest request waits on login.
        if (TextUtils.isEmpty(token)) {
            // 如果没有登录过，则先登录
            purchaseAfterLogin = new Runnable() {
                public void run() {
                    purchaseItem(uin,serverId,itemId,itemName, itemPrice,specialItemId);
                }
            };
            login();
            return;
        }

        productId = itemId;
        URL url;
        try {
            url = new URL(UnityChatPlugin.HttpHost);
            url.getHost();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        // Second stage: built here but executed only from getOutOrderID's onPostExecute, once
        // outOrderId is known.
        AsyncTask<Void, Void, JSONObject> CreateOrder = new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                String resstr = null;
                JSONObject result = null;
                try {
                    String url = "https://pay.gionee.com/amigo/create/order";
                    Http.HttpBuilder http = new Http.HttpBuilder(url);
                    // The signed string concatenates the values in the same order the keys are
                    // added, which is alphabetical by key name; changing a value or the order
                    // changes what the signature covers.
                    StringBuilder upload = new StringBuilder(apiKey);
                    JSONObject jo = new JSONObject();
                    jo.put("api_key", apiKey);
                    // itemPrice is in hundredths: "600" parses to 600.0, divided by 100 gives 6.0,
                    // sent as "6.0"; the same string fills deal_price and total_fee. A non-number
                    // throws and ends this task with null.
                    String dealPrice = (Float.parseFloat(itemPrice)/100.0f) + "";
                    upload.append(dealPrice);
                    jo.put("deal_price", dealPrice);
                    upload.append(DELIVER_TYPE);
                    jo.put("deliver_type", DELIVER_TYPE);
                    upload.append(outOrderId);
                    jo.put("out_order_no", outOrderId);
                    upload.append(id);
                    jo.put("player_id", id);
                    upload.append(itemName);
                    jo.put("subject", itemName);
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
                    // Fourteen digits, year through seconds, in the device's default time zone;
                    // also kept in the submitTime field.
                    submitTime = simpleDateFormat.format(new java.sql.Timestamp(System.currentTimeMillis()));
                    upload.append(submitTime);
                    jo.put("submit_time", submitTime);
                    upload.append(dealPrice);
                    jo.put("total_fee", dealPrice);
                    upload.append(user_id);
                    jo.put("user_id", user_id);
                    // The sign value is added to the JSON after signing and is not itself part of
                    // the signed string.
                    String sign = RSASignature.sign(upload.toString(), PRIVATE_KEY, "UTF-8");
                    jo.put("sign", sign);
                    Log.e("gionee", upload.toString());
                    resstr = http.body(jo.toString().getBytes("UTF-8")).post();
                    result = new JSONObject(resstr);
                } catch (Exception e) {
                    Log.e("gionee", e.toString());
                    return null;
                }

                return result;
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                // A null result comes from any exception in doInBackground; the purchase then ends
                // with no message to the user or Unity.
                if(result == null)
                {
                    return;
                }
                String creatememberResult = result.toString().trim();
                Log.d("gionee", creatememberResult);
                try {
                    Object status = result.get("status");
                    // status is compared as an object, so it matches only when the reply holds it
                    // as a string, not as a number.
                    if(CREATE_SUCCESS_RESPONSE_CODE.equals(status))
                    {
                        String orderNo = (String)result.get("order_no");
                        if("".equals(orderNo))
                        {
                            return;
                        }
                        Log.d("gionee", "orderNo:"+orderNo);
                        // The whole create-order reply, not just order_no, is what the payment SDK
                        // receives.
                        doSdkPay(creatememberResult);
                    }
                } catch (JSONException e) {
                }
            }
        };


        try {
            final JSONObject jo = new JSONObject();
            // uin must parse as an int; the other fields go to the game server unchanged.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", itemId);
            jo.put("remark", specialItemId);

            // First stage: asks the game server, through query r=pay/gionee/getorderid, for the
            // order id that CreateOrder will send.
            AsyncTask<Void, Void, JSONObject> getOutOrderID = new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    String resstr = null;
                    JSONObject result = null;
                    try {
                        String host = UnityChatPlugin.HttpHost;
                        Http.HttpBuilder http = new Http.HttpBuilder(host.toString());
                        resstr = http.appendqueryString("r", "pay/gionee/getorderid").body(jo.toString().getBytes("utf-8")).post();
                        // Keeps the raw reply in ourOrderJo before parsing, so it is stored even
                        // when parsing then fails.
                        ourOrderJo = resstr;
                        result = new JSONObject(resstr);
                    } catch (Exception e) {
                        Log.e("gionee", e.toString());
                        return null;
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(JSONObject result) {
                    if(result == null) return;
                    // optString gives an empty string when orderId is absent, and CreateOrder
                    // still runs with that value.
                    outOrderId =  result.optString("orderId");
                    Log.e("gionee", "getoutOrderID:"+outOrderId);
                    CreateOrder.execute();
                }
            };


            getOutOrderID.execute();
        } catch (JSONException e) {
        }
    }

    void doSdkPay(String orderJo) {
        // mGamePayManager is set only in activityCreate.
        mGamePayManager.pay(UnityPlayer.currentActivity, orderJo, new GamePayCallBack() {
            @Override
            public void onCreateOrderSuccess(String orderNo) {

            }
            @Override
            public void onPayFail(Exception e) {
                Toast.makeText(UnityPlayer.currentActivity, "支付失败："+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onPaySuccess() {
                Toast.makeText(UnityPlayer.currentActivity, "支付成功", Toast.LENGTH_SHORT).show();
                // Reports productId as it stands when payment succeeds, which is the item of the
                // most recent purchaseItem call to get past the throttle and login check.
                UnityChatPlugin.notifyPaySuccess(productId, "");
            }
        });
    }

    @Override
    public String[] PermissionsList(Context context) {
        return null;
    }

    @Override
    public void OngetUserSummary() {
        // Role map built from UnityChatPlugin.myself; zoneid and zonename both take ServerId.
        Map<String, String> roleInfo = new HashMap<String, String>();
        roleInfo.put("zoneid", String.valueOf(UnityChatPlugin.myself.ServerId));
        roleInfo.put("zonename", String.valueOf(UnityChatPlugin.myself.ServerId));
        roleInfo.put("roleid", String.valueOf(UnityChatPlugin.myself.UserId));//角色ID
        roleInfo.put("rolename", String.valueOf(UnityChatPlugin.myself.Name));//角色名
        roleInfo.put("type", "map");
    }

    @Override
    public void OnReportData(int series, String data) {

    }
    @Override
    public void getItemPrice(ArrayList<String> items){

    }

    @Override
    public boolean OnMoveTaskToBack() {
        /** * 退出游戏 */
        GamePlatform. quitGame (UnityPlayer.currentActivity, new QuitGameCallback() {
            @Override
            public void onQuit() {
                Toast.makeText(UnityPlayer.currentActivity, "结束游戏", Toast.LENGTH_SHORT).show();
                UnityPlayer.currentActivity.finish();
            }
            @Override
            public void onCancel() {
                // 取消退出游戏
                Toast.makeText(UnityPlayer.currentActivity, "取消退出", Toast.LENGTH_SHORT).show();
            }
        });

        // Returns true whatever the user picks, before either callback fires.
        return true;
    }
}
