/*
 * Calls a game SDK only through reflection and dynamic proxies, so no SDK type is referenced at
 * compile time. applicationAttachBaseContext loads the main SDK class and caches its resume, pause
 * and exit methods, and every later call depends on that having happened first. activityCreate
 * then builds a settings object, initializes the SDK and starts a login, while the resume, pause
 * and destroy hooks forward to the cached methods. SDK callbacks arrive through proxies of one
 * response interface, whose handlers read a result code from the first argument. Login results are
 * cached in id, token and name; purchaseItem waits for a token, fetches an order id from the game
 * server, and hands a pay order to the SDK.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduManager implements IThirdPart {

    private static final int appId = 9457110;
    private static final String appKey = "YOUR_BAIDU_APP_KEY";
    /**
     * Set once in applicationAttachBaseContext; if that setup failed, these stay null, so every
     * later reflective call throws and is caught by its own catch block.
     */
    private Class clazzBDGameSDK;
    private Class clazzCallBack;

    private Method onResumeMethod;
    private Method onPauseMethod;
    private Method exitMethod;

    public boolean isSupport() {
        try {
            // Support is decided only by whether the marker class com.baidu.EnableBaiduPlugin can
            // be loaded; nothing in it is used.
            Class clazz = Class.forName("com.baidu.EnableBaiduPlugin");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public void applicationInit(Application app) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        MultiDex.install(application);
        try {
            clazzBDGameSDK = Class.forName("com.baidu.gamesdk.BDGameSDK");
            Method method = clazzBDGameSDK.getMethod("initApplication", Application.class);
            // SDK entry points are static, so each reflective call passes null as the receiver;
            // initApplication takes the Application itself, before any activity exists.
            method.invoke(null, application);
            // The one listener interface that the init, login and pay proxies all implement.
            clazzCallBack = Class.forName("com.baidu.gamesdk.IResponse");
            onResumeMethod = clazzBDGameSDK.getMethod("onResume", Activity.class);
            onPauseMethod = clazzBDGameSDK.getMethod("onPause", Activity.class);
            Class gameExitListener = Class.forName("com.baidu.gamesdk.OnGameExitListener");
            // gameExit is looked up by its (Context, listener) signature; activityDestroy passes
            // the Activity as the Context and null as the listener.
            exitMethod = clazzBDGameSDK.getMethod("gameExit", Context.class,gameExitListener);
            Log.d("tttt", "baidu sdk init success");
        } catch (Exception e) {
            Log.e("tttt", "", e);
        }
    }

    public void OnReportData(int eType, String params) {

    }

    public void OngetUserSummary() {

    }

    public String[] PermissionsList(Context context) {
        return null;
    }

    public void activityCreate(Activity activity) {
        // When the chat plugin reports it is not initialized, neither SDK init nor login happens
        // for this activity.
        if (!UnityChatPlugin.isInit()){
            return;
        }
        try {
            Class clazzBDGameSDKSetting = Class.forName("com.baidu.gamesdk.BDGameSDKSetting");
            Object object = clazzBDGameSDKSetting.newInstance();
            Method setAppID = clazzBDGameSDKSetting.getMethod("setAppID", int.class);
            setAppID.invoke(object, appId);
            Method setAppKey = clazzBDGameSDKSetting.getMethod("setAppKey", String.class);
            setAppKey.invoke(object, appKey);
            Class classRelease = Class.forName("com.baidu.gamesdk.BDGameSDKSetting$Domain");

            Method setDomain = clazzBDGameSDKSetting.getMethod("setDomain", classRelease);
            Method method = classRelease.getMethod("valueOf", String.class);
            // Enum constants are fetched through the enum's static valueOf, so RELEASE and
            // PORTRAIT must match constant names exactly; otherwise the call throws, and the rest
            // of init is skipped and logged.
            setDomain.invoke(object, method.invoke(null, "RELEASE"));

            Class classOrientation = Class.forName("com.baidu.gamesdk.BDGameSDKSetting$Orientation");
            Method method1 = clazzBDGameSDKSetting.getMethod("setOrientation", classOrientation);
            Method method2 = classOrientation.getMethod("valueOf", String.class);
            method1.invoke(object, method2.invoke(null, "PORTRAIT"));
            Method init = clazzBDGameSDK.getMethod("init", Activity.class, clazzBDGameSDKSetting, clazzCallBack);
            InitCallback initCallback = new InitCallback();
            // The proxy implements the SDK response interface and routes every call on it to
            // InitCallback.invoke.
            Object initCallbackProxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{clazzCallBack}, initCallback);
            init.invoke(null, activity, object, initCallbackProxy);
        } catch (Exception e) {
            Log.e("tttt", "", e);
        }
        // login runs even when init above threw, because it sits outside the try.
        login();
    }

    public void activityStart(Activity activity) {

    }

    public void activityRestart(Activity activity) {

    }

    public void activityResume(Activity activity) {
        try {
            // Uses the method cached at attach time; a null one from a failed setup throws here,
            // and the catch only logs it.
            onResumeMethod.invoke(null, activity);
        } catch (Exception e) {
            Log.e("tttt", "", e);
        }
    }

    public void activityStop(Activity activity) {

    }

    public void activityPause(Activity activity) {
        try {
            onPauseMethod.invoke(null, activity);
        } catch (Exception e) {
            Log.e("tttt", "", e);
        }
    }

    public void activityDestroy(Activity activity) {
        try {
            exitMethod.invoke(null, activity, null);
        }catch (Exception e) {
            Log.e("tttt", "", e);
        }
    }

    public void activityNewIntent(Activity activity, Intent intent) {

    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    public void init(Activity activity) {

    }

    /**
     * Filled by LoginCallback on a successful login and null until then, so autoBind before login
     * reports nulls; purchaseItem checks token to decide whether to log in first.
     */
    private String id;
    private String token;
    private String name;

    public void autoBind() {
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, id, token, name);
    }

    public void login() {
        try {
            Method method1 = clazzBDGameSDK.getMethod("isLogined");
            Method method2 = clazzBDGameSDK.getMethod("logout");
            // Boolean.TRUE.equals treats a null or non-Boolean return as not logged in; an
            // existing session is logged out so each call starts a fresh login.
            if (Boolean.TRUE.equals(method1.invoke(null))) {
                method2.invoke(null);
            }
            Method login = clazzBDGameSDK.getMethod("login", Activity.class, clazzCallBack);
            LoginCallback loginCallback = new LoginCallback();
            Object loginCallbackProxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{clazzCallBack}, loginCallback);
            // The outcome arrives asynchronously in LoginCallback through the proxy.
            login.invoke(null, UnityPlayer.currentActivity, loginCallbackProxy);
        }catch (Exception e) {
            Log.e("tttt", "", e);
        }
    }

    public class LoginCallback implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The pending purchase is taken and cleared before the result is examined, so it runs
            // at most once and is dropped when login fails.
            Runnable purchaseAfterLogin = BaiduManager.this.purchaseAfterLogin;
            BaiduManager.this.purchaseAfterLogin = null;
            // args[0] is the SDK result code; 0 means success, and every other code, or an
            // exception while reading the uid and token, reports empty strings to the game.
            int resultCode = (int)args[0];
            switch (resultCode) {
                case 0:
                    try {
                        Method getLoginUid = clazzBDGameSDK.getMethod("getLoginUid");
                        Method getLoginAccessToken = clazzBDGameSDK.getMethod("getLoginAccessToken");
                        String uid = (String)getLoginUid.invoke(null);
                        String accessToken = (String)getLoginAccessToken.invoke(null);
                        id = uid;
                        token = accessToken;
                        // The uid also serves as the display name.
                        name = uid;

                        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, uid, accessToken, uid);
                        if (purchaseAfterLogin != null){
                            // Re-entering purchaseItem now sees the stored token and, when it is
                            // non-empty, goes on to the server request instead of parking again.
                            purchaseAfterLogin.run();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, "", "", "");
                    }
                    break;
                default:
                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Baidu, "", "", "");
                    break;
            }
            return null;
        }
    }

    public void relogin() {
    }

    public void getItemPrice(final ArrayList<String> transactionTypeStrs) {
    }

    /**
     * Hold the values from the latest purchaseItem that got past the token check; PurchaseCallback
     * reports whatever they hold when the SDK answers.
     */
    private String specialitemId;
    private String productId;

    private Runnable purchaseAfterLogin = null;
    public void purchaseItem(final String uin,final String serverId,final String itemId,final String itemName,final String itemPrice,final String specialItemId) {
        // With no token, the purchase is parked in purchaseAfterLogin with the same arguments and
        // a login is started; a second call before login finishes replaces the parked one.
        if (TextUtils.isEmpty(token)){
            purchaseAfterLogin = new Runnable() {
                @Override
                public void run() {
                    purchaseItem(uin,serverId,itemId,itemName,itemPrice,specialItemId);
                }
            };
            login();
            return;
        }
        this.productId = itemId;
        this.specialitemId = specialItemId;
        try {
            JSONObject jo = new JSONObject();
            // A uin that is not a decimal int throws NumberFormatException, which the
            // JSONException catch does not take, so it reaches the caller.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", itemId);
            jo.put("remark", specialItemId);
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        String result = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                                .appendqueryString("r", "pay/baidu/getorderid")
                                .body(jo.toString().getBytes("utf-8"))
                                .post();
                        // Any failure in the request or in parsing the reply is swallowed, and
                        // null is returned.
                        return new JSONObject(result);
                    } catch (Exception ex) {

                    }

                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    // A missing reply or one without orderId ends the purchase with no report to
                    // the game.
                    if (jsonObject == null || jsonObject.optString("orderId").isEmpty()){
                        return;
                    }
                    // A single-element Object array given to Method.invoke becomes the whole
                    // argument list, so the setter receives the string inside; for example,
                    // orderIds holding "A1" calls setCooperatorOrderSerial("A1").
                    Object extInfo[] = new Object[1];
                    extInfo[0] = jsonObject.toString();
                    String itemId = jsonObject.optString("item");

                    Object[] orderIds = new Object[1];
                    orderIds[0] = jsonObject.optString("orderId");
                    //计费接口调用
                    try {
                        Class clazzPayOrderInfo = Class.forName("com.baidu.platformsdk.PayOrderInfo");
                        Object payObj = clazzPayOrderInfo.newInstance();
                        Method setCooperatorOrderSerial = clazzPayOrderInfo.getMethod("setCooperatorOrderSerial", String.class);
                        setCooperatorOrderSerial.invoke(payObj,orderIds);
                        Method setPayObj = clazzPayOrderInfo.getMethod("setProductName", String.class);
                        setPayObj.invoke(payObj,itemName);
                        Method setTotalPrice = clazzPayOrderInfo.getMethod("setTotalPriceCent", long.class);
                        // itemPrice is parsed as a long for setTotalPriceCent, so "600" becomes
                        // 600L; text that is not a whole number throws, and pay is never called.
                        setTotalPrice.invoke(payObj,Long.parseLong(itemPrice));
                        Method setRatio = clazzPayOrderInfo.getMethod("setRatio", int.class);
                        setRatio.invoke(payObj,1);
                        Method setExtInfo = clazzPayOrderInfo.getMethod("setExtInfo", String.class);
                        setExtInfo.invoke(payObj,extInfo);
                        Method pay = clazzBDGameSDK.getMethod("pay", Activity.class, clazzPayOrderInfo,String.class,clazzCallBack);
                        PurchaseCallback callback = new PurchaseCallback();
                        Object backListener = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{clazzCallBack}, callback);
                        // pay is static and gets the current Unity activity, the filled order,
                        // null for its String parameter, and the proxy whose result lands in
                        // PurchaseCallback.
                        pay.invoke(null,UnityPlayer.currentActivity,payObj,null,backListener);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (JSONException e) {

        }
    }


    public class PurchaseCallback implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only result code 0 is acted on, with a toast of the paymet_done_ok string and a
            // success report; other codes end without any report to the game.
            int resultCode = (int)args[0];
            switch (resultCode) {
                case 0:
                    Toast.makeText(UnityPlayer.currentActivity,Utility.getString(UnityPlayer.currentActivity,"paymet_done_ok"),Toast.LENGTH_LONG).show();
                    UnityChatPlugin.notifyPaySuccess(productId, specialitemId);
                    break;
                    default:
                        break;
            }
            return null;
        }
    }
    public boolean OnMoveTaskToBack() {
        // Finishes the Unity activity and exits the process; System.exit does not return normally,
        // so the true is never seen.
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
    }

    public class InitCallback implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only logs the init result code; login was already started by activityCreate and does
            // not wait for this.
            Log.d("tttt", "init success " + (int)args[0]);
            return null;
        }
    }
}
