/*
 * Sends content through the WeChat SDK: build registers an IWXAPI for APP_ID, wraps the shared
 * fields in a WXMediaMessage with the media object matching mType, and stores it in a
 * SendMessageToWX.Req; share() later hands that request to sendReq. Each type checks its required
 * fields first and reports FAIL through the callback when they are missing, except a null context,
 * which only logs and returns. TEXT, IMAGE, MUSIC, VIDEO and HTML are supported; other codes fail.
 */
package com.lorrotor.thirdpart.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorrotor.thirdpart.WeChatShareManager;

import java.io.IOException;
import java.io.InputStream;

public class WeChatShare extends ShareInstance {
    public static final String APP_ID = "<Set your WeChat app id here>";
    public static final String TAG = "WeChatShare";
    /**
     * Set by build before mCanShare can become true, so share() only reaches it after a build that
     * got that far.
     */
    private IWXAPI api;
    private SendMessageToWX.Req mReq = null;

    @Override
    public void build(ShareInstance.BuildCallback callback) {
        this.mCanShare = false;
        if (this.mContext == null) {
            Log.d(TAG, "context cannot be null");
            return;
        }
        // A new API object is created and registered on every build.
        this.api = WXAPIFactory.createWXAPI(this.mContext, APP_ID, true);
        this.api.registerApp(APP_ID);
        WXMediaMessage msg = new WXMediaMessage();
        this.mReq = new SendMessageToWX.Req();
        switch (this.mType) {
            case ShareType.TEXT:
                if (TextUtils.isEmpty(this.mText)) {
                    Log.d(TAG, "shared text cannot be null");
                    callback.result(BuildCallback.FAIL, this);
                    return;
                }
                WXTextObject textObj = new WXTextObject(this.mText);
                msg.mediaObject = textObj;
                // The text is also used as the message description.
                msg.description = this.mText;
                this.mReq.transaction = buildTransaction("text");
                break;
            case ShareType.IMAGE:
                // A bitmap set directly takes priority; otherwise the Uri is decoded through the
                // ContentResolver, and a failed read or undecodable stream leaves mBitmap null and
                // ends in FAIL.
                if (this.mUri != null && this.mBitmap == null) {
                    try (InputStream in = this.mContext.getContentResolver().openInputStream(this.mUri)) {
                        this.mBitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (this.mBitmap == null) {
                    Log.d(TAG, "shared bitmap cannot be null");
                    callback.result(BuildCallback.FAIL, this);
                    return;
                }
                WXImageObject imageObj = new WXImageObject(this.mBitmap);
                msg.mediaObject = imageObj;
                // Both sides are forced to THUMB_SIZE, so a 1080x720 image becomes a 150x150
                // thumbnail with its aspect ratio changed. Recycling comes only after
                // WXImageObject and the thumbnail are made from the bitmap, and afterwards mBitmap
                // can't be drawn again.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(this.mBitmap, THUMB_SIZE, THUMB_SIZE, true);
                this.mBitmap.recycle();
                msg.thumbData = WeChatShareManager.bmpToByteArray(thumbBmp, true);
                this.mReq.transaction = buildTransaction("img");
                break;
            case ShareType.MUSIC:
                // Fails when either URL is empty, not only when both are.
                if (TextUtils.isEmpty(this.mUrl) || TextUtils.isEmpty(this.mLowUrl)) {
                    Log.d(TAG, "shared url and lowUrl cannot be null at the same time");
                    callback.result(BuildCallback.FAIL, this);
                    return;
                }
                WXMusicObject musicObj = new WXMusicObject();
                musicObj.musicUrl = this.mUrl;
                musicObj.musicLowBandUrl = this.mLowUrl;
                musicObj.musicDataUrl = this.mDataUrl;
                musicObj.musicLowBandDataUrl = this.mDataLowUrl;
                msg.mediaObject = musicObj;
                msg.title = this.mTitle;
                msg.description = this.mDesc;
                if (this.mBitmap != null) {
                    // The optional thumbnail here is the bitmap as given, unscaled, unlike the
                    // image and webpage cases.
                    msg.thumbData = WeChatShareManager.bmpToByteArray(this.mBitmap, true);
                }
                this.mReq.transaction = buildTransaction("music");
                break;
            case ShareType.VIDEO:
                if (TextUtils.isEmpty(this.mUrl) || TextUtils.isEmpty(this.mLowUrl)) {
                    Log.d(TAG, "shared url and lowUrl cannot be null at the same time");
                    callback.result(BuildCallback.FAIL, this);
                    return;
                }
                WXVideoObject videoObj = new WXVideoObject();
                videoObj.videoUrl = this.mUrl;
                videoObj.videoLowBandUrl = this.mLowUrl;
                msg.mediaObject = videoObj;
                msg.title = this.mTitle;
                msg.description = this.mDesc;
                if (this.mBitmap != null) {
                    msg.thumbData = WeChatShareManager.bmpToByteArray(this.mBitmap, true);
                }
                this.mReq.transaction = buildTransaction("video");
                break;
            case ShareType.HTML:
                if (TextUtils.isEmpty(this.mUrl)) {
                    Log.d(TAG, "shared url cannot be null");
                    callback.result(BuildCallback.FAIL, this);
                    return;
                }
                WXWebpageObject webObj = new WXWebpageObject();
                webObj.webpageUrl = this.mUrl;
                msg.mediaObject = webObj;
                msg.title = this.mTitle;
                msg.description = this.mDesc;
                if (this.mBitmap != null) {
                    // Webpage thumbnails use a fixed 120x120 instead of THUMB_SIZE, and the source
                    // is recycled afterwards here too.
                    Bitmap thumbBmp2 = Bitmap.createScaledBitmap(this.mBitmap, 120, 120, true);
                    this.mBitmap.recycle();
                    msg.thumbData = WeChatShareManager.bmpToByteArray(thumbBmp2, true);
                }
                this.mReq.transaction = buildTransaction("webpage");
                break;
            default:
                Log.d(TAG, "type not supported for now");
                callback.result(BuildCallback.FAIL, this);
                return;
        }
        this.mReq.message = msg;
        // Every request targets WXSceneSession; the scene can't be chosen by the caller.
        this.mReq.scene = SendMessageToWX.Req.WXSceneSession;
        this.mCanShare = true;
        callback.result(BuildCallback.SUCCESS, this);
    }

    @Override
    public void share() {
        // mCanShare is true only after a build that reached its end, so a failed or skipped build
        // just logs here.
        if (this.mCanShare) {
            this.api.sendReq(this.mReq);
        } else {
            Log.d(TAG, "cannot be share for reason(s) can be found on top");
        }
    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "text" at 12345 ms gives
     * "text12345"; a null type yields the time alone.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
