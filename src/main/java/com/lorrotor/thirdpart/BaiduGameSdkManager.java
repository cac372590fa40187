/*
 * Connects the game to the Baidu game SDK. `applicationAttachBaseContext` initialises the SDK for
 * the application. `activityCreate` initialises it for the activity when the plugin is not yet
 * initialised; on success it schedules the announcement and calls `login`. A successful login
 * stores uid and token in `id`/`token`/`name` and reports them to `UnityChatPlugin`. A purchase
 * without a token is kept in `purchaseAfterLogin` and replayed once after the next successful
 * login. Otherwise it fetches an order id from the game server and then opens `BDGameSDK.pay`.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduGameSdkManager implements IThirdPart {
    @Override
    public boolean isSupport() {
        // Reports this channel as not supported.
        return false;
    }

    /**
     * Passed with `appId` into `BDGameSDKSetting` by `initBDGameSDK`.
     */
    private static final String appKey = "YOUR_BAIDU_APP_KEY";
    private static final int appId = 0; // placeholder: Baidu app id

    /**
     * Created inside `initBDGameSDK`, so it posts to the looper of the thread that runs that
     * method. It is used only to delay the announcement request.
     */
    private Handler mUIHandler;

    private BDGameSDKSetting mBDGameSDKSetting;

    private Class clazzBDGameSDK;
    private Class clazzCallBack;

    @Override
    public void relogin(){}
    @Override
    public void applicationInit(Application application){}

    private void initBDGameSDK(Activity activity){
            mBDGameSDKSetting = new BDGameSDKSetting();
            mBDGameSDKSetting.setAppID(appId);
            mBDGameSDKSetting.setAppKey(appKey);
            // Release domain and portrait orientation are fixed here for every init.
            mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
            mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);

            Log.d("tttt", "BaiduManager2 activityCreate");

            mUIHandler = new Handler();

            // Result 0 is success. -10 is only logged as failure and leads to no login.
            BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    Log.d("tttt", "BaiduManager2 initBDGameSDK onResponse");
                    switch (resultCode) {
                        case 0:
                            Log.d("tttt", "BaiduManager2 BDGameSDK.init success");
                            // Announcements are requested 1000 ms after a successful init.
                            mUIHandler.postDelayed(new Runnable() {
                                // 延迟1秒后获取公告
                                @Override
                                public void run() {
                                    BDGameSDK.getAnnouncementInfo(UnityPlayer.currentActivity);
                                }
                            }, 1000);
                            // Set before `login`, which clears it only after passing the `isInit`
                            // check. If the plugin is not yet initialised, the flag stays true and
                            // a later `activityCreate` retries the login.
                            _needLogin = true;
                            login();
                            break;
                        case -10:
                            Log.d("tttt", "BaiduManager2 BDGameSDK.init failed");
                            break;
                    }
                }
            });

    }

    /**
     * Holds at most one deferred purchase. A newer `purchaseItem` before login replaces it.
     */
    private Runnable purchaseAfterLogin = null;

    @Override
    public void activityCreate(Activity activity) {
        // When the plugin is already initialised, the SDK is not initialised again; only a login
        // still pending from the init callback is retried.
        if(!UnityChatPlugin.isInit()){
            initBDGameSDK(activity);
        } else {
            if(_needLogin){
                login();
            }
        }
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void activityStart(Activity activity){}

    @Override
    public void activityDestroy(Activity activity) {
        // Removes the SDK float view shown after login.
        BDGameSDK.closeFloatView(activity);
    }

    @Override
    public void activityResume(Activity activity)
    {
        // Forwards the activity resume and pause to the SDK.
        BDGameSDK.onResume(activity);

    }
    @Override
    public void activityPause(Activity activity)
    {
        BDGameSDK.onPause(activity);

    }
    @Override
    public void activityNewIntent(Activity activity,Intent intent){}

    @Override
    public void activityStop(Activity activity){}
    @Override
    public void activityRestart(Activity activity){}

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data){}

    @Override
    public void OnReportData(int sType, String sData) {}
    @Override
    public void OngetUserSummary() {}
    @Override
    public String[] PermissionsList(Context context) {
        return null;
    }

    /**
     * Filled on successful login and refreshed on account switch. They stay null until the first
     * login.
     */
    private String id;
    private String token;
    private String name;

    @Override
    public void applicationAttachBaseContext(Application application, Context base){
        // Application-level SDK setup; it runs before any activity callback.
        BDGameSDK.initApplication(application);
    }


    @Override
    public void autoBind() {
        // Resends the stored credentials, which are null before any successful login.
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, id, token, name);
    }

    @Override
    public void getItemPrice(ArrayList<String> list) {

    }

    private boolean _needLogin = false;

    @Override
    public void login() {
        Log.d("tttt", "BaiduManager2 login 111");
        // Does nothing until the plugin is initialised. `_needLogin` keeps its value, so the
        // pending login can be retried.
        if(!UnityChatPlugin.isInit()){
            return;
        }
        _needLogin = false;
        try {
            BDGameSDK.login(UnityPlayer.currentActivity, new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {

                    switch (resultCode) {
                        case 0:
                            // The uid also serves as the display name.
                            id = BDGameSDK.getLoginUid();
                            String accessToken = BDGameSDK.getLoginAccessToken();
                            String loginName = id;
                            BaiduGameSdkManager.this.id = BaiduGameSdkManager.this.id;
                            token = accessToken;
                            name = loginName;
                            Log.d("tttt", "login id :" + id);
                            // Both listeners are registered again after every successful login.
                            setSuspendWindowChangeAccountListener();
                            setSessionInvalidListener();
                            BDGameSDK.showFloatView(UnityPlayer.currentActivity);
                            break;
                        // -20 is a cancelled login. It starts the SDK exit flow instead of
                        // reporting empty credentials.
                        case -20:
                            Log.d("tttt", "login onResponse \uFF1A cancel login");
                            OnMoveTaskToBack();
                            return;
                        default:
                            // Any other failure reports empty credentials to the game.
                            UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, "", "", "");
                            return;
                    }
                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, id, token, name);

                    // The field is cleared before running. The replayed `purchaseItem` can then
                    // defer again without its new runnable being erased.
                    if(purchaseAfterLogin != null ){
                        Runnable temp = purchaseAfterLogin;
                        purchaseAfterLogin = null;
                        temp.run();
                    }
                }
            });
        } catch (Exception e){
            Log.e("tttt", "login error", e);
        }
    }

    private String productId;

    @Override
    public void purchaseItem(final String uin,final String serverId, final String itemId, final String itemName, final String itemPrice, final String specialItemId) {
        // An empty token means no successful login yet, so the purchase waits for login.
        if(TextUtils.isEmpty(this.token)){
            purchaseAfterLogin = new Runnable() {
                @Override
                public void run() {
                    purchaseItem(uin, serverId, itemId, itemName, itemPrice, specialItemId);
                }
            };
            login();
            return;
        }

        // Stored in a field, and the pay callback reads it from there. A later purchase replaces
        // it before an earlier payment result arrives.
        this.productId = itemId;
        try {
            final JSONObject jo = new JSONObject();
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", itemId);
            jo.put("remark", specialItemId);

            new AsyncTask<Void, Void, JSONObject>(){
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        String jsonString = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                .appendqueryString("r","pay/baidu/getorderid")
                                .body(jo.toString().getBytes("utf-8"))
                                .post();

                        return new JSONObject(jsonString);
                    } catch (Exception e) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject jo) {
                    // Without an order id the purchase ends silently, with no toast and no
                    // callback to the game.
                    if(jo == null || jo.optString("orderId").isEmpty()){
                        return;
                    }

                    /**
                     * 获取自己服务器的下单信息
                     */
                    final String cpOrderId = jo.optString("orderId");
                    // The whole server reply is passed to the SDK as extension info.
                    final String exinfo = jo.toString();

                    PayOrderInfo orderInfo = new PayOrderInfo();
                    orderInfo.setCooperatorOrderSerial(cpOrderId);// 设置cp订单号
                    orderInfo.setProductName(itemName);// 设置商品名称
                    // The price string is read as cents, e.g. "600" gives 600, that is 6.00.
                    orderInfo.setTotalPriceCent(Long.parseLong(itemPrice));// 设置商品价格
                    // Ratio 1 between paid currency and game currency.
                    orderInfo.setRatio(1);// 设置游戏币充值比例
                    orderInfo.setExtInfo(exinfo);// 设置扩展信息
                    // The Baidu login uid is sent as the developer user id.
                    orderInfo.setCpUid(BaiduGameSdkManager.this.id);// 设置用户ID

                    BDGameSDK.pay(UnityPlayer.currentActivity, orderInfo, null, new IResponse<PayOrderInfo>() {

                        @Override
                        public void onResponse(int resultCode, String resultDesc,
                                               PayOrderInfo extraData) {
                            String msg = "";
                            // Only code 0 notifies the game. -31 (failed), -30 (cancelled) and any
                            // other code (submitted, result unknown) only show a toast.
                            switch (resultCode) {
                                case 0:
                                    msg = "支付成功:" + resultDesc;
                                    UnityChatPlugin.notifyPaySuccess(productId, specialItemId);
                                    break;
                                case -31:
                                    msg = "支付失败：" + resultDesc;
                                    break;
                                case -30:
                                    msg = "取消支付";
                                    break;

                                default:
                                    msg = "订单已经提交，支付结果未知";
                                    break;
                            }
                            Toast.makeText(UnityPlayer.currentActivity, msg, Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }.execute();


        } catch (JSONException e) {
            // unlikely
        }
    }

    @Override
    public boolean OnMoveTaskToBack() {
        // The SDK runs its exit flow and calls back when the player confirms. The activity is
        // finished only then.
        BDGameSDK.gameExit(UnityPlayer.currentActivity, new OnGameExitListener() {
            public void onGameExit() {
                UnityPlayer.currentActivity.finish();
            }
        });
        // Returning true reports the back action as handled here.
        return true;
    }


    /**
     * 设置悬浮窗切换账号监听器
     */
    private void setSuspendWindowChangeAccountListener() {
        // 悬浮窗切换账号回调
        BDGameSDK.setSuspendWindowChangeAccountListener(UnityPlayer.currentActivity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Log.d("tttt", "setSuspendWindowChangeAccountListener onResponse");
                switch (resultCode) {
                    case 0:
                        // Uid and token are refreshed, but `name` keeps the previous login's
                        // value.
                        id = BDGameSDK.getLoginUid();
                        token = BDGameSDK.getLoginAccessToken();

                        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, id, token, name);
                        break;
                    case -21:
                        // -21 is shown as a login failure. -20 (cancel) clears the login without a
                        // toast.
                        Toast.makeText(UnityPlayer.currentActivity, "登录失败", Toast.LENGTH_LONG).show();
                        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, "", "", "");
                        break;
                    case -20: // 登录取消
                        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, "", "", "");
                        break;
                    default: //登录失败
                        Toast.makeText(UnityPlayer.currentActivity, "登录失败", Toast.LENGTH_LONG).show();
                        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, "", "", "");
                        break;
                }
            }
        });
    }

    /**
     * 设置session失效监听器，失效时重新登录
     */
    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // An invalid session triggers a fresh `login`, which on success registers both
                // listeners again.
                if (resultCode == 0){
                    Log.d("tttt", "setSessionInvalidListener login");
                    login();
                }
            }
        });
    }
}
