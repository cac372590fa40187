/*
 * Receives the callbacks the WeChat SDK sends when WeChat returns to the app, and turns them into
 * reports for the Unity plugin. Both onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls onReq for requests coming from WeChat and onResp for results of
 * calls the app made. Share results get their channel from the scene stored in the
 * WeChatShareManager singleton, so the sharing code must set that scene before it shares. Login
 * results exchange the auth code with the game server in the background and pass the user id and
 * token to UnityChatPlugin.notifyThirdPardLogin. Both callbacks end by finishing the activity.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.Http;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = WXEntryActivity.class.getName();

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The api object must exist before handleIntent runs, and onNewIntent reuses this same
		// instance.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		// handleIntent dispatches to onReq or onResp; if it throws, the exception is only printed
		// and creation continues.
		try {
			Intent intent = getIntent();
			api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent runs first so that later getIntent calls see the newest launch, just as
		// onCreate reads it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {

		// Requests from WeChat are only logged, and the activity closes whatever the request type.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Log.d(TAG, "命令获得消息从微信");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			Log.d(TAG, "命令展示消息从微信");
			break;
		default:
			break;
		}
		finish();
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Share responses only. The channel name comes from WeChatShareManager's scene: 0
		// reports "wechat" and 1 reports "wechat_moments". Any other scene reports nothing.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) switch (resp.errCode) {
		// ERR_UNSUPPORT reports "error", while denial and cancel both report "failed", so Unity
		// cannot tell those two apart.
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			if (WeChatShareManager.getInstance().mTargetScene == SendMessageToWX.Req.WXSceneSession) {
				UnityChatPlugin.ReportShareResult(
						"wechat", "error");
			} else if (SendMessageToWX.Req.WXSceneTimeline == WeChatShareManager.getInstance().mTargetScene) {
				UnityChatPlugin.ReportShareResult(
						"wechat_moments", "error");
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (WeChatShareManager.getInstance().mTargetScene == SendMessageToWX.Req.WXSceneSession) {
				UnityChatPlugin.ReportShareResult(
						"wechat", "failed");
			} else if (SendMessageToWX.Req.WXSceneTimeline == WeChatShareManager.getInstance().mTargetScene) {
				UnityChatPlugin.ReportShareResult(
						"wechat_moments", "failed");
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (WeChatShareManager.getInstance().mTargetScene == SendMessageToWX.Req.WXSceneSession) {
				UnityChatPlugin.ReportShareResult(
						"wechat", "failed");
			} else if (SendMessageToWX.Req.WXSceneTimeline == WeChatShareManager.getInstance().mTargetScene) {
				UnityChatPlugin.ReportShareResult(
						"wechat_moments", "failed");
			}
			break;
		// Only ERR_OK reports "succeed"; any other error code falls to default and reports
		// nothing.
		case BaseResp.ErrCode.ERR_OK:
			if (WeChatShareManager.getInstance().mTargetScene == SendMessageToWX.Req.WXSceneSession) {
				UnityChatPlugin.ReportShareResult(
						"wechat", "succeed");
			} else if (SendMessageToWX.Req.WXSceneTimeline == WeChatShareManager.getInstance().mTargetScene) {
				UnityChatPlugin.ReportShareResult(
						"wechat_moments", "succeed");
			}
			break;

		default:
			break;
		}

		// subscribe message
		if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
			// The remaining response types are shown only as a long toast of their fields; nothing
			// about them is passed to Unity.
			SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
			String text = String
					.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
							subscribeMsgResp.openId,
							subscribeMsgResp.templateID, subscribeMsgResp.scene,
							subscribeMsgResp.action, subscribeMsgResp.reserved);
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		// launch mini program
		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
			String text = String.format(
					"openid=%s\nextMsg=%s\nerrStr=%s",
					launchMiniProgramResp.openId,
					launchMiniProgramResp.extMsg,
					launchMiniProgramResp.errStr);
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		// open business view
		if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
			WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) resp;
			String text = String.format(
					"openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
					launchMiniProgramResp.openId,
					launchMiniProgramResp.extMsg,
					launchMiniProgramResp.errStr,
					launchMiniProgramResp.businessType);
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		// open business webview
		if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
			WXOpenBusinessWebview.Resp launchMiniProgramResp = (WXOpenBusinessWebview.Resp) resp;
			// The response's errCode is shown under the label ret.
			String text = String.format("businessType=%d\nresultInfo=%s\nret=%d",
					launchMiniProgramResp.businessType,
					launchMiniProgramResp.resultInfo, launchMiniProgramResp.errCode);
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}

		// send auth
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

			// The code is final so the background task can capture it.
			final String code = ((SendAuth.Resp) resp).code;

			new AsyncTask<Void, Void, JSONObject>() {
				protected JSONObject doInBackground(Void... unused) {
					try {

						JSONObject acc = new JSONObject();
						acc.put("code", code);

						// The code is sent twice, once as a query parameter next to
						// r=game/link/weixinSign and once in the JSON body. A reply that is not a
						// JSON object ends up as null through the catch.
						String content = new Http.HttpBuilder(
								UnityChatPlugin.HttpHost)
								.appendqueryString("r",
										"game/link/weixinSign", "code", code)
								.body(acc.toString().getBytes("utf-8")).post();

						return new JSONObject(content);
					} catch (Exception e) {
						// Any network or parse error yields null, which is reported as a failed
						// login.
						return null;
					}
				}

				// Runs on the main thread once the request is done, and reports failure as a login
				// with three empty strings.
				protected void onPostExecute(JSONObject obj) {
					if (null == obj) {
						UnityChatPlugin.notifyThirdPardLogin(
								ThirdPartManager.ThirdPart.WeiXin, "", "", "");
						return;
					}

					// Any non-empty errcode is a failure; for example {"errcode":40163} gives
					// "40163". A missing key gives an empty string and lets the login pass.
					String errcode = obj.optString("errcode");
					if (null != errcode && 0 < errcode.length()) {
						UnityChatPlugin.notifyThirdPardLogin(
								ThirdPartManager.ThirdPart.WeiXin, "", "", "");
						return;
					}

					// For example, {"access_token":"t1","openid":"o1"} notifies uid o1, token t1
					// and an empty name.
					String sid = obj.optString("access_token");
					String uid = obj.optString("openid");

					UnityChatPlugin.notifyThirdPardLogin(
							ThirdPartManager.ThirdPart.WeiXin, uid, sid, "");
				}
			}.execute();

			// The activity finishes at once while the task keeps running; onPostExecute makes only
			// static calls, so it does not need the activity. The return skips the finish below.
			finish();

			return;
		}
		finish();
	}
}
