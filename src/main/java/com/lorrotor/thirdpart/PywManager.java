/*
 * Connects the PYWPlatform SDK to the IThirdPart lifecycle that the Unity plugin drives.
 * activityCreate initialises the SDK with an SDKEventListener and opens the login screen five
 * seconds later. The listener writes the returned user id and token into the outer fields and
 * reports them to UnityChatPlugin. purchaseItem asks the game server for an order id on a
 * background thread. doSdkPay then opens the SDK charge center and records the item id, so the
 * later pay-success event can report which item was bought.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pengyouwan.sdk.api.OnSDKEventListener;
import com.pengyouwan.sdk.api.PYWPlatform;
import com.pengyouwan.sdk.api.SDKConfig;
import com.pengyouwan.sdk.api.User;
import com.pengyouwan.sdk.utils.FloatViewTool;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PywManager implements IThirdPart{
	
	/**
	 * Created in activityCreate on the calling thread and used only for the delayed login.
	 */
	private Handler mUIHandler;
	/**
	 * Filled by the login event. autoBind and later logins re-send it, so it stays the empty
	 * string until a user logs in.
	 */
	private String id = "";
	private String token = "";
	/**
	 * Only read in this class, so every login notification carries the empty string here.
	 */
	private String name = "";
	private Runnable purchaseAfterLogin = null;
	private String productId;
	/**
	 * Holds the item of the most recent doSdkPay call. A second purchase started before the first
	 * one's success event arrives overwrites it.
	 */
	private String g_itemId = "";
	
	/**
	 * Inner, non-static class, so onEvent can write the enclosing manager's id and token fields
	 * directly.
	 */
	public class SDKEventListener implements OnSDKEventListener {
		
		private Context mContext;

		public SDKEventListener(Context context) {
			mContext = context;
		}

		/**
		 * Only the login and pay-success branches reach UnityChatPlugin. Cancel, failure and error
		 * events just log, and event 7 closes the current Unity activity.
		 */
		public void onEvent(int event, Bundle args) {
			switch (event) {
			case 1: // login ok
				if (args != null) {
				
					// The user arrives as a Serializable extra. A missing user skips the
					// notification entirely.
					User user = (User) args.getSerializable("sdk_extra_user");
					if(user != null){
						id = user.getUserId();
						Log.d("SDKCallback", "用户ID：" + id);
						token = user.getToken();
						UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Pyw, id, token, name );
						
						// The floating view is shown only when the platform itself also reports a
						// current user.
						if(PYWPlatform.getCurrentUser()!=null)
							FloatViewTool.instance(UnityPlayer.currentActivity).showFloatView();
					}
				}
				break;

			case 2: // pay ok
				Log.d("SDKCallback", "充值成功:" + args.getString("sdk_extra_orderid"));
				// Reports the item saved by the latest doSdkPay, with an empty second argument.
				UnityChatPlugin.notifyPaySuccess(g_itemId, "");
				break;

			case 6: // pay cancelled
				Log.d("SDKCallback", "取消支付:" + args.getString("sdk_extra_orderid"));
				break;
			case 5: // pay failed
				Log.d("SDKCallback", "充值失败:" + args.getString("sdk_extra_orderid"));
				break;
			case 7: // exit
				UnityPlayer.currentActivity.finish();
				break;
			case 4: // sdk error
				Log.d("SDKCallback", args.getString("sdk_extra_erro"));
				break;
			default:
				break;
			}
		}

	}

	@Override
	public boolean isSupport() {
		return false;
	}

	@Override
	public void init(Activity activity) {
		
	}

	@Override
	public void activityCreate(Activity activity) {
		Log.d("tttt", "PywManager activityCreate");
		// The SDK must be initialised with a game key and listener before openLogin, so login is
		// scheduled only after this call.
		SDKConfig config = new SDKConfig();
		config.setGameKey("YOUR_PYW_GAME_KEY");
		PYWPlatform.initSDK(activity, config, new SDKEventListener(activity));
		
		// A no-argument Handler binds to the calling thread's looper, so login runs on that thread
		// 5000 ms later.
		mUIHandler = new Handler();
		mUIHandler.postDelayed (new Runnable () {
			
			@Override
			public void run () {
				Log.d("tttt", "PywManager activityCreate 3");
				login();
			}
		}, 5000);
	}

	@Override
	public void activityStart(Activity activity) {
		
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
	public void activityStop(Activity activity) {
		
	}

	@Override
	public void activityDestroy(Activity activity) {
		
	}

	@Override
	public void activityNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void OngetUserSummary() {
		
	}

	@Override
	public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
		
	}

	@Override
	public void autoBind() {
		// Re-sends whatever credentials are stored; before a successful login these are empty
		// strings.
		UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Pyw, id, token, name );
	}
	
	@Override
	public String[] PermissionsList(Context context) {
		return null;
	}

	@Override
	public void login() {
		Log.d("tttt", "PywManager login");
		// The result comes back asynchronously through SDKEventListener rather than as a return
		// value.
		PYWPlatform.openLogin(UnityPlayer.currentActivity);
	}

	
	@Override
	public void purchaseItem(String uin, String servers, String id, String name, String price, String pid) {
		Log.d("tttt", "PywManager purchaseItem");
		// Here id is the parameter (the transaction type), which shadows the user id field.
		productId = id;
		// Fallback used when HttpHost cannot be parsed. In this class host only reaches doSdkPay's
		// log output.
		String host = "dev.example";
		try {
			URL url = new URL(UnityChatPlugin.HttpHost);
			host = url.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {

			final JSONObject jo = new JSONObject();
			// A non-numeric uin throws NumberFormatException, which the JSONException handler
			// below does not catch, so it reaches the caller.
			jo.put("uin", Integer.parseInt(uin));
			jo.put("serverId", servers);
			jo.put("transactionType", id);
			jo.put("remark", pid);// extraparam
			// Final copies let the anonymous AsyncTask capture these values.
			final String host1 = host;
			final String name1 = name;
			final String price1 = price;
			final String serverId = servers;
			new AsyncTask<Void, Void, JSONObject>() {

				@Override
				protected JSONObject doInBackground(Void... params) {
					try {
						Http.HttpBuilder b = new Http.HttpBuilder(UnityChatPlugin.HttpHost);

						Log.d("tttt", "PywManager getorderid");
						// POSTs the JSON body as UTF-8 with query r=pay/pengyouwan/getorderid. Any
						// failure, including an unparsable reply, yields null.
						String text = b.appendqueryString("r", "pay/pengyouwan/getorderid")
								.body(jo.toString().getBytes("utf-8")).post();
						return new JSONObject(text);
					} catch (Exception e) {

					}
					return null;
				}

				@Override
				protected void onPostExecute(JSONObject result) {
					// Runs on the UI thread. Without an orderId the purchase ends silently, with
					// no notification to Unity.
					if (result == null || result.optString("orderId").isEmpty())
						return;

					Log.d("tttt", "PywManager call doSdkPay");
					// The whole server reply is forwarded as the product extra.
					String extra = result.toString();
					String itemId = result.optString("item");
					String orderId = result.optString("orderId");
					doSdkPay(host1, orderId, itemId, name1, price1, serverId, extra);

				}

			}.execute();
		} catch (JSONException e) {

		}
	}
	
	protected void doSdkPay(String host, String orderId, String itemId, String name1, String price1, String serverId,String extra ) {
		// Example: price1 "650" gives 6.5, and pay_money below truncates it to 6; "600" gives 6.
		float price=Float.valueOf(price1)/100;
		
		Log.d( "tttt", "host : " + host );
		Log.d( "tttt", "orderId : " + orderId );
		Log.d( "tttt", "itemId : " + itemId );
		Log.d( "tttt", "itemName : " + name1 );
		Log.d( "tttt", "price : " + price1);
		Log.d( "tttt", "serverId : " + serverId );
		Log.d( "tttt", "extra : " + extra );
				
		String GameArea = String.valueOf(UnityChatPlugin.myself.ServerId);
		String ServerID = String.valueOf(UnityChatPlugin.myself.ServerId);
		String PropsName = String.valueOf(UnityChatPlugin.myself.UserId);
		String GameRole = String.valueOf(UnityChatPlugin.myself.Name);
		
		// Saved before the charge center opens, so event 2 can report it.
		g_itemId = itemId;
		Map map = new HashMap();
        map.put("product_name", name1);
        map.put("pay_money", (int)price); 
        map.put("product_id", itemId);
        map.put("order_id", orderId);  
        map.put("product_extra",extra);
        // The outcome arrives later as SDK event 2, 5 or 6 in SDKEventListener.
        PYWPlatform.openChargeCenter(UnityPlayer.currentActivity, map, true);
	}

	@Override
	public void getItemPrice(ArrayList<String> str) {
		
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
	@Override
	public void applicationInit(Application application) {
		
	}
	@Override
	public void applicationAttachBaseContext(Application application, Context base) {
		
	}
	
	

}
