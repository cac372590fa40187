/*
 * Connects a Unity game to the UC game SDK through the IThirdPart hooks: it builds the SDK
 * parameters, registers event receivers, and runs login, payment, role reporting and exit. init
 * registers the receivers, and activityCreate then starts the SDK. The init-success event starts
 * login, and the returned sid is checked against the game server on a background thread before the
 * Unity side is told the account. A purchase asks the game server for an order id and then a sign,
 * and passes both to the SDK pay call. Login results are kept in statics that autoBind and later
 * purchases read.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UCManager implements IThirdPart {
    /**
     * Orientation codes for genGameParams. Only ORIENTATION_PORTRAIT is compared there, so every
     * other value selects landscape.
     */
    public static int ORIENTATION_PORTRAIT = 0;
    public static int ORIENTATION_LANDSCAPE =1;
    /**
     * These are passed as the pay-history and user-change flags each time init or activityCreate
     * rebuilds the game parameters, so a change must come before those calls.
     */
    public static boolean enablePayHistory = true;
    public static boolean enableLogout = true;
    /**
     * Holds the last built game parameters, shared by all instances. Both init and activityCreate
     * overwrite it.
     */
    public static ParamInfo gpi = null;
    public SDKEventReceiver sdkeventreceiver;
    public final boolean debugMode = false;

    @Override
    public void applicationAttachBaseContext(Application mainApplication, Context context) {

    }

    @Override
    public void applicationInit(Application mainApplication) {
        // Every later server request (session check, order id, pay sign) reads
        // UnityChatPlugin.HttpHost when it runs, so in debug builds all of them go to the debug
        // callback host.
        Log.d(TAG, "applicationInit");
        if (PackageConfig.debug)
            UnityChatPlugin.HttpHost = PackageConfig.debug_callback_url;
    }

    /**
     * Maps orientation 0 to portrait and any other value to landscape: 1 and 5 both give
     * landscape.
     */
    private static ParamInfo genGameParams(int gameId, int serverId, int orientation, boolean enablePayHistory, boolean enableUserChange) {
        ParamInfo gpi = new ParamInfo();
        gpi.setGameId(gameId);
        gpi.setOrientation((orientation==UCManager.ORIENTATION_PORTRAIT)? UCOrientation.PORTRAIT :UCOrientation.LANDSCAPE);
        gpi.setEnablePayHistory(enablePayHistory);
        gpi.setEnableUserChange(enableUserChange);
        return gpi;
    }
    @Override
    public void activityCreate(Activity mainactivity) {
        // Until the Unity plugin reports it is initialised, the SDK is not started, so the
        // init-success event never comes and login does not begin.
        if (!UnityChatPlugin.isInit())
            return;
        // The launch intent's data string is forwarded as pullup_info. It is null when the
        // activity was started without a data URI.
        pullup_info = mainactivity.getIntent().getDataString();
        gpi = genGameParams(PackageConfig.UC_GAMEID, 0, ORIENTATION_PORTRAIT, enablePayHistory, enableLogout);
        //设置参数
        sdkParams = new SDKParams();
        sdkParams.put("debugMode", false); //调试模式
        sdkParams.put("gameParams", gpi);
        sdkParams.put("pullup_info",pullup_info);
        Log.d(TAG, "init uc sdk 2");

        try {
            // The SDK is started on UnityPlayer.currentActivity rather than the activity passed
            // in. Its asynchronous outcome arrives as event 1 or 2, so this catch only covers
            // exceptions thrown synchronously.
            UCGameSdk.defaultSdk().initSdk(UnityPlayer.currentActivity, sdkParams);
            Log.d(TAG, "init uc sdk success");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d(TAG, "init uc sdk failed");
            Log.e(TAG, e.getMessage());
        }
    }
    private static final String TAG = "UCManager";
    private String pullup_info;
    /**
     * When this is true, each lifecycle hook below only logs and returns.
     */
    public boolean mRepeatCreate = false;
    public static SDKParams sdkParams = null;
    @Override
    public void activityResume(Activity mainactivity) {
        if(this.mRepeatCreate){
            Log.i("onResume", "is repeat activity!");
            return ;
        }
    }

    @Override
    public void activityPause(Activity mainactivity) {
        if(this.mRepeatCreate){
            Log.i(TAG, "AppActivity:onPause is repeat activity!");
            return ;
        }
    }
    @Override
    public void init(Activity mainactivity) {

        // Each receiver is an anonymous SDKEventReceiver. The SDK calls its private methods by the
        // event number in @Subscribe, and a method parameter receives that event's payload.
        sdkeventreceiver = new SDKEventReceiver() {
            @Subscribe(event = 1)
            private void onInitSucc() {
                Log.d(TAG, "init uc sdk ok");
                // Init success goes straight into the SDK login, so the Unity side does not have
                // to start login itself.
                login();
            }

            @Subscribe(event = 2)
            private void onInitFailed(String data) {
                Log.d(TAG, "init uc sdk fail" + data);
            }
        };
        exiteventReceiver = new SDKEventReceiver() {
            @Subscribe(event = 15)
            private void onExitSucc() {
                //游戏关闭操作
                Log.d(TAG, "SDK退出");
                // Ends the whole process once the SDK confirms exit. This is what closes the game
                // after exitSDK or OnMoveTaskToBack.
                System.exit(0);
            }

            @Subscribe(event = 16)
            private void onExitCanceled() {
                //游戏继续操作
                Log.d(TAG, "放弃退出，继续游戏");
            }
        };
        payeventReceiver = new SDKEventReceiver() {
            @Subscribe(event = 7)
            private void onCreateOrderSucc(OrderInfo order_info) {
                if (order_info != null)
                    Log.d(TAG, "onCreateOrderSucc " + order_info.toString());
            }

            @Subscribe(event = 8)
            private void onPayUserExit(OrderInfo order_info) {
                //支付操作完成回调
                if (order_info != null)
                    Log.d(TAG, "onPayUserExit");
            }
        };

        logineventreceiver = new SDKEventReceiver() {
            @Subscribe(event = 4)
            private void onLoginSucc(String sid) {
                //登录成功
                UCManager.sid = sid;
                Log.d(TAG, "login ok");
                // The session check is a network call, so it runs on a new thread instead of the
                // SDK callback. The Unity side hears about the login only after the game server
                // answers.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sends the sid as a query parameter. The JSON reply is expected to
                            // carry accountId and nickName inside a data object.
                            String verify_ret = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                    .queryString("r", "pay/UC/verifysession", "sid", UCManager.sid)
                                    .get();
                            Log.d(TAG, "login verifysession:" + verify_ret);
                            // A reply that is not JSON, or that has no data object, throws here or
                            // on the next lines and ends in the catch, so Unity is not notified.
                            verifyinfo = new JSONObject(verify_ret);
                            if (null != verifyinfo) {
                                // accountId is kept for the pay requests. optString gives an empty
                                // string when the field is absent.
                                accountId = verifyinfo.getJSONObject("data").optString("accountId");
                                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.UC,
                                        verifyinfo.getJSONObject("data").optString("accountId"),
                                        UCManager.sid,
                                        verifyinfo.getJSONObject("data").optString("nickName"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, e.getMessage());
                        }
                    }
                }).start();
            }

            @Subscribe(event = 5)
            private void onLoginFailed(String data) {
                //登录失败
                Log.e(TAG, "login fail " + data);
                // A failed login is still reported, with empty account, sid and nick name, so the
                // Unity side gets an answer either way.
                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.UC,
                        "",
                        "",
                        "");
            }
        };
        //注册payeventReceiver
        UCGameSdk.defaultSdk().registerSDKEventReceiver(payeventReceiver);
        //注册sdkeventreceiver
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkeventreceiver);
        // All four receivers are registered only here, so init must run before activityCreate
        // calls initSdk. Otherwise the init-success event that starts login has no listener.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(exiteventReceiver);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(logineventreceiver);
        pullup_info = mainactivity.getIntent().getDataString();
        // These parameters are only stored. initSdk is called from activityCreate, which builds
        // them again.
        gpi = genGameParams(PackageConfig.UC_GAMEID, 0, ORIENTATION_PORTRAIT, enablePayHistory, enableLogout);
        //设置参数
        sdkParams = new SDKParams();
        sdkParams.put("debugMode", false); //调试模式
        sdkParams.put("gameParams", gpi);
        sdkParams.put("pullup_info",pullup_info);
        Log.d(TAG, "init uc sdk 1");
    }

    @Override
    public void activityNewIntent(Activity mainactivity, Intent intent) {
        if(this.mRepeatCreate){
            Log.i(TAG, "onNewIntent is repeat activity!");
            return ;
        }
    }
    @Override
    public void activityDestroy(Activity mainactivity) {
        // Logout and exit run before the repeat check, so they happen on every destroy. An exit
        // the SDK confirms ends the process through the exit receiver.
        logout();
        exitSDK();
        if(this.mRepeatCreate){
            Log.i(TAG, "onDestroy is repeat activity!");
            return ;
        }
    }
    @Override
    public void activityStop(Activity mainactivity) {
        if(this.mRepeatCreate){
            Log.i(TAG, "onStop is repeat activity!");
            return ;
        }
    }
    @Override
    public void activityStart(Activity mainactivity) {
        if(this.mRepeatCreate){
            Log.i(TAG, "onStart is repeat activity!");
            return ;
        }
    }
    @Override
    public void activityRestart(Activity mainactivity) {
        if(this.mRepeatCreate){
            Log.i(TAG, "onRestart is repeat activity!");
            return ;
        }
    }
    @Override
    public void activityResult(Activity mainactivity,int requestCode, int resultCode, Intent data) {
        if(this.mRepeatCreate){
            Log.i(TAG, "onActivityResult is repeat activity!");
            return ;
        }
    }

    @Override
    public void autoBind() {

        // Re-sends the last verified login to the Unity side without contacting the SDK or the
        // server. The account and nick name come from the stored session reply, paired with the
        // current static sid.
        if (null != verifyinfo) {
            try {
                Log.d(TAG,"uc autoBind"+verifyinfo.getJSONObject("data").optString("accountId")+","+getSid());
                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.UC,
                        verifyinfo.getJSONObject("data").optString("accountId"),
                        getSid(),
                        verifyinfo.getJSONObject("data").optString("nickName"));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        } else {
            Log.e(TAG, "verifyinfo = null");
        }


    }

    @Override
    public void relogin() {

    }
    /**
     * 调用登录接口
     */
    @Override
    public void login() {
        Log.d(TAG, "UC login");
        try {
            // The null second argument passes no login options. The result arrives as event 4 or
            // 5.
            UCGameSdk.defaultSdk().login(UnityPlayer.currentActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * These statics are shared by all instances and hold the state of the latest login. Each
     * purchase keeps its own order and sign.
     */
    public static JSONObject verifyinfo = null;
    /**
     * Set from the session-check reply and sent with every purchase. It stays null until a check
     * has parsed.
     */
    public static String accountId;
    /**
     * Set by the login-success event before the server check, so it can be newer than verifyinfo.
     */
    public static String sid;
    public static int serverId = 0;
    public static String getSid() {

        return sid;
    }
    @Override
    public void purchaseItem(final String uin, final String server, final String itemId, final String itemName, final String itemPrice, final String remark) {
        Log.d(TAG, "purchaseItem");
        try
        {
            JSONObject payload = new JSONObject();
            // uin must be a decimal integer. The NumberFormatException from parseInt is not a
            // JSONException, so it is not caught below and reaches the caller.
            payload.put("uin",Integer.parseInt(uin));
            // serverId and transactionType are sent as strings, and itemId is used as the
            // transactionType.
            payload.put("serverId",server);
            payload.put("transactionType",itemId);
            payload.put("remark",remark);
            // The sign request needs the order reply, so both requests run one after the other in
            // doInBackground. Only the SDK pay call runs on the UI thread, in onPostExecute.
            new AsyncTask<Void, Void, JSONObject>() {
                // Each purchase keeps its own order and sign, so a later purchase cannot change them.
                private JSONObject orderinfo;
                private String paysign;

                @Override
                protected JSONObject doInBackground(Void... args) {
                    try {
                        // Cleared first so onPostExecute can tell a failed order request from a
                        // successful one.
                        orderinfo=null;
                        Log.d(TAG, "post data:"+payload.toString());
                        String userinfo_ret = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                .appendqueryString("r", "pay/UC/getorderid")
                                .body(payload.toString().getBytes("utf-8"))
                                .post();
                        Log.d(TAG, "doInBackground ret:"+userinfo_ret);
                        // The whole reply is kept. Its orderId becomes cpOrderId, and its full
                        // text becomes callbackInfo.
                        orderinfo = new JSONObject(userinfo_ret);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, e.getMessage());
                    }
                    // A sign is requested only once an order reply has parsed. If this block
                    // throws, paysign stays null for this task.
                    if (orderinfo != null) {
                        try {
                            JSONObject paysigndata = new JSONObject();
                            // itemPrice is divided by 100, or by 10000 in debug builds, and
                            // formatted with two decimals: "600" gives "6.00", or "0.06" in debug.
                            // A non-numeric price throws into the catch below, so no sign is
                            // fetched.
                            String cost_float = PackageConfig.debug ? String.format("%.2f", Float.parseFloat(itemPrice)/10000.0f) : String.format("%.2f", Float.parseFloat(itemPrice)/100.0f);
                            paysigndata.put("amount", cost_float);
                            paysigndata.put("cpOrderId", orderinfo.optString("orderId"));
                            paysigndata.put("accountId",accountId);
                            // The same four values are sent to pay in onPostExecute, with the sign
                            // added.
                            paysigndata.put("callbackInfo", orderinfo.toString());
                            Log.d(TAG, "paysign:" + paysigndata.toString());

                            String paysign_ret = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                    .appendqueryString("r", "pay/UC/genpaysign")
                                    .body(paysigndata.toString().getBytes("utf-8"))
                                    .post();
                            // optString yields an empty string when the reply has no sign field.
                            paysign = new JSONObject(paysign_ret).optString("sign");
                            Log.d(TAG, "paysign ret:" + paysign);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, e.getMessage());
                        }
                    }
                    // Returns the request payload. The outcome is read from orderinfo and paysign,
                    // which the task keeps in its own fields.
                    return payload;
                }

                @Override
                protected void onPostExecute(JSONObject payload) {
                    // no order was created, so there is nothing to pay for
                    if (payload == null || orderinfo == null || orderinfo.optString("orderId").isEmpty()) return;
                    Log.d(TAG, "onPostExecute payload:" + payload.toString() + ",item" + payload.optString("item") + ",orderId:" + payload.optString("orderId") + ",itemPrice:" + itemPrice );
                    // Uses the same formula as the amount sent for signing. The two must stay
                    // identical so pay receives the values that were signed.
                    String cost_float = PackageConfig.debug ? String.format("%.2f", Float.parseFloat(itemPrice)/10000.0f) : String.format("%.2f", Float.parseFloat(itemPrice)/100.0f);
                    SDKParams payParams = new SDKParams();
                    payParams.put("amount", cost_float);
                    payParams.put("cpOrderId", orderinfo.optString("orderId")); //String 开发者订单号
                    payParams.put("accountId", accountId); //String 用户ID
                    payParams.put("signType", "MD5"); //String 拼接字符串的摘要算法
                    payParams.put("callbackInfo", orderinfo.toString());
                    // Only a missing order id stops the pay call. The sign is passed as the second
                    // request left it.
                    payParams.put("sign", paysign);

                    Log.d(TAG, "payParams:" + payParams.toString());
                    //调用pay接口
                    try {
                        // Runs on the UI thread because onPostExecute does. Further progress is
                        // reported through the pay receiver's events.
                        UCGameSdk.defaultSdk().pay(UnityPlayer.currentActivity, payParams);
                    }
                    catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage());
                    }
                }
            }.execute();
        } catch (JSONException e1) {
        }
    }

    public SDKEventReceiver payeventReceiver;
    public SDKEventReceiver exiteventReceiver;
    public SDKEventReceiver logineventreceiver;



    /**
     * Exceptions are only printed, so a failed logout does not stop the exitSDK call that
     * activityDestroy makes next.
     */
    public static void logout() {
        Log.d(TAG, "logout");
        try {
            UCGameSdk.defaultSdk().logout(UnityPlayer.currentActivity, null);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    public static void exitSDK() {
        Log.d(TAG, "exitSDK");
        try {
            // Asks the SDK to exit. The process ends only if the exit receiver gets event 15, and
            // event 16 leaves the game running.
            UCGameSdk.defaultSdk().exit(UnityPlayer.currentActivity, null);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * The last level reported with role data, where 0 means nothing has been reported yet. It is
     * read and written under the instance lock in OngetUserSummary.
     */
    private int currentLevel = 0;
    @Override
    public  void OngetUserSummary() {
        // Runs on a new thread that waits 3 seconds before reading the player data, so the call
        // itself returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    Log.e("changyou", "OngetUserSummary");
                    synchronized (UCManager.this) {
                        // The first report takes myself.Level. A later call reports only when
                        // PlayerLevelChange is positive and differs from the last level: with
                        // level 5, a PlayerLevelChange of 6 reports 6, while 0 or 5 returns
                        // without reporting. If myself.Level is 0, currentLevel stays 0 and every
                        // call reports again.
                        if (currentLevel == 0) {
                            currentLevel = UnityChatPlugin.myself.Level;
                        } else if (currentLevel != UnityChatPlugin.PlayerLevelChange && UnityChatPlugin.PlayerLevelChange > 0) {
                            currentLevel = UnityChatPlugin.PlayerLevelChange;
                        } else {
                            return;
                        }
                    }
                    // A missing registration time is filled with the current Unix time in seconds
                    // and written back, so later reports reuse the same value.
                    if (UnityChatPlugin.RegTime == 0)
                        UnityChatPlugin.RegTime = (int)(System.currentTimeMillis() / 1000);
                    SDKParams eInfo = new SDKParams();
                    eInfo.put("roleId", String.valueOf(UnityChatPlugin.myself.UserId));
                    eInfo.put("roleName", UnityChatPlugin.myself.Name);
                    // Level and creation time are boxed as long, while ids are sent as strings.
                    eInfo.put("roleLevel", (long)currentLevel);
                    eInfo.put("roleCTime",  (long)UnityChatPlugin.RegTime);
                    eInfo.put("zoneId",String.valueOf(UnityChatPlugin.myself.ServerId));
                    eInfo.put("zoneName","区服"+UnityChatPlugin.myself.ServerId);
                    UCGameSdk.defaultSdk().submitRoleData(UnityPlayer.currentActivity, eInfo);
                    //eInfo为SDKParams的引用
                    Log.e("changyou", "submitRoleData");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, e.getMessage());
                }
            }
        }).start();
    }
    @Override
    public void getItemPrice(ArrayList<String> products) {
    }


    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void OnReportData(int type, String data) {

    }

    @Override
    public String[] PermissionsList(Context context) {
        return null;
    }

    @Override
    public boolean OnMoveTaskToBack() {
        // Asks the SDK to exit rather than moving the task back, and returns true whether or not
        // the call threw. The process ends only if the exit receiver gets event 15.
        Log.d(TAG, "OnMoveTaskToBack");
        try {
            UCGameSdk.defaultSdk().exit(UnityPlayer.currentActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
