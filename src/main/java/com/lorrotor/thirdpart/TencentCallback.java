/*
 * Receives YSDK user callbacks and Bugly crash hooks. A login notification maps platform 1 to QQ
 * and 2 to WeiXin and ignores any other platform. A nonzero ret reopens the TecnentLancher
 * chooser, while a successful login sends the open id, access token and nickname to Unity and then
 * finishes the chooser stored in the static activity field. Relation results are only logged, and
 * the crash hooks add a timestamped message and no binary data.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TencentCallback implements UserListener, BuglyListener {

	/**
	 * Any nonzero value keeps the chooser open after a successful login.
	 */
	public static int iFinishFlag = 0;
	/**
	 * Set by TecnentLancher.onCreate and cleared after it is finished, so a later login does not
	 * finish the same screen again.
	 */
	public static Activity activity = null;

	@Override
	public void OnLoginNotify(UserLoginRet userLoginRet) {
		Log.d("tttt", "tencent login " + userLoginRet.toString());
		ThirdPartManager.ThirdPart thirdPart;
		if (userLoginRet.platform == 1) {
			thirdPart = ThirdPartManager.ThirdPart.QQ;
		} else if (userLoginRet.platform == 2) {
			thirdPart = ThirdPartManager.ThirdPart.WeiXin;
		} else {
			return;
		}

		// Any nonzero ret, a cancel included, reopens the chooser and reports nothing to Unity.
		if (userLoginRet.ret != 0) {
			// 取消 start
			// 无论哪一个平台都跳转自己的登录界面
			Intent intent = new Intent(UnityPlayer.currentActivity, TecnentLancher.class);
			UnityPlayer.currentActivity.startActivity(intent);
			Log.d("tencent", "tencent login canceled");
			return;
		}// end

		String name = userLoginRet.nick_name;
		String userId = userLoginRet.open_id;
		String token = userLoginRet.getAccessToken();
		Log.d("tttt", "tencent login name=" + name + " userId=" + userId);
		UnityChatPlugin.notifyThirdPardLogin(thirdPart, userId, token, name);

		// 如果有一个平台登录成功，那么结束掉那个登录界面
		if (TencentManager.isLogin() && activity != null) {
			Log.d("tttt", "OnLoginNotify finish activity");
			if(iFinishFlag == 0)
			{
				activity.finish();
				activity = null;
			}
			Log.d("tttt", "OnLoginNotify finish end");
		}
	}

	// 处理获取游戏服务中好友关系的回调
	// relationRet 本平台游戏服务中好友关系数据， 注意：flag ＝ 0 时获取数据成功，flag ＝ -1 时获取数据失败，可以查看 msg 来获取错误信息。
	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {
		Log.d("tttt", "OnRelationNotify");
		String strRet = "";
		strRet += "flag:" + relationRet.flag + "\n";
		strRet += "msg:" + relationRet.msg + "\n";
		strRet += "platform:" + relationRet.platform + "\n";
		// Only the first person in the list is logged; a null or empty list logs a failure note
		// instead.
		if (relationRet.persons != null && relationRet.persons.size() > 0) {
			PersonInfo info = relationRet.persons.firstElement();
			String UserInfoResponseJson = "nick_name: " + info.nickName
					+ "\n";
			UserInfoResponseJson += "open_id: " + info.openId + "\n";
			UserInfoResponseJson += "userId: " + info.userId + "\n";
			UserInfoResponseJson += "gender: " + info.gender + "\n";
			UserInfoResponseJson += "picture_small: " + info.pictureSmall
					+ "\n";
			UserInfoResponseJson += "picture_middle: " + info.pictureMiddle
					+ "\n";
			UserInfoResponseJson += "picture_large: " + info.pictureLarge
					+ "\n";
			UserInfoResponseJson += "provice: " + info.province + "\n";
			UserInfoResponseJson += "city: " + info.city + "\n";
			UserInfoResponseJson += "country: " + info.country + "\n";
			strRet += "UserInfoResponse json: \n" + UserInfoResponseJson;
		} else {
			strRet += "relationRet.persons is bad";
		}
		Log.d("tttt", "OnRelationNotify" + strRet);
	}

	@Override
	public String OnCrashExtMessageNotify() {
		// 此处是额外添加的自定义数据,可不写任何内容,但不能返回null
		Log.d("tttt", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
		// "HH" is the 24-hour clock, so 13:05 prints as 13:05. The default locale is used for
		// formatting.
		return "new Upload extra crashing message for bugly on " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		// 此处是额外添加的自定义二进制数据,可不写任何内容,返回null
		return null;
	}

	@Override
	public void OnWakeupNotify(WakeupRet wakeupRet) {}
}
