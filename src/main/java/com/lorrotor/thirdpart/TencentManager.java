/*
 * Drives the Tencent YSDK for a Unity game through one shared instance that forwards activity
 * lifecycle calls to YSDKApi, starts QQ or WeChat login, reports the stored login to Unity, and
 * runs payments. YSDK is set up once, on the first activityStart. The handler is made in
 * activityCreate, and both steps must happen before a purchase, because the payment callbacks post
 * their toasts through that handler. A purchase asks the game server for an order and hands it to
 * YSDK recharge. After a successful payment it posts the login tokens and payment data to the
 * server for delivery, then notifies Unity.
 */
package com.lorrotor.thirdpart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentManager implements IThirdPart {

    /**
     * Set by the first activityStart and never cleared, so it marks that YSDK has been initialised
     * and makes later starts skip setup.
     */
    private Activity g_activity = null;
    /**
     * Created in activityCreate and bound to the looper of the thread that calls it; every toast
     * in the payment flow is posted through it, so it must exist before purchaseItem's callbacks
     * run.
     */
    private Handler handler;
    private static TencentManager instance;

    private TencentManager() {
    }

    /**
     * Returns the one shared instance and creates it on the first call; both wrapper classes reach
     * the manager only through this.
     */
    public static TencentManager getInstance() {
        if (instance == null)
            instance = new TencentManager();
        return instance;
    }

    /**
     * Reads the stored YSDK login record and returns true only when its ret is 0 and its platform
     * is 1 or 2. A nonzero ret, any other platform, or an exception while reading gives false. For
     * example, ret 0 with platform 2 gives true, and ret 0 with platform 0 gives false.
     */
    public static boolean isLogin() {
        try {
            Log.d("tttt", "isLogin begin");
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);
            Log.d("tttt", "isLogin platform=" + ret.platform + " ret =" + ret.ret);
            if (ret.ret == 0) {
                // platform 1: QQ, 2: WeChat
                if (ret.platform == 1 || ret.platform == 2) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 注销
     */
    public static boolean Logout() {
        // Logs the user out of YSDK, then opens TecnentLancher over the current Unity activity and
        // returns true; if either step throws, the exception is swallowed and false is returned.
        try {
            Log.d("tttt", "YSDKApi Logout");
            YSDKApi.logout();
            Intent intent = new Intent(UnityPlayer.currentActivity, TecnentLancher.class);
            UnityPlayer.currentActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    @Override
    public void init(Activity activity) {
    }

    @Override
    public boolean isSupport() {
        try {
            // Probes for the YSDK entry class by reflection, so support is known without calling
            // the SDK; a missing class gives false.
            Class.forName("com.tencent.ysdk.api.YSDKApi");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void activityCreate(Activity activity) {
        handler = new Handler();
    }

    @Override
    public void activityResume(Activity activity) {
        try {
            // Exceptions from YSDK on resume and on pause are logged and dropped, so the lifecycle
            // callback is not interrupted.
            YSDKApi.onResume(activity);
        } catch (Exception e) {
            Log.d("tttt", "activityResume exception");
        }
    }

    @Override
    public void activityPause(Activity activity) {
        try {
            YSDKApi.onPause(activity);
        } catch (Exception e) {
            Log.d("tttt", "activityResume exception");
        }
    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to YSDK unfiltered, whatever its requestCode.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void activityStart(Activity activity) {
        Log.d("tttt", "activityStart");
        // Only the first start initialises YSDK; because g_activity is never reset, a restarted or
        // new activity reuses that setup.
        if (g_activity == null) {
            g_activity = activity;
            //YSDK初始化
            Log.d("tttt", "setUserListener");

            // onCreate runs first, then the user and Bugly listeners are set, and only then is the
            // launch intent handed over, so any callback the intent triggers finds both listeners
            // in place.
            YSDKApi.onCreate(activity);
            YSDKApi.setUserListener(new TencentCallback());
            YSDKApi.setBuglyListener(new TencentCallback());
            YSDKApi.handleIntent(activity.getIntent());
            Log.d("tttt", "setBuglyListener");
        }
    }

    @Override
    public void activityStop(Activity activity) {
        YSDKApi.onStop(activity);
    }

    @Override
    public void activityRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {
        // Intents that arrive later go to YSDK the same way as the launch intent in activityStart.
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void activityDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }


    /**
     * Any current session is cleared before a QQ login is requested, so this also replaces a
     * WeChat session.
     */
    public void loginQQ() {
        Log.d("tttt", "loginQQ");
        YSDKApi.logout();
        YSDKApi.login(ePlatform.QQ);
    }

    /**
     * Any current session is cleared before a WeChat login is requested, so this also replaces a
     * QQ session.
     */
    public void loginWeixin() {
        Log.d("tttt", "loginWeixin");
        YSDKApi.logout();
        YSDKApi.login(ePlatform.WX);
    }


    @Override
    public void login() {
    }

    @Override
    public void relogin() {
    }

    @Override
    public void OnReportData(int flag, String data) {

    }

    @Override
    public void OngetUserSummary() {

    }


    @Override
    public void getItemPrice(ArrayList<String> list) {

    }

    /**
     * Runs the whole purchase. A background POST asks the server for an order, and the response is
     * passed to YSDK recharge. A successful payment then starts a second background POST that asks
     * the server to deliver the item. itemName is not sent anywhere. uin and itemPrice must both
     * be decimal integer strings, because both are parsed with Integer.parseInt.
     */
    @Override
    public void purchaseItem(final String uin, final String serverId, final String transactionType,
                             final String itemName, final String itemPrice, final String remark) {
        try {
            final JSONObject jo = new JSONObject();
            // uin goes into the request as a JSON number, so "1234" is sent as 1234, not as text.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", transactionType);
            jo.put("remark", remark);
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        // Any network or parse failure returns null, and onPostExecute then stops
                        // with a toast.
                        String result = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                .appendqueryString("r", "pay/tencent/getorderid")
                                .body(jo.toString().getBytes("utf-8")).post();
                        JSONObject obj = new JSONObject(result);
                        return obj;
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(JSONObject result) {
                    // An order counts as created only when the response has a non-empty orderId;
                    // the whole response, not just that field, is carried on as the recharge
                    // remark.
                    if (result == null || result.optString("orderId").isEmpty()) {
                        Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "payment_order_failed"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The item field of the order response becomes the skuId that is reported to
                    // Unity after delivery.
                    final String skuId = result.optString("item");
                    final String _remark = result.toString();
                    // The recharge count is the price divided by 10 with integer division:
                    // itemPrice "60" gives "6", and "65" also gives "6".
                    String countStr = "" + (Integer.parseInt(itemPrice) / 10);
                    // The first argument is the fixed string "1", the second is the count, and the
                    // full order response JSON goes in as the fifth argument.
                    YSDKApi.recharge("1", countStr, false, null, _remark, new PayListener() {
                        @Override
                        public void OnPayNotify(PayRet payRet) {

                            // A ret of 0 means the outcome is read from payState; any other ret is
                            // sorted by flag in the else branch.
                            if (payRet.ret == 0) {

                                // payState: -1 unknown, 0 success, 1 cancelled, 2 error
                                switch (payRet.payState) {
                                    case 0: {
                                        // The dialog stays up until the delivery request finishes
                                        // or the platform check below fails; both of those paths
                                        // dismiss it.
                                        final ProgressDialog pd = new ProgressDialog(UnityPlayer.currentActivity);
                                        pd.setMessage(Utility.getString(UnityPlayer.currentActivity, "tencent_deliver_tips"));
                                        pd.show();
                                        // This success toast shows as soon as the payment itself
                                        // succeeds, before the server has delivered; a second one
                                        // follows a successful delivery.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "paymet_done_ok"), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        Log.d("tttt", "result " + payRet.toString());
                                        UserLoginRet ret = new UserLoginRet();
                                        // The login platform decides which token is sent as
                                        // openkey: the pay token for QQ (1) and the access token
                                        // for WeChat (2). Any other platform stops delivery with a
                                        // toast and closes the dialog.
                                        int platform = YSDKApi.getLoginRecord(ret);

                                        // The delivery payload holds YSDK's ext info and the full
                                        // pay result as text, plus pf, pfkey, openid and one
                                        // openkey token taken from the login record.
                                        final JSONObject object = new JSONObject();
                                        try {
                                            object.put("purchaseData", payRet.ysdkExtInfo);
                                            object.put("tencentData", payRet.toString());
                                            object.put("pf", ret.pf);
                                            object.put("pfkey", ret.pf_key);
                                            object.put("openid", ret.open_id);
                                            if (platform == 1) {
                                                object.put("openkey", ret.getPayToken());
                                            } else if (platform == 2) {
                                                object.put("openkey", ret.getAccessToken());
                                            } else {
                                                // When the login record is from neither QQ nor
                                                // WeChat, no delivery request is made although the
                                                // payment succeeded; the platform number goes along
                                                // with the failure text.
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "payment_order_failed", platform), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                pd.dismiss();
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        new AsyncTask<Void, Void, JSONObject>() {
                                            @Override
                                            protected JSONObject doInBackground(Void... voids) {
                                                String result = "";
                                                // The loop retries only while the reply is empty. A
                                                // thrown exception leaves result as "", so at most 3
                                                // POSTs are made: tries becomes 1, then 2, then 3,
                                                // and the loop stops. Any non-empty reply ends the
                                                // loop at once.
                                                int tries = 0;
                                                do {
                                                    try {
                                                        result = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                                                .queryString("r", "pay/tencent/deliver")
                                                                .body(object.toString().getBytes(Charset.forName("utf-8")))
                                                                .post();
                                                    } catch (Exception e) {

                                                    }
                                                } while ("".equals(result) && ++tries < 3);
                                                try {
                                                    // An empty or non-JSON reply after the last try
                                                    // throws here and becomes null, which onPostExecute
                                                    // reports as a failed delivery.
                                                    JSONObject js = new JSONObject(result);
                                                    return js;
                                                } catch (Exception e) {
                                                    return null;
                                                }
                                            }

                                            @Override
                                            protected void onPostExecute(JSONObject result) {
                                                // onPostExecute runs on the UI thread, and the
                                                // dialog is closed before either outcome is
                                                // reported.
                                                pd.dismiss();
                                                if (null == result) {
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "payment_deliver_failed"), Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                } else {
                                                    // remark
                                                    final String remark = result.optString("remark");
                                                    // Unity receives the item id from the order step and
                                                    // the remark from the delivery reply; an absent
                                                    // remark is sent as an empty string.
                                                    UnityChatPlugin.notifyPaySuccess(skuId, remark);
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "paymet_done_ok"), Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                }
                                            }
                                        }.execute();
                                    }
                                    break;
                                    case 1:
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "app_cancel"), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        break;
                                    case -1:
                                    case 2:
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "payment_order_failed", payRet.payState), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        break;
                                }
                            } else {
                                // 支付失败详细信息
                                if (payRet.flag == 4001) { //用户取消
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "app_cancel"), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else { // 支付异常
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "payment_order_failed", payRet.flag), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }.execute();

        } catch (JSONException e) {
        }
    }

    @Override
    public void autoBind() {
        // Reports the stored login to Unity. Platform 1 maps to QQ and platform 2 to WeiXin; any
        // other platform returns without a notification. A record with a nonzero ret still
        // notifies for its platform, but with an empty id, token and name.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        ThirdPartManager.ThirdPart part;
        if (ret.platform == 1) {
            part = ThirdPartManager.ThirdPart.QQ;
        } else if (ret.platform == 2) {
            part = ThirdPartManager.ThirdPart.WeiXin;
        } else {
            return;
        }
        if (0 != ret.ret) {
            UnityChatPlugin.notifyThirdPardLogin(part, "", "", "");
        } else {
            String userName = ret.nick_name;
            // Both platforms send the access token here, whereas purchaseItem sends the pay token
            // for QQ.
            UnityChatPlugin.notifyThirdPardLogin(part, ret.open_id, ret.getAccessToken(), userName);
        }

    }

    @Override
    public boolean OnMoveTaskToBack() {
        // Rather than moving the task to the back, this finishes the Unity activity and terminates
        // the process.
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
    }

    @Override
    public String[] PermissionsList(Context context) {
        Log.d("tttt", "PermissionsList");
        // Collects only the permissions not yet granted among phone state, fine location, read SMS
        // and send SMS, in that order; when all four are granted, the array is empty.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }

        Log.d("tttt", "PermissionsList " + listPermissionsNeeded.size());
        return listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
    }
}
