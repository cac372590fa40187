/*
 * Adapts the Xiaomi game SDK to the IThirdPart lifecycle that the plugin drives. applicationInit
 * must run first, because it initialises MiCommplatform with the app id and key. activityCreate
 * then creates the Handler used to post toasts and starts login, but only once UnityChatPlugin
 * reports it is initialised. login sends the SDK session to the game server for verification on a
 * worker thread; on success it stores name, userId and token, which autoBind later sends to Unity
 * again. purchaseItem asks the server for an order id, then starts the SDK pay flow and reports
 * success through notifyPaySuccess.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiManager implements IThirdPart {
	private final static String TAG = "XiaomiManager";
	/**
	 * name, userId and token are set only after a verified login and stay null until then.
	 */
	private String name;
	private String userId;
	private String token;
	/**
	 * Created in activityCreate; the login and pay callbacks post their toasts through it.
	 */
	private Handler handler;
	private Runnable purchaseAfterLogin = null;
	/**
	 * Saved by purchaseItem and read back when the pay callback reports success.
	 */
	private String productId;

	public XiaomiManager() {

	}

	/**
	 * Kept from applicationInit and passed to MiCommplatform.Init.
	 */
	private Application _app = null;

	@Override
	public void applicationInit(Application app) {
		_app = app;

		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_XIAOMI_APP_ID");
		appInfo.setAppKey("YOUR_XIAOMI_APP_KEY");
		MiCommplatform.Init(_app, appInfo);
	}

	@Override
	public void applicationAttachBaseContext(Application app, Context base) {

	}

	@Override
	public void activityCreate(Activity activity) {

		// Without plugin init, no Handler is created and login does not start.
		if (false == UnityChatPlugin.isInit())
			return;

		handler = new Handler();
		login();
	}

	@Override
	public void activityDestroy(Activity activity) {
		// On destroy the SDK's exit flow runs, and the exit code it returns is ignored.
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
			@Override
			public void onExit(int code) {
			}

		});
	}

	@Override
	public void activityPause(Activity activity) {

	}

	@Override
	public void activityResume(Activity activity) {

	}

	@Override
	public void activityNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void activityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void activityStart(Activity activity) {

	}

	@Override
	public void activityStop(Activity activity) {

	}

	@Override
	public void activityRestart(Activity activity) {

	}

	@Override
	public void init(Activity activity) {

	}

	@Override
	public boolean isSupport() {
		return false;
	}

	@Override
	public void relogin() {

	}

	@Override
	public void login() {
		Log.d(TAG, "login");
		// HttpHost is a static field on UnityChatPlugin, so this switch also changes where
		// purchaseItem sends its requests.
		if (PackageConfig.debug) {
			UnityChatPlugin.HttpHost = PackageConfig.debug_callback_url;
		}

		// 小米登录
		MiCommplatform.getInstance().miLogin(UnityPlayer.currentActivity,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code,
							final MiAccountInfo miAccountInfo) {
						// Code 0 starts server verification, and -102 and -12 report a failed
						// login to Unity. For -18006 and any other code, Unity receives no login
						// result.
						switch (code) {
						case 0:
							String uid = miAccountInfo.getUid();
							String sid = miAccountInfo.getSessionId();
							Log.d(TAG, "login ok uid:" + uid);
							new Thread(new Runnable() {
							@Override
							public void run() {

							// verified becomes true only when the server replies with errcode 200.
							// An I/O or JSON error leaves it false and leads to the empty-string
							// failure report below.
							boolean verified = false;
							try {

								// This verify request runs on its own thread, not on the one
								// that delivers the SDK callback.
								String verifyRet = new Http.HttpBuilder(
										UnityChatPlugin.HttpHost)
										.queryString("r",
												"pay/xiaomi/verifysession",
												"sid", sid, "uid", uid).get();

								Log.d(TAG, "login verifysession:" + verifyRet);
								final JSONObject jsonret = new JSONObject(
										verifyRet);
								// For example, {"errcode":200} verifies, while {"errcode":500}
								// shows the string looked up under the name login_failed500.
								if (jsonret.getInt("errcode") == 200) {
									verified = true;
									// Toasts are posted to the handler instead of being shown from
									// this worker thread.
									handler.post(new Runnable() {
										@Override
										public void run() {
											// 登录成功
											Toast.makeText(
													UnityPlayer.currentActivity,
													Utility.getString(
															UnityPlayer.currentActivity,
															"login_success"),
													Toast.LENGTH_LONG).show();
										}
									});
								} else if (jsonret.getInt("errcode") != 200) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											// 登录失败
											try {
												Toast.makeText(
														UnityPlayer.currentActivity,
														Utility.getString(
																UnityPlayer.currentActivity,
																"login_failed"
																		+ jsonret
																				.getInt("errcode")),
														Toast.LENGTH_LONG)
														.show();
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
								} else {
									handler.post(new Runnable() {
										@Override
										public void run() {
											// 登录失败
											Toast.makeText(
													UnityPlayer.currentActivity,
													Utility.getString(
															UnityPlayer.currentActivity,
															"login_failed"),
													Toast.LENGTH_LONG).show();
										}
									});
								}

							} catch (UnsupportedEncodingException e) {
								Log.e(TAG, "login exception:" + e.getMessage());
							} catch (IOException e) {
								Log.e(TAG, "login exception:" + e.getMessage());
							} catch (JSONException e) {
								Log.e(TAG, "login exception:" + e.getMessage());
							}

							// Both the failure and the success reports are sent from the worker
							// thread, not through the handler.
							if (!verified) {
								UnityChatPlugin.notifyThirdPardLogin(
										ThirdPartManager.ThirdPart.Xiaomi, "", "",
										"");
								return;
							}

							// The fields are written only after verification, so autoBind sends
							// again the last verified account.
							name = miAccountInfo.getNikename();
							userId = "" + uid;
							token = sid;

							UnityChatPlugin.notifyThirdPardLogin(
									ThirdPartManager.ThirdPart.Xiaomi, userId,
									token, name);
							}
							}).start();
							break;
						case -102:
							Log.e(TAG, "login fail:-102");
							UnityChatPlugin.notifyThirdPardLogin(
									ThirdPartManager.ThirdPart.Xiaomi, "", "",
									"");
							break;
						case -18006:
							Log.e(TAG, "login error:-18006");
							break;
						case -12:
							Log.e(TAG, "login error:-12");
							UnityChatPlugin.notifyThirdPardLogin(
									ThirdPartManager.ThirdPart.Xiaomi, "", "",
									"");
							break;
						default:
							break;
						}

					}
				});

	}

	@Override
	public void purchaseItem(String uin, String serverId,
			String productId, String itemId, String itemPrice, String specialItemId) {

		// A purchase needs an SDK account with a session id; without one the method returns
		// without reporting anything.
		MiAccountInfo miAccount = MiCommplatform.getInstance()
				.getMiAccountInfo();
		if (miAccount == null || TextUtils.isEmpty(miAccount.getSessionId())) {
			Log.e(TAG, "xiaomi account empty");
			return;
		}

		this.productId = productId;

		try {
			final JSONObject jo = new JSONObject();
			// uin must be a decimal integer string and is sent as a number; for example "10023"
			// becomes 10023.
			jo.put("uin", Integer.parseInt(uin));
			jo.put("serverId", serverId);
			jo.put("transactionType", productId);
			jo.put("remark", specialItemId);

			// The order request runs in the background. If any error makes it return null,
			// onPostExecute exits with no payment and no report.
			new AsyncTask<Void, Void, JSONObject>() {
				protected JSONObject doInBackground(Void... unused) {
					try {
						String content = new Http.HttpBuilder(
								UnityChatPlugin.HttpHost)
								.appendqueryString("r", "pay/xiaomi/getorderid")
								.body(jo.toString().getBytes("utf-8")).post();

						JSONObject retObj = new JSONObject(content);

						return retObj;
					} catch (Exception e) {
						return null;
					}
				}

				protected void onPostExecute(JSONObject obj) {
					if (null == obj)
						return;

					// The whole server reply becomes the CP user info and its orderId becomes the
					// CP order id; missing keys give empty strings.
					String infos = obj.toString();

					String item = obj.optString("item");
					String orderID = obj.optString("orderId");

					// itemPrice is treated as hundredths and cut to whole units by integer
					// division: "600" gives 6, and "650" also gives 6.
					int amount = Integer.parseInt(itemPrice);
					amount /= 100;

					MiBuyInfo miBuyInfo = new MiBuyInfo();
					miBuyInfo.setCpOrderId(orderID);
					miBuyInfo.setCpUserInfo(infos);
					miBuyInfo.setAmount(amount);
					// 扩展信息：用户角色、服务器、VIP等
					Bundle payBundle = new Bundle();
					// The extra info is read from UnityChatPlugin's static player state, so that
					// state must be filled in before a purchase.
					payBundle
							.putString("roleName", "" + UnityChatPlugin.myself.Name);
					payBundle.putString("serverName",
							String.valueOf(UnityChatPlugin.PlayerServerId));
					payBundle.putString("roleId", "" + UnityChatPlugin.myself.UserId);
					payBundle.putString("balance",
							String.valueOf(UnityChatPlugin.PlayerGems)); // 账号钻石数量
					payBundle.putString("serverName", ""
							+ UnityChatPlugin.myself.ServerId); // 用户所在服务器
					payBundle.putString("vip",
							String.valueOf(UnityChatPlugin.myself.Vip)); // 用户VIP信息
					payBundle.putString("lv",
							String.valueOf(UnityChatPlugin.myself.Level)); // 用户等级
					payBundle.putString("partyName",
							String.valueOf(UnityChatPlugin.myself.GuildName)); // 用户所在帮派
					miBuyInfo.setExtraInfo(payBundle);
					// 调用统一支付接口
					try {
						MiCommplatform.getInstance().miUniPay(
								UnityPlayer.currentActivity, miBuyInfo,
								new OnPayProcessListener() {
									@Override
									public void finishPayProcess(int code) {
										// Only code 0 notifies Unity, using the saved productId
										// and specialItemId, and shows a toast; cancel, fail and
										// -18006 are only logged.
										switch (code) {
										case 0:
											UnityChatPlugin
													.notifyPaySuccess(
															XiaomiManager.this.productId,
															specialItemId);
											handler.post(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(
															UnityPlayer.currentActivity,
															Utility.getString(
																	UnityPlayer.currentActivity,
																	"demo_payment_success"),
															Toast.LENGTH_LONG)
															.show();
												}
											});
											break;
										case -18004:
											Log.d(TAG, "pay_cancel");
											break;
										case -18003:
											Log.d(TAG, "pay_fail");
											break;
										case -18006:
											Log.d(TAG, "pay_now");
											break;
										}
									}
								});
					} catch (RemoteException e) {
						e.printStackTrace();
					}

				}
			}.execute();

		} catch (JSONException e) {

		}
	}

	@Override
	public void autoBind() {
		// Sends the stored account again; before any verified login, all three values are null.
		UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Xiaomi,
				userId, token, name);
	}

	@Override
	public void OnReportData(int actionType, String paramsInJson) {

	}

	@Override
	public void getItemPrice(ArrayList<String> products) {

	}

	@Override
	public String[] PermissionsList(Context context) {
		// Callers get null rather than an empty array.
		return null;
	}

	@Override
	public boolean OnMoveTaskToBack() {
		// Finishes the current Unity activity, then ends the whole process with exit status 0.
		UnityPlayer.currentActivity.finish();
		System.exit(0);
		return true;
	}

	@Override
	public void OngetUserSummary() {

	}

}
