/*
 * Connects the 4399 operate SDK to the Unity plugin. activityCreate builds the SDK config and
 * calls init, and the init-finished callback starts login whatever its success flag says. A
 * successful login stores uid, state and name in fields and passes them to
 * UnityChatPlugin.notifyThirdPardLogin, while a failed one sends three empty strings. A purchase
 * posts the player's uin, server id, product id and remark as UTF-8 JSON to the server's
 * pay/m4399/getorderid route on a background AsyncTask, then doPay hands the returned order id to
 * the SDK recharge screen. login and doPay use mOpeCenter, which is set only once initSDK has run.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class M4399Manager implements IThirdPart {

    public static final String TAG = "tttt";
    public static final String T_PREFFIX = "【DEMO】";
    /**
     * Shared SDK instance; null until initSDK runs and again after destroySDK.
     */
    OperateCenter mOpeCenter;
    SharedPreferences mSp;

    private static final int MAX_MARK_LENTH = 32;

    private static final String GAME_KEY = "YOUR_GAME_KEY";

    /**
     * Set by a successful login, with token holding the user's state value; all three stay empty
     * strings until then.
     */
    private String id = "";
    private String token = "";
    private String name = "";
    private boolean isPay = false;
    private String productId;

    private void initSDK() {
        mOpeCenter = OperateCenter.getInstance();
        // The config is built against the current Unity activity and set on the instance before
        // init is called.
        OperateCenterConfig config = new OperateCenterConfig.Builder(UnityPlayer.currentActivity)
                .setGameKey(GAME_KEY)
                .setDebugEnabled(true)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setSupportExcess(true)
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT).build();
        mOpeCenter.setConfig(config);

        mOpeCenter.init(UnityPlayer.currentActivity, new OperateCenter.OnInitGloabListener() {
            @Override
            public void onInitFinished(boolean success, User user) {
                Log.d(TAG, "onInitFinished: " + user);
                login();
            }

            @Override
            public void onUserAccountLogout(boolean isLogined, int resultCode) {
                Log.d(TAG, "onUserAccountLogout resultCode: " + resultCode);
            }

            @Override
            public void onSwitchUserAccountFinished(User user) {
                Log.d(TAG, "Switch Account: " + user.toString());
            }
        });
    }

    /**
     * Clears the field after destroying the SDK, so a second call does nothing.
     */
    private void destroySDK() {
        if (mOpeCenter != null) {
            mOpeCenter.destroy();
            mOpeCenter = null;
        }
    }

    public void activityCreate(Activity activity) {
        Log.d(TAG, "M4399Manager activityCreate");
        // Only initSDK runs here; login follows from the init callback, not from this method.
        initSDK();
    }

    public void activityDestroy(Activity activity) {
    }

    public void activityNewIntent(Activity activity, Intent data) {
    }

    public void activityPause(Activity activity){
    }

    public void activityRestart(Activity activity) {
    };

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    };

    public void activityResume(Activity activity) {
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    };

    public void applicationInit(Application application) {
    };

    public void autoBind() {
        // Resends the stored login values, which are empty strings if no login has succeeded.
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.M4399, this.id, this.token, this.name);
    };

    public void getItemPrice(ArrayList<String> productInfo) {
    };

    public void init(Activity activity) {
    };

    public boolean isSupport() {
        return false;
    };

    public void login() {
        Log.d(TAG, "M4399Manager login");
        // Depends on mOpeCenter, so it must not run before initSDK has set it.
        mOpeCenter.login(UnityPlayer.currentActivity, new OperateCenter.OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(boolean isSuccess, int resultCode, User user) {
                Log.d(TAG, "M4399Manager login onLoginFinished success：" + isSuccess + " resultCode:" + resultCode + " " + OperateCenter.getResultMsg(resultCode));
                if (isSuccess) {
                    id = user.getUid();
                    token = user.getState();
                    Log.d(TAG, "M4399Manager login onLoginFinished id：" + id);
                    name = user.getName();
                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.M4399, id, token, user.getName());
                } else {
                    // Any unsuccessful result, whatever its resultCode, reports empty values to
                    // Unity.
                    Log.d(TAG, "M4399Manager login switchAccount");
                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.M4399, "", "", "");
                }
            }
        });
    }

    public void onBackPressed(){
    }

    public void OnReportData(int flagId, String strRoleID) {
    };

    public void OngetUserSummary() {
    };

    public void purchaseItem(final String uin, final String serverId, final String productId, final String itemName, final String itemPrice, final String remark) {
        Log.d(TAG, "M4399Manager purchaseItem");
        // Kept on the instance; doPay instead receives the server's item value under a parameter
        // of the same name.
        this.productId = productId;
        String host;
        try {
            URL url = new URL(UnityChatPlugin.HttpHost);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            host = "devmobile.game.example";
        }

        try {
            final JSONObject jo = new JSONObject();
            // uin is sent as a JSON number, so it must be a decimal integer string; productId is
            // sent under the key transactionType.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", productId);
            jo.put("remark", remark);

            Log.d(TAG, "M4399Manager purchaseItem post str: " + jo.toString());

            final String host1 = host;
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    try {
                        String url2 = UnityChatPlugin.HttpHost;
                        Log.d(TAG, "M4399Manager getorderid url: " + url2);

                        Log.d(TAG, "M4399Manager getorderid url2: " + url2);
                        byte buffer[] = jo.toString().getBytes("utf-8");
                        String response = new Http.HttpBuilder(url2).appendqueryString("r", "pay/m4399/getorderid").body(buffer).post();
                        JSONObject ret = new JSONObject(response);
                        return ret;
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(JSONObject jret) {
                    if (jret == null) {
                        return;
                    }

                    Log.d(TAG, "M4399Manager call doSdkPay");

                    // The full reply text is handed to doPay as extraStr.
                    String string = jret.toString();
                    String item = jret.optString("item");
                    String orderId = jret.optString("orderId");
                    doPay(host1, orderId, item, itemName, itemPrice, serverId, string);
                }

            }.execute();

        } catch (JSONException e) {
            return;
        }
    };

    public String[] PermissionsList(Context context) {
        return null;
    };

    public void relogin() {
    };

    /**
     * Opens the SDK recharge with a whole-unit amount, the server's order id and the item name.
     */
    private void doPay(final String host, final String orderNo, String productId, String productName, final String price, final String serverId, String extraStr) {

        // price is in hundredths and integer division gives whole units, for example "600" becomes
        // 6.
        int money = Integer.parseInt(price) / 100;
        mOpeCenter.recharge(UnityPlayer.currentActivity, money, orderNo, productName, new OperateCenter.OnRechargeFinishedListener() {
            @Override
            public void onRechargeFinished(boolean success, int resultCode, String resultMsg) {
                // Only a failure shows a toast with the SDK's message; a success is not reported
                // to Unity here.
                if (!success) {
                    Toast.makeText(UnityPlayer.currentActivity, resultMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
