/*
 * Holds one share request for every sender type: setters fill protected fields, then a subclass's
 * build(callback) turns them into a platform request and share() sends it. mCanShare links the two
 * steps: builds in this package clear it first and set it only on success, and share() checks it.
 * The nested types hold the content-type codes, app package names and callback result codes.
 */
package com.lorrotor.thirdpart.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public abstract class ShareInstance {
    /**
     * Stays false until a build succeeds; share() reads it to decide whether to send.
     */
    protected boolean mCanShare = false;
    protected Context mContext;
    protected String mIntentStr;
    protected String mPackageStr;

    /**
     * Edge length in pixels of the square thumbnail WeChatShare makes for images, e.g. a 1080x720
     * bitmap becomes 150x150.
     */
    protected static final int THUMB_SIZE = 150;
    protected Bitmap mBitmap;
    /**
     * Turned into a content Uri only when mUri is still null at build time.
     */
    protected String mAbsolutePath;
    protected String mDataLowUrl;
    protected String mDataUrl;
    protected String mDesc;
    protected String mImageUrl;

    protected String mLowUrl;
    protected String mText;
    protected String mTitle;
    /**
     * One of the ShareType codes; the default 0 matches none, so every build here takes its
     * failure branch.
     */
    protected int mType;
    protected Uri mUri;
    protected String mUrl;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setShareType(int type) {
        this.mType = type;
    }

    public void setIntent(String intent) {
        this.mIntentStr = intent;
    }

    public void setPackage(String packageStr) {
        this.mPackageStr = packageStr;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    public void setAbsolutePath(String path) {
        this.mAbsolutePath = path;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setDescription(String description) {
        this.mDesc = description;
    }

    /**
     * WeChatShare needs both values non-empty for music and video; SystemShare's HTML share sends
     * only sharedUrl as text.
     */
    public void setUrl(String sharedUrl, String lowUrl) {
        this.mUrl = sharedUrl;
        this.mLowUrl = lowUrl;
    }

    public void setDataUrl(String dataUrl, String dataLowUrl) {
        this.mDataUrl = dataUrl;
        this.mDataLowUrl = dataLowUrl;
    }

    /**
     * Implementations call result with SUCCESS only once the request is complete; some failure
     * paths return without calling it at all.
     */
    public abstract void build(BuildCallback buildCallback);

    public abstract void share();

    /**
     * result gets FAIL or SUCCESS along with the instance, so the caller can call share() on it.
     */
    public interface BuildCallback {
        public static final int FAIL = 0;
        public static final int SUCCESS = 1;

        void result(int code, ShareInstance shareInstance);
    }

    /**
     * Codes for mType, kept as constants in an annotation type so ShareManager.shareType can tag
     * its parameter with it.
     */
    public @interface ShareType {
        public static final int HTML = 5;
        public static final int IMAGE = 2;
        public static final int IMAGE_URL = 8;
        public static final int MINI_PROGRAM = 6;
        public static final int MUSIC = 3;
        public static final int MUSIC_VIDEO = 7;
        public static final int TEXT = 1;
        public static final int VIDEO = 4;
        public static final int VIDEO_URL = 9;
    }

    public @interface ShareAppPackage {
        public static final String BAND = "com.nhn.android.band";
        public static final String FACEBOOK = "com.facebook.katana";
        public static final String INSTAGRAM = "com.instagram.android";
        public static final String KAKAO_TALK = "com.kakao.talk";
        public static final String LINE = "jp.naver.line.android";
        public static final String MESSAGE = "com.android.mms";
        public static final String MESSENGER = "com.facebook.orca";
        public static final String PINTEREST = "com.pinterest";
        public static final String REDDIT = "com.reddit.frontpage";
        public static final String SHARE_CHAT = "in.mohalla.sharechat";
        public static final String SNAPCHAT = "com.snapchat.android";
        public static final String TELEGRAM = "org.telegram.messenger";
        public static final String TIKTOK = "com.zhiliaoapp.musically";
        public static final String TWITTER = "com.twitter.android";
        public static final String WECHAT = "com.tencent.mm";
        public static final String WEIBO = "com.sina.weibo";
        public static final String WHATSAPP = "com.whatsapp";
        public static final String ZALO = "com.zing.zalo";
    }
}
