/*
 * Shows a login chooser with a QQ button and a WeChat button, unless TencentManager already
 * reports a login. It registers itself in TencentCallback.activity so that a successful login
 * callback can close it. Leaving it with the back button makes onDestroy kill the process, while
 * closing it after a login choice does not.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.lorrotor.androidplugin.Utility;

public class TecnentLancher extends Activity {
	private boolean quit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(TencentManager.isLogin()) {
			finish();
			return;
		}

		// Stored so that TencentCallback.OnLoginNotify can finish this screen after a successful
		// login.
		TencentCallback.activity = this;

		View v = Utility.inflateView(this, "tencent_lancher");
		setContentView(v);


		Utility.getViewByName(v, "bt_tencent_qq_login").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ login starts only when the QQ app is installed; otherwise a toast appears and
				// the chooser stays open.
				if (YSDKApi.isPlatformInstalled(ePlatform.QQ)) {
					ThirdPartManager.getInstance().login(ThirdPartManager.ThirdPart.QQ);
					finish();
				} else {
					Toast.makeText(v.getContext(), "请先安装手机QQ", Toast.LENGTH_LONG).show();
				}

			}
		});

		Utility.getViewByName(v, "bt_tencent_weixin_login").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches start WeChat login and close the chooser, so whether the app is
				// installed makes no difference.
				if (YSDKApi.isPlatformInstalled(ePlatform.WX)) {
					ThirdPartManager.getInstance().login(ThirdPartManager.ThirdPart.WeiXin);
					finish();
				} else {
					ThirdPartManager.getInstance().login(ThirdPartManager.ThirdPart.WeiXin);
					finish();
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		quit = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(quit) {
			// Runs only after a back press; a finish triggered by a login choice leaves quit false
			// and keeps the process alive.
			Process.killProcess(Process.myPid());
		}
	}
}
