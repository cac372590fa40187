/*
 * Connects the 360 Matrix SDK to the IThirdPart lifecycle. applicationInit initialises Matrix.
 * activityCreate builds a login callback and an SDK event callback and registers the latter one
 * second later, and the resume, pause, stop and destroy calls forward to Matrix. On a successful
 * login the access token is exchanged for the user profile on a worker thread, and the result is
 * reported to UnityChatPlugin through myHandler. purchaseItem first makes sure a token exists,
 * queuing itself to run after login if not. It then fetches an order id from the game server, and
 * doSdkPay opens the payment screen and reports success back to Unity.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Qihu360Manager implements IThirdPart {
	
	/**
	 * Assigned only in activityCreate, and only once UnityChatPlugin.isInit has passed.
	 */
	private CPCallBackMgr.MatrixCallBack mSDKCallback;
	private IDispatcherCallback mLoginCallback;
	private Handler mUIHandler;
	/**
	 * id, token and name are written on the profile worker thread and read on the UI thread by the
	 * notifications and doSdkPay.
	 */
	private String id = "";
	private String token = "";
	private String name = "";
	/**
	 * A purchase waiting for login. Each login callback takes and clears it, so it is replayed at
	 * most once.
	 */
	private Runnable purchaseAfterLogin = null;
	private String productId;
	
	@Override
	public boolean isSupport() {
		return false;
	}

	@Override
	public void applicationInit(Application application) {
		Matrix.initInApplication(application);
	}

	@Override
	public void init(Activity activity) {
		Log.d("tttt", "Qihu360Manager init");
	}

	@Override
	public void activityCreate(Activity mainActivity) {
		Log.d("tttt", "Qihu360Manager activityCreate");
		// If the plugin is not initialised, neither callback is built and Matrix.setActivity is
		// never scheduled.
		if(!UnityChatPlugin.isInit()) return;
		mUIHandler = new Handler();
		
		mLoginCallback = new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				
				Log.d("tttt", "mLoginCallback");
				// Clearing before parsing means a failed login drops the pending purchase; only a
				// successful profile fetch replays it.
				final Runnable temp = purchaseAfterLogin;
				purchaseAfterLogin = null;
				try {
					JSONObject jo = new JSONObject(data);
					if(jo.getInt("errno")!=0){
						// 进入错误回调
						Log.d("tttt", "mLoginCallback errno!=0");
						UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Qihu360, "", "", "" );
						return ;
					}
					Log.d("tttt", "mLoginCallback errno==0");
					final String accessToken = jo.getJSONObject("data").getString("access_token");
					// The token is stored before the profile arrives, so from here on purchaseItem
					// no longer queues, even though id is still empty.
					token = accessToken;
					
					Log.d("tttt", "mLoginCallback AsyncTask");
					// The profile request blocks, so it runs on a separate thread instead of the
					// SDK callback thread.
					new Thread(new Runnable(){
						
						@Override
						public void run() {
							try {
								// GETs the account profile with the access token, asking for id,
								// name and avatar fields.
								Http.HttpBuilder b = new Http.HttpBuilder("https://openapi.360.cn/user/me");
								b.queryString("access_token", accessToken, "fields", "id,name,avatar");
								String profile = b.get();
								Log.d("tttt", profile);
								JSONObject json = new JSONObject(profile);
								id = json.getString("id");
								token = accessToken;
								name = json.getString("name");
								Log.d("tttt", "call 360 notifyThirdPardLogin Thread");
								
								// Sending a message makes the notification run on myHandler's
								// thread, not on this worker thread.
								Message msg = new Message();
								msg.what = MSG_DO_NOTIFY;
								msg.obj = id;
								myHandler.sendMessage(msg);
								if(temp!=null){
									// 启动续购: once the user id is known
									Log.d("tttt", "mLoginCallback temp!=null");
									// Posted after the message to the same queue, so Unity learns
									// of the login before the purchase replays.
									myHandler.post(temp);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Clearing the token makes the next purchaseItem start a fresh
								// login.
								token = "";
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Qihu360, "", "", "" );
									}
								});
							}
							
						}
						
					}).start();
					
				} catch (JSONException e) {
					// Malformed callback data is reported as an empty login.
					UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Qihu360, "", "", "" );
				}
				
				
			}
			
		};
		
		mSDKCallback = new CPCallBackMgr.MatrixCallBack() {
			
			/**
			 * 应用在运行过程中，标准SDK会进行一些事件通知，应用开发者可以在这里做相应处理。
			 * @param context 当前的Activity Context。
			 * @param msgType 消息类型
			 * @param jsonParams 消息参数
			 */
			@Override
			public void execute(Context context, int msgType, String jsonParams) {
				// Both message types trigger a new login; all other types are ignored.
				if (msgType == 258) {
					login();
				} else if (msgType == 2091){
					login();
				}
			}
		};
		
		mUIHandler.postDelayed (new Runnable () {
			
			@Override
			public void run () {
				// Uses UnityPlayer.currentActivity at run time rather than the activity passed to
				// activityCreate.
				Matrix.setActivity(UnityPlayer.currentActivity, mSDKCallback, false);
			}
		}, 1000);
	}

	@Override
	public void activityStart(Activity activity) {
		
		new Thread(new Runnable(){
			
			@Override
			public void run() {
				try {
					// Matrix.onStart is called from this worker thread, six seconds after
					// activityStart.
					Thread.sleep(6000);
					Matrix.onStart(UnityPlayer.currentActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		}).start();
		
	}

	@Override
	public void activityRestart(Activity activity) {
		
	}

	@Override
	public void activityResume(Activity activity) {
		Matrix.onResume( activity );
	}

	@Override
	public void activityPause(Activity activity) {
		Matrix.onPause(activity);
	}

	@Override
	public void activityStop(Activity activity) {
		Matrix.onStop(activity);
		
	}

	@Override
	public void activityDestroy(Activity activity) {
		Matrix.destroy( activity );
	}

	@Override
	public void activityNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void autoBind() {
		UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Qihu360, id, token, name );
	}
	
	@Override
	public String[] PermissionsList(Context context) {
		
		return null;
	}

	@Override
	public void login() {
		Log.d("tttt", "Qihu360Manager login");
		// The result of this screen is delivered to mLoginCallback.
		Intent mLogin = new Intent(UnityPlayer.currentActivity,ContainerActivity.class);
		mLogin.putExtra("function_code", 257);
		mLogin.putExtra("screen_orientation",false);
		mLogin.putExtra("login_show_close_icon", true);
	    mLogin.putExtra("support_offline", false);
	    mLogin.putExtra("show_autologin_switch", true);
	    mLogin.putExtra("hide_wellcom", true);
	    mLogin.putExtra("autologin_noui", false);
	    mLogin.putExtra("show_dlg_on_failed_autologin", true);
		IDispatcherCallback temp = mLoginCallback;
		
		Matrix.execute(UnityPlayer.currentActivity, mLogin, temp);
	}
	
	private final static int MSG_DO_NOTIFY = 3;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this manager, and
	 * all login notifications run there.
	 */
	private Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
				switch (msg.what) {

				case MSG_DO_NOTIFY:{
					UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Qihu360, id, token, name );
				}
				break;
			}
		}
	};
	
	@Override
	public void purchaseItem(final String uin,final String servers, final String id, final String name, final String price, final  String pid) {

		// Without a token, the same arguments are captured for replay after a successful login.
		if(TextUtils.isEmpty(this.token)){
			purchaseAfterLogin = new Runnable(){

				@Override
				public void run() {
					purchaseItem(uin, servers, id, name, price, pid);
				}
				
			};
			login();
			return;
		}

		productId = id;
		// Fallback used when HttpHost cannot be parsed; here it ends up in notify_uri.
		String host = "dev.example";
		try {
			URL url = new URL(UnityChatPlugin.HttpHost);
			host = url.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {

			final JSONObject jo = new JSONObject();
			// A non-numeric uin throws NumberFormatException, which escapes to the caller.
			jo.put("uin", Integer.parseInt(uin));
			jo.put("serverId", servers);
			jo.put("transactionType",id);
			jo.put("remark",pid);
			final String host1 = host;
			final String name1 = name;
			final String price1 = price;
			final String pid1 = pid;
			new AsyncTask<Void, Void, JSONObject>(){

				@Override
				protected JSONObject doInBackground(Void... params) {
					try {
						Http.HttpBuilder b = new Http.HttpBuilder(UnityChatPlugin.HttpHost);
						
						// POSTs the order request as UTF-8 JSON with query r=pay/qihoo/getorderid;
						// any failure yields null.
						String text = b.appendqueryString("r","pay/qihoo/getorderid")
								.body(jo.toString().getBytes("utf-8"))
								.post();
						return new JSONObject(text);
					} catch (Exception e) {
					}
					return null;
				}

				@Override
				protected void onPostExecute(JSONObject result) {
					// Without an orderId the purchase ends silently.
					if(result==null || result.optString("orderId").isEmpty())
						return;
					String extra = result.toString();
					String itemId = result.optString("item");
					String orderId = result.optString("orderId");
					// extra comes before pid here, matching doSdkPay's extra and specialItemId
					// order.
					doSdkPay(host1, orderId, itemId, name1, price1,extra,pid1);

				}
				
			}.execute();
		} catch (JSONException e) {
		}
	}
	
	protected void doSdkPay(final String host, final String orderId, final String itemId, final String name1, final String price1, final String extra, final String specialItemId) {
		/* calling pay interface */
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", getLandscape(UnityPlayer.currentActivity));
		bundle.putString("access_token", token);
		bundle.putString("qihoo_user_id", id);
		// The price string from purchaseItem is passed unchanged, with no scaling.
		bundle.putString("amount", price1);
		bundle.putString("rate", "1");
		bundle.putString("product_name", name1);
		bundle.putString("product_id", itemId);
		bundle.putString("notify_uri", "http://" + host + "/pay/qihoo/deliver");//360 支付事件通知回调地址
		Log.d( "tttt", "360 url =" + "http://" + host + "/pay/qihoo/deliver" );
		bundle.putString("app_name", "文明霸业");
		bundle.putString("app_user_name", UnityChatPlugin.myself.Name);
		bundle.putString("app_user_id", UnityChatPlugin.myself.UserId + "");
		bundle.putString("app_order_id", orderId);
		bundle.putString("app_ext_1", extra);
		bundle.putInt( "PRODUCT_COUNT", 1);
		bundle.putString("SERVER_ID","1");
		bundle.putString("SERVER_NAME","1");
		bundle.putInt("EXCHANGE_RATE",10);
		bundle.putString("GAMEMONEY_NAME","钻石");
		
		Intent intent = new Intent(UnityPlayer.currentActivity,ContainerActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("function_code", 1025);

        IDispatcherCallback cb = new IDispatcherCallback(){
                @Override
                public void onFinished(String data) {
                    try{
						JSONObject jo = new JSONObject(data);
						//这里是支付回调处理
						if(jo.getInt("error_code")==0){
							
							UnityChatPlugin.notifyPaySuccess(productId,specialItemId);
							Toast.makeText( UnityPlayer.currentActivity,Utility.getString(UnityPlayer.currentActivity, "paymet_done_ok"), Toast.LENGTH_LONG ).show();
						}
                    }catch(Exception e){}
                }
         };
         
         // The payment result comes back through cb.
         Matrix.invokeActivity( UnityPlayer.currentActivity, intent, cb );
	}
		
	/**
	 * 是否横屏
	 * 
	 * @param context
	 * @return
	 */
	protected boolean getLandscape(Context context) {
		return false;
	}

	/**
	 * 切换账号
	 */

	protected void doSdkSwitchAccount( boolean exit ) {
	}

	@Override
	public void getItemPrice(ArrayList<String> str) {
		
	}

	@Override
	public void OngetUserSummary() {
		// Without player data nothing is reported.
		if(UnityChatPlugin.myself == null){
        	return ;
        }
		HashMap<String, Object> map = new HashMap<String, Object>(); 
		map.put("zoneid", String.valueOf(UnityChatPlugin.myself.ServerId)); 
		map.put("zonename", String.valueOf(UnityChatPlugin.myself.ServerId));
		map.put("roleid", String.valueOf(UnityChatPlugin.myself.UserId));
		map.put("rolename",String.valueOf(UnityChatPlugin.myself.Name));
		// A zero PlayerLevelChange reports entering the server; any other value reports a
		// level-up.
		if(UnityChatPlugin.PlayerLevelChange == 0){
			map.put("type", "enterServer");
		}else{
			map.put("type", "levelUp");
		}
		map.put("professionid", 0);
		map.put("profession", "无");
		map.put("profession", "无");
		map.put("rolelevel", String.valueOf(UnityChatPlugin.myself.Level)); 
		map.put("power", UnityChatPlugin.myself.Power); 
		map.put("vip", UnityChatPlugin.myself.Vip); 
		map.put("partyid", UnityChatPlugin.myself.GuildId);
		// An empty guild name is replaced by the same placeholder used for the other text fields.
		if(UnityChatPlugin.myself.GuildName.length()==0){
			map.put("partyname","无"); 
		}else{
			map.put("partyname",UnityChatPlugin.myself.GuildName);
		}
		map.put("partyroleid", 0);
		
		map.put("partyrolename", "无"); 
		map.put("friendlist", "无"); 
		// Sends the assembled role snapshot to Matrix statistics.
		Matrix.statEventInfo(UnityPlayer.currentActivity, map);
	}

	@Override
	public void relogin() {
		
	}

	@Override
	public boolean OnMoveTaskToBack() {
		// Ends the activity and then the whole process instead of moving it to the background.
		UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
	}

	@Override
	public void OnReportData(int dataType, String jsonData) {
		
	}
}
