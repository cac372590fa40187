/*
 * Bridges the Le game SDK to the Unity plugin. activityCreate initialises the SDK, registers an
 * exit handler and starts login at once. The login callback stores the user id, access token and
 * name in fields and reports them through UnityChatPlugin.notifyThirdPardLogin, or reports three
 * empty strings on failure or cancel. A purchase first posts the player's uin, server id, product
 * id and remark as UTF-8 JSON to the game server's getorderid route on a background AsyncTask,
 * then hands the returned order to doPay on the UI thread. doPay builds a LePayInfo from the
 * stored token and id, so a login must have succeeded before a payment.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.le.accountoauth.utils.LeUserInfo;
import com.le.legamesdk.LeGameSDK;
import com.letv.lepaysdk.smart.LePayInfo;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the IThirdPart lifecycle and account hooks; most hooks are empty, isSupport reports
 * false and PermissionsList returns null.
 */
public class LetvManager implements IThirdPart {
	/**
	 * Set in activityCreate and null until then, which is what the resume and pause guards check.
	 */
	private LeGameSDK leGameSDK;
	private LeGameSDK.LoginCallback loginCallback;

	/**
	 * Filled by a successful login and read by autoBind and doPay; they start as empty strings, so
	 * autoBind before any login reports empty values.
	 */
	private String id = "";
	private String token = "";
	private String name = "";
	private boolean isPay = false;
	private LeGameSDK.PayCallback payCallback;

	public void activityCreate(Activity activity) {
		Log.d("tttt", "LetvManager activityCreate");
		// The SDK is initialised with the application context rather than the activity, and only
		// then is the shared instance fetched.
		LeGameSDK.init(activity.getApplicationContext());
		leGameSDK = LeGameSDK.getInstance();

		// The ActionCallBack closes the Unity activity when the SDK signals that the application
		// should exit.
		leGameSDK.onCreate(UnityPlayer.currentActivity, new LeGameSDK.ActionCallBack() {
			public void onExitApplication() {
				UnityPlayer.currentActivity.finish();
			}
		});
		// Login begins as soon as the SDK is set up, without waiting for a call from Unity.
		login();
	}

	public void activityDestroy(Activity activity) {
	};

	public void activityStart(Activity activity) {
	};

	public void activityStop(Activity activity) {
	};

	public void activityResume(Activity activity) {
		// Lifecycle calls that arrive before activityCreate has set leGameSDK are ignored.
		if (leGameSDK == null) {
			return;
		}

		leGameSDK.onResume(activity);
	};

	public void activityPause(Activity activity) {
		if (leGameSDK == null) {
			return;
		}
		leGameSDK.onPause(activity);
	};

	public void onBackPressed() {
		// Hands the back press to the SDK's exit flow; both outcomes are only logged, and neither
		// callback closes the activity itself.
		leGameSDK.onExit(UnityPlayer.currentActivity, new LeGameSDK.ExitCallback() {
			@Override
			public void onSdkExitConfirmed() {
				Log.d("tttt", "===onSdkExitConfirmed is called===");
			}

			@Override
			public void onSdkExitCanceled() {
				Log.d("tttt", "===onSdkExitCanceled is called===");
			}
		});
	}

	public void activityNewIntent(Activity activity, Intent data) {
	};

	public void activityRestart(Activity activity) {
	};

	public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	};

	public void applicationInit(Application application) {
	};

	public void applicationAttachBaseContext(Application application, Context context) {
	};

	public void init(Activity activity) {
	};

	public void autoBind() {
		// Resends whatever login result is currently stored, so Unity can rebind without running a
		// new SDK login.
		UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Letv, this.id, this.token, this.name);
	};

	public void relogin() {
	};

	public void login() {
		Log.d("tttt", "LetvManager login");
		// Kept in a field, and replaced each time login runs.
		loginCallback = new LeGameSDK.LoginCallback() {
			@Override
			public void onLoginSuccess(LeUserInfo leUserInfo) {
				Log.d("tttt", "LoginCallback:onLoginSuccess");
				// A success call that carries null user info is reported to Unity exactly like a
				// failure.
				if (leUserInfo != null) {
					// These fields are reused later by autoBind and by doPay when it builds the
					// pay request.
					token = leUserInfo.getAccessToken();
					id = leUserInfo.getUserId();
					name = leUserInfo.getUserName();
					StringBuilder sb = new StringBuilder();
					sb.append("letv login success:\n");
					sb.append("userId:" + id);
					sb.append("  NickName:" + name);

					Log.d("tttt", sb.toString());

					UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Letv, id, token, name);

				} else {
					Log.d("tttt", "letv login failed");
					UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Letv, "", "", "");
				}
				if (isPay) {
				}
			}

			@Override
			public void onLoginFailure(int errorCode, String errorDesc) {
				Log.d("tttt", "登录失败,错误代码:" + errorCode + "错误描述:" + errorDesc);
				// Failure and cancel both send three empty strings, the same shape as the
				// null-user case, so Unity sees one failure form.
				UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Letv, "", "", "");
			}

			@Override
			public void onLoginCancel() {
				Log.d("tttt", "取消登录");
				UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Letv, "", "", "");
			}
		};
		// Runs against UnityPlayer.currentActivity rather than the activity passed to
		// activityCreate.
		leGameSDK.doLogin(UnityPlayer.currentActivity, loginCallback, false);
	};

	public void OnReportData(int flagId, String strRoleID) {
	};

	public void OngetUserSummary() {
	};

	/**
	 * Ends the activity and then the whole process; the return is not reached because System.exit
	 * does not return normally.
	 */
	public boolean OnMoveTaskToBack() {
		UnityPlayer.currentActivity.finish();
		System.exit(0);
		return true;
	};

	public boolean isSupport() {
		return false;
	};

	public void purchaseItem(final String uin, final String serverId, final String productId, final String itemName, final String itemPrice, final String remark) {
		Log.d("tttt", "LetvManager purchaseItem");
		String host;
		try {
			// Only the host part of the configured server URL is kept; a malformed URL falls back
			// to the fixed host name.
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

			Log.d("tttt", "LetvManager purchaseItem post str: " + jo.toString());

			// Copied into a final local so that the anonymous AsyncTask can capture it.
			final String host1 = host;
			new AsyncTask<Void, Void, JSONObject>() {
				@Override
				protected JSONObject doInBackground(Void... params) {
					try {
						String url2 = UnityChatPlugin.HttpHost;
						Log.d("tttt", "LetvManager getorderid url: " + url2);

						Log.d("tttt", "LetvManager getorderid url2: " + url2);
						byte buffer[] = jo.toString().getBytes("utf-8");
						String response = new Http.HttpBuilder(url2).appendqueryString("r", "pay/letv/getorderid").body(buffer).post();
						JSONObject ret = new JSONObject(response);
						return ret;
					} catch (Exception e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(JSONObject jret) {
					if (jret == null || jret.optString("orderId").isEmpty()) {
						Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "payment_order_failed"), Toast.LENGTH_LONG).show();
						return;
					}

					Log.d("tttt", "LetvManager call doSdkPay");

					// The whole server reply is passed on as the payment's extra info string.
					String string = jret.toString();
					String item = jret.optString("item");
					// A response without orderId stopped above, so doPay always has an order number.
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

	public void getItemPrice(ArrayList<String> productInfo) {
	};

	/**
	 * Wraps the server order in a LePayInfo and starts the SDK payment; the result comes back
	 * through payCallback.
	 */
	private void doPay(final String host, final String orderNo, final String productId, String productName, final String price, final String serverId, String extraStr) {

		payCallback = new LeGameSDK.PayCallback() {
			@Override
			public void onPayResult(String payCode, String payInfo) {
				Log.d("tttt", "==onPayResult is called==");
				// payCode is matched against fixed status strings; only SUCCESS notifies Unity,
				// and every other code only shows a toast that includes payInfo.
				if (payCode.equals("SUCCESS")) {
					Log.d("tttt", "支付成功，订单信息如下：\n" + payInfo);
					// This reports the item id the server returned for this order.
					UnityChatPlugin.notifyPaySuccess(productId, "");
					Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "paymet_done_ok"), Toast.LENGTH_LONG).show();
				} else if (payCode.equals("FAILT")) {
					Toast.makeText(UnityPlayer.currentActivity, "支付失败，失败原因>>>" + payInfo, Toast.LENGTH_LONG).show();
				} else if (payCode.equals("PAYED")) {
					Toast.makeText(UnityPlayer.currentActivity, "已经支付，订单信息如下：\n" + payInfo, Toast.LENGTH_LONG).show();
				} else if (payCode.equals("WAITTING")) {
					Toast.makeText(UnityPlayer.currentActivity, "支付等待中，具体信息如下>>>" + payInfo, Toast.LENGTH_LONG).show();
				} else if (payCode.equals("NONETWORK")) {
					Toast.makeText(UnityPlayer.currentActivity, "无法支付，请检查网络>>>" + payInfo, Toast.LENGTH_LONG).show();
				} else if (payCode.equals("NONE")) {
					Toast.makeText(UnityPlayer.currentActivity, "支付失败，原因未知：\n" + payInfo, Toast.LENGTH_LONG).show();

				} else if (payCode.equals("CANCEL")) {
					Toast.makeText(UnityPlayer.currentActivity, "取消支付，具体信息>>>" + payInfo, Toast.LENGTH_LONG).show();
				} else if (payCode.equals("COINLOCKUSER")) {
					Toast.makeText(UnityPlayer.currentActivity, "用户游戏币支付受限>>>" + payInfo, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(UnityPlayer.currentActivity, "出现未知情况" + payInfo, Toast.LENGTH_LONG).show();
				}
			}
		};

		LePayInfo mPayInfo = new LePayInfo();
		// Uses the token and id stored by the last successful login.
		mPayInfo.setLetv_user_access_token(token);
		mPayInfo.setLetv_user_id(id);
		String strCallbackUrl = UnityChatPlugin.HttpHost;

		strCallbackUrl += "?r=pay/letv/deliver";
		Log.d("tttt", "==strCallbackUrl==" + strCallbackUrl);

		// Rebuilt from HttpHost, so the final notify URL is HttpHost followed by
		// ?r=pay/letv/deliver whatever the earlier append produced.
		strCallbackUrl = UnityChatPlugin.HttpHost + "?r=pay/letv/deliver";
		Log.d("tttt", "==strCallbackUrl2==" + strCallbackUrl);
		mPayInfo.setNotify_url(strCallbackUrl);

		// The server's order id becomes the cooperator order number, which ties this SDK payment
		// to the server-side order.
		mPayInfo.setCooperator_order_no(orderNo);
		// price is in hundredths, for example "600" becomes "6.00" and "648" becomes "6.48".
		// Formatted in Locale.US, so the decimal separator is always a point.
		String money = String.format(Locale.US, "%.2f", Integer.parseInt(price) / 100.0f);
		mPayInfo.setPrice(money);
		mPayInfo.setProduct_name(productName);
		mPayInfo.setProduct_desc(productName);
		mPayInfo.setPay_expire("21600");
		// productId here is the item value from the server reply, while the name and the
		// description both use itemName from the Unity call.
		mPayInfo.setProduct_id(productId);
		mPayInfo.setCurrency("RMB");
		mPayInfo.setExtro_info(extraStr);
		leGameSDK.doPay(UnityPlayer.currentActivity, mPayInfo, payCallback);
	}
}
