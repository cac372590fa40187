/*
 * Adapts the youmi game SDK to the IThirdPart interface. activityCreate stores the activity and
 * starts a background thread that initializes the SDK five seconds later. On success,
 * initialization registers the login listener and starts login, and the outcome is reported to
 * Unity. Activity lifecycle callbacks are forwarded to the SDK. purchaseItem asks the game server
 * for an order and passes its reply into the SDK payment, and login reuses the stored activity.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;

import java.util.ArrayList;

import net.ymfx.android.YMGameSDKManager;
import net.ymfx.android.base.interfaces.YMInitSDKListener;
import net.ymfx.android.base.interfaces.YMPayResultListener;
import net.ymfx.android.base.interfaces.YMUserListener;
import net.ymfx.android.base.model.YMGameRoleInfo;
import net.ymfx.android.base.model.YMPayInfo;
import net.ymfx.android.base.model.YMUser;

import org.json.JSONObject;

public class youmiManager implements IThirdPart {
    private String app_id = "YOUR_APP_ID";
    private String appsecret = "YOUR_APP_SECRET";
    /**
     * Set only in activityCreate. The SDK callbacks, login and purchaseItem all read it, so they
     * depend on activityCreate having run first.
     */
    private Activity _active;
    private youmiManager _instance;
    @Override
    public boolean isSupport() {
        return false;
    }
    @Override
    public void init(Activity activity) {
        Log.e("youmi","activity init!"); 
    }
    @Override
    public void activityCreate(Activity act) {
        Log.e("youmi","activityCreate!");
         _active = act;
         _instance = this;

         // Initialization waits a fixed 5000 ms on a worker thread, so activityCreate returns at
         // once. Lifecycle calls that arrive during that wait reach an SDK that has not been
         // initialized yet.
         new Thread(new Runnable(){
        @Override
        public void run() {
            try{
                Thread.sleep(5000);
                Log.e("youmi","initYmFxSDK");
                YMGameSDKManager.getInstance().initYmFxSDK(_active, app_id, appsecret, false,
                                new YMInitSDKListener() { // 初始化结果通过此接口回调

                                    @Override
                                    public void onInitFinish(int resultCode, String str) {
                                        Log.e("youmi",resultCode == 0 ? "init ok":"init failed");
                                        // Only resultCode 0 continues, in this order: lifecycle
                                        // setup, then the user listener, then login. The listener
                                        // is registered before login so that the login outcome
                                        // reaches it. With any other code nothing further happens,
                                        // and Unity gets no login notice.
                                        if (resultCode == 0) {
                                            // 有米游戏SDK后台生命周期初始化
                                            YMGameSDKManager.getInstance().appOnCreate(_active);
                
                                            // set login callback
                                            YMGameSDKManager.getInstance().setUserListener(_active, new YMUserListener() {

                                                @Override
                                                public void onLoginSuccess(YMUser user, Object extra) {
                                                    Log.e("youmi","登录成功！");
                                                    // Unity receives uid, token and user name. A failed
                                                    // login sends three empty strings instead, so an
                                                    // empty uid marks failure.
                                                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.youmi, user.getUid(), user.getToken(), user.getUserName());
                                                    YMGameSDKManager.getInstance().showToolBar(_active);
                                                }

                                                @Override
                                                public void onLoginFailed(String error, Object extra) {
                                                    Log.e("youmi","login failed!");
                                                    UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.youmi, "", "", "");
                                                }

                                                @Override
                                                public void onLogout(Object extra) {
                                                    Log.e("youmi","登出成功");
                                                    // Hides the tool bar that a successful login showed.
                                                    YMGameSDKManager.getInstance().hideToolBar(_active);
                                                }
                                            });

                                            YMGameSDKManager.getInstance().login(_active, "login");
                                        }
                                    }

                                });
            }catch(InterruptedException ex){
                // If the wait is interrupted, the SDK is never initialized and no login follows.
                Log.e("youmi",ex.toString());
            }
        }
         }).start();
     }

     @Override
     public void activityStart(Activity act){
        Log.e("youmi","activityStart");
            YMGameSDKManager.getInstance().onStart(act);
     }
     @Override
     public void activityResume(Activity act){
        Log.e("youmi","activityResume");
            YMGameSDKManager.getInstance().onResume(act);
     }
     @Override
     public void activityPause(Activity act){
        Log.e("youmi","activityPause");
            YMGameSDKManager.getInstance().onPause(act);
     }
     @Override
     public void activityResult(Activity act,int requestCode, int resultCode, Intent data){
        Log.e("youmi","activityResult");
            // Unlike the other forwarders, this one does not pass the activity; only the request
            // code, result code and data go to the SDK.
            YMGameSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
     }
     @Override
     public void activityStop(Activity act){
        Log.e("youmi","activityStop");
            YMGameSDKManager.getInstance().onStop(act);
     }
     @Override
     public void activityDestroy(Activity act){
        Log.e("youmi","activityDestroy");
            YMGameSDKManager.getInstance().onDestroy(act);
     }
     @Override
     public void activityRestart(Activity act){
        Log.e("youmi","activityRestart");
            YMGameSDKManager.getInstance().onRestart(act);
     }
     public void applicationAttachBaseContext(Application app, Context context){ 
        Log.e("youmi","applicationAttachBaseContext!");
         // Forwards the base context to the SDK, while applicationInit only logs.
         YMGameSDKManager.getInstance().appAttachBaseContext(context); 
    }

    public void applicationInit(Application app){ 
        Log.e("youmi","applicationInit!");
    }

    public void activityNewIntent(Activity act, Intent intent){
        Log.e("youmi","activityNewIntent");
            YMGameSDKManager.getInstance().onNewIntent(act, intent);
    }
	
    public void autoBind() {
        Log.e("youmi","autoBind!");
    }

    public void OngetUserSummary()
    {
        Log.e("youmi","OngetUserSummary");
    }
    
    public void getItemPrice(ArrayList<String> skus) {
        
    }

    /**
     * Fetches an order from the game server first, then opens the SDK payment with the server's
     * reply. amount and uin must be decimal integers.
     */
    public void purchaseItem(final String uin,final String serverId,final  String itemId,final String itemName,String amount,final String specialItemId) {
        Log.e("youmi","purchaseItem!");
        try {
            // Parsed before the task starts. A non-integer amount throws here, the outer catch
            // swallows it, and no server request is made.
            final int payAmount = Integer.parseInt(amount);
            // doInBackground posts to the server off the main thread, and onPostExecute opens
            // payment on the main thread.
            new AsyncTask<Void, Void, JSONObject>(){

                @Override
                protected JSONObject doInBackground(Void... params) {
                    try {
                        
                        JSONObject param = new JSONObject();
                        // If uin is not an integer, this throws, doInBackground returns null, and
                        // no payment starts.
                        param.put("uin", Integer.parseInt(uin));
                        param.put("serverId", serverId);
                        param.put("transactionType", itemId);
                        param.put("remark", specialItemId);
                        
                        // Posts the JSON body with uin, serverId, transactionType and remark as
                        // UTF-8 to HttpHost, with query r=pay/youmi/getorderid. For example, a uin
                        // of "42" becomes the number 42 in the body. The reply must parse as a
                        // JSON object, or null is returned.
                        String result = new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                        .appendqueryString("r", "pay/youmi/getorderid")
                        .body(param.toString().getBytes("utf-8"))
                         .post();
                        JSONObject json = new JSONObject(result);
                        return json;
                    } catch (Exception e) {
                        Log.e("youmi",e.toString());
                        return null;
                    }
                }
                protected void onPostExecute(JSONObject order) {
                   // A failed request or an unparsable reply ends the purchase here, and the SDK
                   // payment is never opened.
                   if(order == null) return;
                    order.optString("orderId");
                    Log.e("youmi","getoutOrderID:"+order.toString());
                    // 游戏中角色信息
                    YMGameRoleInfo roleInfo = new YMGameRoleInfo(uin,"有米游戏","99",100,serverId,"服务器名","帮派","7",1353271378L,null);

                    //订单信息
                    YMPayInfo payInfo = new YMPayInfo(payAmount,itemName,1,roleInfo,order.toString(),itemId);
                    //调用支付接口
                    YMGameSDKManager.getInstance().pay(_active, payInfo, new YMPayResultListener(){

                        @Override
                        public void onPayResult(int code, String msg) {
                            // Codes 0, 1 and 2 are only logged, and Unity is not told the payment
                            // result here.
                            switch (code) {
                                case 0:
                                    Log.e("youmi","支付成功");
                                    break;
                                case 1:
                                    Log.e("youmi","支付失败");
                                    break;
                                case 2:
                                    Log.e("youmi","支付结束");
                                    break;
                                default:
                                    break;
                            }
                        }
                        
                    });
                }
            }.execute();
        } catch (Exception e) {
        }

        
        
    }

    
    public void login() {
        Log.e("youmi","login!");
        // Passes the stored _active, so it needs activityCreate first. The result comes through
        // the listener, which is registered only if initialization succeeded.
        YMGameSDKManager.getInstance().login(_active, "login");
    }

    public void relogin() {
        
    }
    /**
     * PermissionsList returns null, OnMoveTaskToBack returns false, and OnReportData does nothing.
     */
    public String[] PermissionsList(Context context){return null;}
    public void OnReportData(int type, String data){};
	public boolean OnMoveTaskToBack(){return false;};
}
