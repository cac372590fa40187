/*
 * Sends content to WeChat through its Open SDK, either to a friend chat or to Moments, using one
 * lazily created shared instance. ActivityInit must run first: it builds and registers the IWXAPI
 * handle and stores the Activity that later calls use to find local files and show toasts. Each
 * share method first sets the shared mTargetScene field, then picks text, image, music, video or
 * webpage by a stored mode number. It builds a WXMediaMessage, adds an optional 150 by 150 PNG
 * thumbnail made by bmpToByteArray, and sends it under a buildTransaction string. A nested class
 * holds only constant keys, action strings and command codes.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatShareManager {

    /**
     * Passed to both createWXAPI and registerApp in ActivityInit, so the handle and its
     * registration always use the same id.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The fully qualified class name, used as the tag on every log line this class writes.
     */
    private static final String TAG = WeChatShareManager.class.getName();
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Created on the first getInstance call and then reused. The constructor is private, so
     * getInstance is the only way to obtain one.
     */
    private static WeChatShareManager instance;
    /**
     * Set by ActivityInit. The image, music, video and webpage cases and the Moments version toast
     * check it and only log when it is null. Text mode never reads it.
     */
    private Activity localActivity = null;
    // 分享目标场景
    public int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Read only by the switch in shareToWeChat. A value outside 0 to 4 matches no case, so the
     * call sends nothing after its opening log lines.
     */
    private int current_share_mode_wx = 4; //微信好友当前分享类型(0（文本），1（图片），2（音乐），3（视频），4（网页）)
    private final int max_share_mode_wx = 5;  //微信好友最大分享类型(0（文本），1（图片），2（音乐），3（视频），4（网页）)
    /**
     * Read only by the switch in shareToWeChatMember, and only after the version check passes. As
     * with the friend mode, a value outside 0 to 4 sends nothing.
     */
    private int current_share_mode_wxm = 4;  //微信朋友圈当前分享类型(0（文本），1（图片），2（音乐），3（视频），4（网页）)
    private final int max_share_mode_wxm = 5;  //微信朋友圈最大分享类型(0（文本），1（图片），2（音乐），3（视频），4（网页）)
    /**
     * Thumbnail width and height in pixels. Both sides are forced to this value, so a 300 by 600
     * photo becomes 150 by 150 and is squeezed rather than cropped.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Lazily creates the single instance on first use and returns the same object on every later
     * call. The returned instance cannot share until ActivityInit has been called on it.
     */
    public static WeChatShareManager getInstance() {
        if (instance == null) {
            instance = new WeChatShareManager();
        }
        return instance;
    }

    /**
     * Sets both modes to 4, the webpage case, matching the field initializers, so a fresh instance
     * shares webpages to both friends and Moments.
     */
    private WeChatShareManager() {
        current_share_mode_wx = 4;
        current_share_mode_wxm = 4;
    }

    /**
     * Creates the API handle with signature checking on (the third argument is true) and registers
     * APP_ID with WeChat. Calling it again replaces both the handle and the stored Activity. The
     * Activity is kept by the singleton for as long as the instance exists.
     */
    public void ActivityInit(final Activity localActivity) {
        api = WXAPIFactory.createWXAPI(localActivity, APP_ID, true);
        api.registerApp(APP_ID);
        this.localActivity = localActivity;
        Log.d(TAG, "初始化微信SDK");
    }

    /**
     * Shares to a WeChat friend chat in the form chosen by current_share_mode_wx. title and
     * description fill the message text, shareURL is the text or page link, msg is the music or
     * video link, and imageFile names the local file used for images and thumbnails.
     */
    public void shareToWeChat(final String title, final String description, final String shareURL,
                              final int shareType, final int dialogType, final String msg, final String platforms,
                              final int shareFailPopType, final int shareSuccessPopType, final String failMsg,
                              final String imageFile) {
        // share to WeChat Friends
        Log.d(TAG, "分享到微信好友");
        // Written before the switch so every branch targets a friend chat, even if an earlier
        // Moments share left the timeline scene in this shared field.
        mTargetScene = SendMessageToWX.Req.WXSceneSession;

        Log.d(TAG, "微信好友的不同分享内容");
        // Only one branch runs per call, and each branch builds, fills and sends its own request.
        // Nothing is returned, so callers cannot tell from here whether a message was sent.
        switch (current_share_mode_wx) {
            case 0: {
                Log.d(TAG, "微信好友的发送文本");
                WXTextObject textObj = new WXTextObject();
                // Text mode sends shareURL as the text body and never reads imageFile or localActivity.
                // It works with a null localActivity, but api must already be set.
                textObj.text = shareURL;
                WXMediaMessage msg1 = new WXMediaMessage();
                msg1.mediaObject = textObj;
                msg1.description = description;
                msg1.mediaTagName = title;

                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                // Gives each request a type prefix plus the current time in milliseconds, for
                // example "text" at 1700000000000 ms becomes "text1700000000000".
                req1.transaction = buildTransaction("text");
                req1.message = msg1;
                req1.scene = mTargetScene;
                api.sendReq(req1);
            }
            break;
            case 1: {
                Log.d(TAG, "微信好友的发送图片");
                if (localActivity != null) {
                    // imageFile is only a file name, joined under the app's external files directory
                    // plus "/DCIM/Camera". For example "a.png" becomes "<external files
                    // dir>/DCIM/Camera/a.png". If that file is missing, nothing is sent and the
                    // call only logs.
                    String imgPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                    File file = new File(imgPath);
                    if (!file.exists())
                    {
                        Log.d(TAG, "不存在图片文件或路径不对没找到");
                    } else {
                        Log.d(TAG, "存在图片文件");
                        WXImageObject imgObj1 = new WXImageObject();
                        // The image object gets the file path rather than the decoded bytes. Only
                        // the thumbnail below is built from pixels held in memory.
                        imgObj1.setImagePath(imgPath);
                        WXMediaMessage msg1 = new WXMediaMessage();
                        msg1.mediaObject = imgObj1;

                        // Decodes the full image only to make the thumbnail. If decoding returns
                        // null, thumbData stays unset, but the image message is still sent.
                        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
                        if (bmp != null) {

                            // Scales to exactly THUMB_SIZE by THUMB_SIZE with filtering on,
                            // ignoring the source aspect ratio.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            // Frees the full-size bitmap once the scaled copy exists, since only
                            // the thumbnail is used from here on.
                            bmp.recycle();
                            // Passing true makes bmpToByteArray recycle the thumbnail after
                            // compressing it, so neither bitmap outlives this branch.
                            msg1.thumbData = bmpToByteArray(thumbBmp, true);
                        } else {
                            Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                        }

                        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                        // Uses the "img" prefix, so the request carries an id such as
                        // "img1700000000000".
                        req1.transaction = buildTransaction("img");
                        req1.message = msg1;
                        req1.scene = mTargetScene;
                        api.sendReq(req1);
                    }

                } else
                    Log.d(TAG, "localAppliation为空");
            }
            break;
            case 2: {
                Log.d(TAG, "微信好友的发送音乐");
                if (localActivity != null) {
                    // In music mode the file at imageFile only supplies the thumbnail, and the shared
                    // audio link comes from msg. The file must still exist, or the whole share is
                    // dropped.
                    String musicPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                    File file = new File(musicPath);
                    if (!file.exists())
                    {
                        Log.d(TAG, "不存在图片文件或路径不对没找到");
                    } else {

                        Log.d(TAG, "存在图片文件");
                        WXMusicObject musicObj = new WXMusicObject();
                        // The shared audio link is taken from the msg argument, not from shareURL,
                        // which music mode never reads.
                        musicObj.musicUrl = msg;
                        WXMediaMessage msg1 = new WXMediaMessage();
                        msg1.mediaObject = musicObj;
                        // Unlike text mode, music, video and webpage modes put the title in
                        // msg1.title, the field the SDK shows as the message heading.
                        msg1.title = title;
                        msg1.description = description;

                        //设置缩略图
                        Bitmap bmp = BitmapFactory.decodeFile(musicPath);
                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            bmp.recycle();
                            msg1.thumbData = bmpToByteArray(thumbBmp, true);
                        } else {
                            Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                        }

                        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                        req1.transaction = buildTransaction("music");
                        req1.message = msg1;
                        req1.scene = mTargetScene;
                        api.sendReq(req1);
                    }
                } else
                    Log.d(TAG, "localAppliation为空");
            }
            break;
            case 3: {
                Log.d(TAG, "微信好友的发送视频Url");
                if (localActivity != null) {
                    // In video mode the video link comes from msg, and the file at imageFile only
                    // supplies the thumbnail. A missing file still blocks the share.
                    String videoPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                    File file = new File(videoPath);
                    if (!file.exists())
                    {
                        Log.d(TAG, "不存在图片文件或路径不对没找到");
                    } else {
                        Log.d(TAG, "存在图片文件");
                        WXVideoObject video = new WXVideoObject();

                        video.videoUrl = msg;
                        // The constructor that takes a media object sets mediaObject directly,
                        // which the text, image and music cases do by assignment instead.
                        WXMediaMessage msg1 = new WXMediaMessage(video);
                        msg1.mediaTagName = title;
                        // Every video share carries this fixed action string, whatever arguments
                        // the caller passes.
                        msg1.messageAction = "MESSAGE_ACTION_SNS_VIDEO#gameseq=1491995805&GameSvrEntity=87929&RelaySvrEntity=2668626528&playersnum=10";
                        msg1.title = title;
                        msg1.description = description;


                        //设置缩略图
                        Bitmap bmp = BitmapFactory.decodeFile(videoPath);
                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            bmp.recycle();
                            msg1.thumbData = bmpToByteArray(thumbBmp, true);
                        } else {
                            Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                        }

                        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                        // The "video" prefix makes the transaction id for this request, in the
                        // same way as the other cases.
                        req1.transaction = buildTransaction("video");
                        req1.message = msg1;
                        req1.scene = mTargetScene;
                        api.sendReq(req1);
                    }
                } else
                    Log.d(TAG, "localAppliation为空");
            }
            break;
            case 4: {
                Log.d(TAG, "微信好友的网页Url");
                if (localActivity != null) {
                    // In webpage mode the link comes from shareURL, and the file at imageFile only
                    // supplies the thumbnail. Even so, a missing file stops the webpage from being
                    // shared.
                    String WebPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                    File file = new File(WebPath);
                    if (!file.exists())
                    {
                        Log.d(TAG, "不存在图片文件或路径不对没找到");
                    } else {
                        Log.d(TAG, "存在图片文件");
                        WXWebpageObject webpage = new WXWebpageObject();
                        // Webpage mode is the only branch besides text that reads shareURL. Here
                        // it becomes the page link rather than the message text.
                        webpage.webpageUrl = shareURL;
                        WXMediaMessage msg1 = new WXMediaMessage(webpage);
                        msg1.title = title;
                        msg1.description = description;

                        Bitmap bmp = BitmapFactory.decodeFile(WebPath);
                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            bmp.recycle();
                            msg1.thumbData = bmpToByteArray(thumbBmp, true);
                        } else {
                            Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                        }

                        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                        req1.transaction = buildTransaction("webpage");
                        req1.message = msg1;
                        req1.scene = mTargetScene;
                        api.sendReq(req1);
                    }
                } else
                    Log.d(TAG, "localAppliation为空");
            }
            break;
        }
    }

    /**
     * Shares to Moments using the same parameters and the same five modes as shareToWeChat, but it
     * reads current_share_mode_wxm. It also checks the installed WeChat's supported API level
     * before sending anything.
     */
    public void shareToWeChatMember(final String title, final String description, final String shareURL,
                                    final int shareType, final int dialogType, final String msg, final String platforms,
                                    final int shareFailPopType, final int shareSuccessPopType, final String failMsg,
                                    final String imageFile) {
        // share to WeChat Moment
        Log.d(TAG, "分享到微信朋友圈");
        // Sets the shared scene to the Moments timeline. It stays set after the call until
        // shareToWeChat writes it back.
        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        Log.d(TAG, "微信朋友圈的不同分享内容");

        // 朋友圈分享需要的最低微信版本
        if (api.getWXAppSupportAPI() >= 0x21020001) {
            // Each case builds the same message as the matching case in shareToWeChat. Only the
            // scene in mTargetScene differs, because it was set above.
            switch (current_share_mode_wxm) {
                case 0: {
                    Log.d(TAG, "微信朋友圈的发送文本");
                    WXTextObject textObj = new WXTextObject();
                    // As in the friend text case, the text body is shareURL, and imageFile and
                    // localActivity are never read.
                    textObj.text = shareURL;
                    WXMediaMessage msg1 = new WXMediaMessage();
                    msg1.mediaObject = textObj;
                    msg1.description = description;
                    msg1.mediaTagName = title;

                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                    req1.transaction = buildTransaction("text");
                    req1.message = msg1;
                    req1.scene = mTargetScene;
                    api.sendReq(req1);
                }
                break;
                case 1: {
                    Log.d(TAG, "微信朋友圈的发送图片");
                    if (localActivity != null) {
                        // Joins imageFile under the app's external files directory plus
                        // "/DCIM/Camera". A missing file logs and drops the share.
                        String imgPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                        File file = new File(imgPath);
                        if (!file.exists())
                        {
                            Log.d(TAG, "不存在图片文件或路径不对没找到");
                        } else {

                            Log.d(TAG, "存在图片文件");
                            WXImageObject imgObj1 = new WXImageObject();
                            imgObj1.setImagePath(imgPath);
                            WXMediaMessage msg1 = new WXMediaMessage();
                            msg1.mediaObject = imgObj1;

                            // A failed decode leaves thumbData unset and still sends the image. A
                            // successful one is scaled, recycled and turned into PNG bytes.
                            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
                            if (bmp != null) {

                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                bmp.recycle();
                                msg1.thumbData = bmpToByteArray(thumbBmp, true);
                            } else {
                                Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                            }

                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = buildTransaction("img");
                            req1.message = msg1;
                            req1.scene = mTargetScene;
                            api.sendReq(req1);
                        }

                    } else
                        Log.d(TAG, "localAppliation为空");
                }
                break;
                case 2: {
                    Log.d(TAG, "微信朋友圈的发送音乐");
                    if (localActivity != null) {
                        // As in the friend case, the file only supplies the thumbnail and msg
                        // gives the audio link, but the file must still exist for anything to be
                        // sent.
                        String musicPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                        File file = new File(musicPath);
                        if (!file.exists())
                        {
                            Log.d(TAG, "不存在图片文件或路径不对没找到");
                        } else {

                            Log.d(TAG, "存在图片文件");
                            WXMusicObject musicObj = new WXMusicObject();
                            musicObj.musicUrl = msg;
                            WXMediaMessage msg1 = new WXMediaMessage();
                            msg1.mediaObject = musicObj;
                            msg1.title = title;
                            msg1.description = description;

                            //设置缩略图
                            Bitmap bmp = BitmapFactory.decodeFile(musicPath);
                            if (bmp != null) {
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                bmp.recycle();
                                msg1.thumbData = bmpToByteArray(thumbBmp, true);
                            } else {
                                Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                            }

                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = buildTransaction("music");
                            req1.message = msg1;
                            req1.scene = mTargetScene;
                            api.sendReq(req1);
                        }
                    } else
                        Log.d(TAG, "localAppliation为空");
                }
                break;
                case 3: {
                    Log.d(TAG, "微信朋友圈的发送视频Url");
                    if (localActivity != null) {
                        // The video link again comes from msg. The named file is needed only for
                        // its thumbnail, yet a missing file stops the share.
                        String videoPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                        File file = new File(videoPath);
                        if (!file.exists())
                        {
                            Log.d(TAG, "不存在图片文件或路径不对没找到");
                        } else {
                            Log.d(TAG, "存在图片文件");
                            WXVideoObject video = new WXVideoObject();

                            video.videoUrl = msg;
                            WXMediaMessage msg1 = new WXMediaMessage(video);
                            msg1.mediaTagName = title;
                            // The same fixed action string is attached to every video share, as in
                            // the friend case.
                            msg1.messageAction = "MESSAGE_ACTION_SNS_VIDEO#gameseq=1491995805&GameSvrEntity=87929&RelaySvrEntity=2668626528&playersnum=10";
                            msg1.title = title;
                            msg1.description = description;


                            //设置缩略图
                            Bitmap bmp = BitmapFactory.decodeFile(videoPath);
                            if (bmp != null) {
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                bmp.recycle();
                                msg1.thumbData = bmpToByteArray(thumbBmp, true);
                            } else {
                                Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                            }

                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = buildTransaction("video");
                            req1.message = msg1;
                            req1.scene = mTargetScene;
                            api.sendReq(req1);
                        }
                    } else
                        Log.d(TAG, "localAppliation为空");
                }
                break;
                case 4: {
                    Log.d(TAG, "微信朋友圈的网页Url");
                    if (localActivity != null) {
                        // The webpage link comes from shareURL and the file gives only the
                        // thumbnail. If the file does not exist, nothing is shared.
                        String WebPath = localActivity.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + imageFile;
                        File file = new File(WebPath);
                        if (!file.exists())
                        {
                            Log.d(TAG, "不存在图片文件或路径不对没找到");
                        } else {
                            Log.d(TAG, "存在图片文件");
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = shareURL;
                            WXMediaMessage msg1 = new WXMediaMessage(webpage);
                            msg1.title = title;
                            msg1.description = description;

                            Bitmap bmp = BitmapFactory.decodeFile(WebPath);
                            if (bmp != null) {
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                bmp.recycle();
                                msg1.thumbData = bmpToByteArray(thumbBmp, true);
                            } else {
                                Log.d(TAG, "1.图片文件损坏或2.没有读取权限或3.没有足够的内存解码或者4.图片格式不对解码不出来");
                            }

                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = buildTransaction("webpage");
                            req1.message = msg1;
                            req1.scene = mTargetScene;
                            api.sendReq(req1);
                        }
                    } else
                        Log.d(TAG, "localAppliation为空");
                }
                break;
            }
        } else {

            // The version warning needs an Activity as the Toast context. Without one, the user
            // sees nothing and the case is only logged.
            if (localActivity != null) {
                Toast.makeText(
                        localActivity,
                        "Update wechat version is greater than 4.2",
                        Toast.LENGTH_LONG).show();
            } else
                Log.d(TAG, "localAppliation为空");
        }
    }

    /**
     * Builds a transaction id from an optional prefix and the current time in milliseconds. A null
     * type gives digits only, such as "1700000000000". "img" gives "img1700000000000". Two calls
     * in the same millisecond with the same prefix produce equal ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 将Bitmap转换为byte数组（png格式）
     *
     * @param bmp         位图
     * @param needRecycle 是否回收位图
     * @return byte数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Compresses the bitmap as PNG into an in-memory stream and returns the bytes. When
        // needRecycle is true, the caller must not use the bitmap afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless; its quality sets the zlib level, where 100 stores the pixels
        // uncompressed (about 90 KB for a 150x150 thumbnail, above the 64 KB WeChat takes) and 0
        // compresses most.
        bmp.compress(Bitmap.CompressFormat.PNG, 0, output);
        // Recycling comes after compress has read the pixels. Recycling first would leave nothing
        // to encode.
        if (needRecycle) {
            bmp.recycle();
        }

        // The byte array is taken before closing. For a ByteArrayOutputStream, close has no
        // effect, so the order does not change the result.
        byte[] result = output.toByteArray();
        try {
            // ByteArrayOutputStream.close is declared to throw IOException, so the catch is needed
            // only to satisfy the compiler.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks WeChat to open the normal profile page of a fixed official account name. Like the share
     * methods, it needs api set by ActivityInit and returns without reporting the result.
     */
    public void OpenWeiXinProfile() {
        JumpToBizProfile.Req req = new JumpToBizProfile.Req();
        req.toUserName = "example_official_account";
        req.extMsg = "";
        req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_PROFILE;
        api.sendReq(req);
    }

    /**
     * Holds constants only and has no methods. It is a static nested class, so it needs no
     * WeChatShareManager instance.
     */
    public static class ShowMsgActivity {
        // This key is for our Bundle
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";

        // This key is for Weixin Message Sturcture
        static final String SDK_VERSION = "_mmessage_sdkVersion";
        static final String APP_PACKAGE = "_mmessage_appPackage";
        static final String CONTENT = "_mmessage_content";
        static final String CHECK_SUM = "_mmessage_checksum";

        static final String APP_SUPORT_CONTENT_TYPE = "_mmessage_support_content_type";
        static final String TOKEN = "_message_token";

        /**
         * The three action strings are plain instance fields, not static, so reading them requires
         * a ShowMsgActivity object.
         */
        String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
        String ACTION_HANDLE_APP_REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";
        String ACTION_HANDLE_APP_UNREGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_UNREGISTER";

        // 消息命令类型
        static final int COMMAND_UNKNOWN = 0;
        static final int COMMAND_SENDAUTH = 1;
        static final int COMMAND_SENDMESSAGE_TO_WX = 2;
        static final int COMMAND_GETMESSAGE_FROM_WX = 3;
        static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
        static final int COMMAND_PAY_BY_WX = 5;
        static final int COMMAND_LAUNCH_BY_WX = 6;
        static final int COMMAND_JUMP_TO_BIZ_PROFILE = 7;
        static final int COMMAND_JUMP_BIZ_WEBVIEW = 8;
        static final int COMMAND_ADD_CARD_TO_EX_CARD_PACKAGE = 9;
        static final int COMMAND_JUMP_BIZ_TEMPSESSION = 0x0a;
        static final int COMMAND_OPEN_RANK_LIST = 0x0b;
        static final int COMMAND_OPEN_WEBVIEW = 0x0c;
        static final int COMMAND_OPEN_BUSI_LUCKY_MONEY = 0x0d;
        static final int COMMAND_CREATE_CHATROOM = 0x0e;
        static final int COMMAND_JOIN_CHATROOM = 0x0f;
        static final int COMMAND_CHOOSE_CARD_FROM_EX_CARD_PACKAGE = 0x10;
        static final int COMMAND_HANDLE_SCAN_RESULT = 0x11;
        static final int COMMAND_SUBSCRIBE_MESSAGE = 0x12;
        static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 0x13;
        static final int COMMAND_INVOICE_AUTH_INSERT = 0x14;
        static final int COMMAND_NON_TAX_PAY = 0x15;
        static final int COMMAND_PAY_INSURANCE = 0x16;
        /**
         * The leading zero after 0x is just a hex digit, so 0x017 equals 0x17 (23), one more than
         * COMMAND_PAY_INSURANCE. It is not an octal value.
         */
        static final int COMMAND_SUBSCRIBE_MINI_PROGRAM_MSG = 0x017;
        static final int COMMAND_JUMP_TO_OFFLINE_PAY = 0x018;
        static final int COMMAND_OPEN_BUSINESS_WEBVIEW = 0x019;

        /**
         * The sequence continues with 0x1a (26), following 0x019 (25) above.
         */
        static final int COMMAND_OPEN_BUSINESS_VIEW = 0x1a;
        static final int COMMAND_JOINT_PAY = 0x1b;
        static final int COMMAND_PRELOAD_MINI_PROGRAM = 0x1c;
        static final int COMMAND_LAUNCH_WX_MINIPROGRAM_WITH_TOKEN = 0x1d;
        static final int COMMAND_LAUNCH_WX_WXA_REDIRECTING_PAGE = 0x1e;
        /**
         * 0x1f (31) is the highest code defined here.
         */
        static final int COMMAND_LAUNCH_WX_SEND_TDI_AUTH = 0x1f;
    }
}
