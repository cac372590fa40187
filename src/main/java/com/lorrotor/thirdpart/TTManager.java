/*
 * Connects the game to the TTSDKV2 platform SDK through IThirdPart: it forwards Activity lifecycle
 * calls, runs init then login, and reports login state to Unity through notifyThirdPardLogin.
 * applicationInit prepares the SDK with the Application. activityCreate initialises the SDK and,
 * on success, installs a logout listener and starts login; a successful login stores the uid in
 * id, and a logout clears it. A purchase first posts a request to the game server on a background
 * thread for an order id, then, on the main thread, passes the reply's order id and item to
 * doSdkPay, which launches the SDK payment screen.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;
import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTManager implements IThirdPart {


    @Override
    public void getItemPrice(ArrayList<String> arrayList) {

    }

    @Override
    public boolean isSupport() {
        // Always reports false.
        return false;
    }

    @Override
    public void applicationInit(Application application) {
        TTSDKV2.getInstance().prepare(application);
    }

    /**
     * Only a successful login assigns id, and a logout clears it. token and name are never assigned
     * here and stay "", so every notify sends them empty.
     */
    private String id = "";
    private String token = "";
    private String name = "";

    @Override
    public void init(final Activity activity) {
        Log.d("tttt","TTManager init");
    }

    @Override
    public void relogin() {

    }

    @Override
    public void activityCreate(final Activity activity) {

        Log.d("tttt","TTManager activityCreate");

        // The GameInfo is passed to init with no fields set.
        GameInfo gameInfo = new GameInfo();

        // In all TTSDKV2 callbacks here, result code 0 means success. On success the SDK gets
        // onCreate, then the logout listener, then login, so the listener exists before the first
        // login completes.
        TTSDKV2.getInstance().init(activity, gameInfo, true, 1,
                new SdkCallback<String>() {
                    @Override
                    protected boolean onResult(int i, String s) {

                        if (i == 0) {
                            Log.d("tttt","init成功");
                            TTSDKV2.getInstance().onCreate(activity);
                            TTSDKV2.getInstance().setLogoutListener(new SdkCallback<String>() {
                                @Override
                                protected boolean onResult(int i, String s) {
                                    if (i == 0) {
                                        // Logout clears the cached uid and sends Unity three empty
                                        // strings.
                                        id = "";
                                        Toast.makeText(activity, "登出成功", Toast.LENGTH_SHORT)
                                                .show();
                                        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.TT, "",
                                                "", "");
                                    } else {
                                        Toast.makeText(activity,
                                                "登出失败 i=" + i + " s=" + s,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    return false;
                                }
                            });
                            login();
                        } else {
                            Log.e("tttt","init失败");
                            // A failed init reports the cached id, which is "" unless a login has
                            // already succeeded.
                            UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.TT, id, token, name);
                        }
                        return false;
                    }
                });

    }

    @Override
    public void activityResume(Activity activity) {
        TTSDKV2.getInstance().onResume(activity);

        // The floating view is shown only when logged in, but activityPause hides it
        // unconditionally.
        if (TTSDKV2.getInstance().isLogin()) {
            // 常用SDK方法 显示悬浮窗
            TTSDKV2.getInstance().showFloatView(activity);
        }
    }

    @Override
    public void activityPause(Activity activity) {

        TTSDKV2.getInstance().onPause(activity);

        // 常用SDK方法 隐藏悬浮窗
        TTSDKV2.getInstance().hideFloatView(activity);
    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TTSDKV2.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void activityStop(Activity activity) {
        TTSDKV2.getInstance().onStop(activity);
    }

    @Override
    public void activityDestroy(Activity activity) {
        TTSDKV2.getInstance().onDestroy(activity);
    }

    @Override
    public void autoBind() {
        // Re-sends the cached login state: the uid after a successful login, or "" before one or
        // after a logout.
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.TT, id, token, name);
    }

    @Override
    public void login() {

        Log.d("tttt","TTManager login");

        // Uses UnityPlayer.currentActivity, not the Activity given to activityCreate, both for the
        // SDK call and for the toasts in the callback.
        TTSDKV2.getInstance().login(UnityPlayer.currentActivity, new SdkCallback<String>() {
            @Override
            protected boolean onResult(int i, String s) {
                if (i == 0) {
                    Toast.makeText(UnityPlayer.currentActivity, "登录成功", Toast.LENGTH_SHORT).show();
                    String gameId = TTSDKV2.getInstance().getGameId();
                    // Only the uid is kept; the session and game id are logged and never sent to
                    // Unity.
                    id = TTSDKV2.getInstance().getUid();
                    String session = TTSDKV2.getInstance().getSession();

                    Log.d("tttt","uid=" + id);
                    Log.d("tttt","session=" + session);
                    Log.d("tttt","gameid=" + gameId);
                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.TT, id, token, name);
                } else {
                    Toast.makeText(UnityPlayer.currentActivity,
                            "登录失败 i=" + i + " s=" + s, Toast.LENGTH_SHORT)
                            .show();
                    // A failed login still notifies Unity, using whatever id holds, so a uid from
                    // an earlier successful login is sent again if no logout cleared it.
                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.TT, id, token, name);
                }
                return false;
            }
        });

    }


    @Override
    public void purchaseItem(final String uin, final String serverId, final String transactionType, final String itemName,
           final String itemPrice, final String remark) {
        String hostName = null;
        try {
            URL hostUrl = new URL(UnityChatPlugin.HttpHost);
            hostName = hostUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed HttpHost falls back to a fixed host name, so doSdkPay always gets a
            // non-null host.
            hostName = "dev.game.example";
        }
        final String hostName1 = hostName;
        try {
            final JSONObject jo = new JSONObject();
            // A non-numeric uin throws NumberFormatException, which the JSONException handler
            // below does not catch, so it reaches the caller.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", transactionType);
            jo.put("remark", remark);

            // doInBackground runs on a worker thread and onPostExecute on the main thread, so the
            // toasts and the SDK pay call happen on the UI thread.
            AsyncTask<Void, Void, JSONObject> asyncTask = new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {

                    // Any network or parse failure returns null, and onPostExecute then stops
                    // with a toast, without paying.
                    try {
                        // POSTs the request JSON as UTF-8 bytes to HttpHost, with the query
                        // parameter r=pay/TT/getorderid.
                        String ret = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                .appendqueryString("r", "pay/TT/getorderid")
                                .body(jo.toString().getBytes("utf-8"))
                                .post();
                        Log.d("TAG","ret:"+ret);
                        // This local jo shadows the outer request object and holds the parsed
                        // reply.
                        JSONObject jo = new JSONObject(ret);
                        return jo;
                    } catch (Exception e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    Log.d("TAG","onPostExecute");
                    // optString returns "" for a missing key, so a reply lacking orderId is
                    // treated the same as no reply.
                    if (jsonObject == null || jsonObject.optString("orderId").isEmpty()) {
                        Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "payment_order_failed"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The remark given to the SDK is the whole server reply as JSON; the caller's
                    // remark only went into the server request.
                    String remark = jsonObject.toString();
                    String itemId = jsonObject.optString("item");
                    // A reply without orderId stopped above, so the payment has an order number.
                    String orderNo = jsonObject.optString("orderId");

                    doSdkPay(hostName1, orderNo, itemId, itemName, itemPrice, remark);
                }
            };
            asyncTask.execute();
        } catch (JSONException e) {

        }

    }


    @Override
    public void activityRestart(Activity activity) {
        TTSDKV2.getInstance().onRestart(activity);
    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {
        TTSDKV2.getInstance().onNewIntent(intent);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {

    }


    @Override
    public String[] PermissionsList(Context context) {

        // Returns null, not an empty array.
        return null;
    }


    /**
     * Fills a PayInfo from the player profile in UnityChatPlugin.myself and the order data, then
     * opens the SDK payment flow; the result only produces a toast and is not reported to Unity.
     */
    protected void doSdkPay(String hostname, String orderno, String itemId, String itemName, String itemPrice, String remark) {
        Log.d("tttt","doSdkPay orderId: " + orderno + " itemId: " + itemId + " itemName: " + itemName);

        PayInfo payInfo = new PayInfo();
        // 玩家角色ID，必须为数字类型的字符串类型
        payInfo.setRoleId(String.valueOf(UnityChatPlugin.myself.UserId));
        // 玩家角色昵称（例如 隔壁老王）
        payInfo.setRoleName(UnityChatPlugin.myself.Name);
        // 商品描述，充值多少个XXX（例如 6个金币）
        payInfo.setBody(itemName);
        // 人民币与游戏币比例: 10元宝XX元
        payInfo.setCpFee(Integer.parseInt(itemPrice));
        //cp订单号，游服必须要以cp订单号做唯一的区分
        payInfo.setCpTradeNo(orderno);
        // 玩家的服务器(例如:狼潭)
        payInfo.setServerName(String.valueOf(UnityChatPlugin.myself.ServerId));
        // The extra-info field is always the same fixed text.
        payInfo.setExInfo("扩展信息");
        payInfo.setSubject(itemName);
        //支持所有支付方式
        payInfo.setPayMethod("ALL");
        payInfo.setCpCallbackUrl("https://" + hostname + "/pay/TT/deliver");

        // Milliseconds since the epoch at the moment of the call.
        payInfo.setChargeDate(new Date().getTime());
        TTSDKV2.getInstance().pay(UnityPlayer.currentActivity, payInfo, new SdkCallback<String>() {
            @Override
            protected boolean onResult(int i, String s) {
                if (i == 0) {
                    Toast.makeText(UnityPlayer.currentActivity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UnityPlayer.currentActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
    }

    @Override
    public void OnReportData(int i, String s) {

    }

    @Override
    public void OngetUserSummary() {
        // Both values are stored as strings, so a Vip level of 3 becomes "3" in the JSON object.
        Map<String, String> map = new ArrayMap<>();
        // 代表用户的vip等级，用String，不是Int
        map.put("Vip", String.valueOf(UnityChatPlugin.myself.Vip));
        map.put("partyName", UnityChatPlugin.myself.GuildName);

        JSONObject extendData = new JSONObject(map);
        String extendDataString = extendData.toString();
        TTSDKV2.getInstance()
                .submitGameRoleInfo(UnityPlayer.currentActivity, String.valueOf(UnityChatPlugin.myself.ServerId), String.valueOf(UnityChatPlugin.myself.UserId), String.valueOf(UnityChatPlugin.myself.Name), 1, extendDataString);
    }
    @Override
    public boolean OnMoveTaskToBack() {
        // Returns true at once. When the uninit callback fires, whatever its result code, it
        // finishes the current Activity and exits the process.
        TTSDKV2.getInstance().uninit(UnityPlayer.currentActivity, new SdkCallback<String>() {
            @Override
            protected boolean onResult(int i, String s) {
                Toast.makeText(UnityPlayer.currentActivity, "结束游戏", Toast.LENGTH_SHORT).show();
                UnityPlayer.currentActivity.finish();
                System.exit(0);
                return false;
            }
        });
        return true;
    }
}
