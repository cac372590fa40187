/*
 * Shares content to QQ through a lazily created singleton that wraps the Tencent SDK. ActivityInit
 * must run first: it stores the activity and creates the Tencent instance that every share method
 * uses. Each share builds a Bundle whose req_type selects the share kind and passes it to
 * shareToQQ with a BaseUiListener tagged for that kind.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public class QQShareManager
{
	private static final String TAG = QQShareManager.class.getCanonicalName();
	public static final String APP_ID = "YOUR_QQ_APP_ID";

	private Tencent mTencent = null;
	private Activity localActivity = null;

	private static QQShareManager instance = null;
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static QQShareManager getInstance(){
		if(instance == null){
			instance = new QQShareManager();
		}
		return instance;
	}

	private QQShareManager(){
	}

	public void ActivityInit(Activity context){
		localActivity = context;
		// The SDK instance is built from the application context, while the activity itself is
		// kept for the share calls.
		mTencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
	}

    /**
     * Only title, description, shareURL and imageUrl reach the bundle; the other parameters are
     * not read here.
     */
    public void ShareImageAndText(String title, String description, String shareURL, int shareType, int dialogType, String msg, String platforms, int shareFailPopType, int shareSuccessPopType, String imageUrl, String imageFile)
	{
		final Bundle params = new Bundle();
		params.putInt( "req_type", 1 );
		params.putString( "title", title );// 标题
		params.putString("summary", description);// 摘要
		params.putString("targetUrl", shareURL);// 内容地址
		params.putString("imageUrl", imageUrl);// 网络图片地址
		params.putString("appName", "文明霸业");//应用名称
		mTencent.shareToQQ(localActivity, params, new BaseUiListener(localActivity, "EM_Default"));
	}

	//仅分享图片绝对路径
	private void ShareImageOnly(){
		//图片全路径名
		String url = this.localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath()+"/texture.png";
		// Uses the texture.png file in the app's external files directory, so that image must
		// already be written there.
		Bundle params = new Bundle();
		params.putString( "imageLocalUrl", url );
		params.putString( "appName", "文明霸业" );
		params.putInt( "req_type", 5 );
		params.putInt( "cflag", 1 );//可以设置是否自动打开QZone的值
		mTencent.shareToQQ(this.localActivity, params, new BaseUiListener(this.localActivity, "EM_Only_Image"));
	}

	//仅分享音乐
	@SuppressWarnings("unused")
	private void ShareMusic(){
		final Bundle params = new Bundle();
		params.putInt( "req_type", 2 );
		params.putString( "title", "要分享的标题" );// 标题
		params.putString("summary", "要分享的摘要");// 摘要
		params.putString("targetUrl", "跳转目标URL");// 内容地址
		params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");// 网络图片地址
		params.putString("audio_url","音乐链接");
		params.putString("appName", "文明霸业");//应用名称
		mTencent.shareToQQ(this.localActivity, params, new BaseUiListener(this.localActivity, "EM_Audio"));
	}
}
