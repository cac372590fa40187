/*
 * Fluent front end over one ShareInstance: getInstance creates the sender by reflection, with()
 * and the setters copy values into it, and build and share forward the two-step send. The expected
 * order is getInstance, with, content setters, build, then share once the callback reports
 * SUCCESS; a share called earlier finds mCanShare false and sends nothing.
 */
package com.lorrotor.thirdpart.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class ShareManager {
    private Context mContext;
    private ShareInstance mShare;

    private ShareManager() {
    }

    /**
     * Needs a public no-argument constructor; if reflection fails the exception is only printed
     * and mShare stays null, so the guarded setters, build and share do nothing.
     */
    public static ShareManager getInstance(Class<? extends ShareInstance> shareType) {
        ShareManager shareManager = new ShareManager();
        try {
            shareManager.mShare = shareType.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return shareManager;
    }

    /**
     * Must come before build, since the builds here read mContext for file Uris, toasts, the
     * WeChat API and starting activities.
     */
    public ShareManager with(Context context) {
        this.mContext = context;
        this.mShare.setContext(context);
        return this;
    }

    /**
     * The code chosen here decides which of the other fields build reads.
     */
    public ShareManager shareType(@ShareInstance.ShareType int type) {
        if (this.mShare != null) {
            this.mShare.setShareType(type);
        }
        return this;
    }

    public ShareManager text(String text) {
        if (this.mShare != null) {
            this.mShare.setText(text);
        }
        return this;
    }

    public ShareManager imageUrl(String imageUrl) {
        if (this.mShare != null) {
            this.mShare.setImageUrl(imageUrl);
        }
        return this;
    }

    public ShareManager uri(Uri uri) {
        if (this.mShare != null) {
            this.mShare.setUri(uri);
        }
        return this;
    }

    public ShareManager bitmap(Bitmap bitmap) {
        if (this.mShare != null) {
            this.mShare.setImageBitmap(bitmap);
        }
        return this;
    }

    public ShareManager title(String title) {
        if (this.mShare != null) {
            this.mShare.setTitle(title);
        }
        return this;
    }

    public ShareManager desc(String desc) {
        if (this.mShare != null) {
            this.mShare.setDescription(desc);
        }
        return this;
    }

    public ShareManager url(String sharedUrl, String lowUrl) {
        if (this.mShare != null) {
            this.mShare.setUrl(sharedUrl, lowUrl);
        }
        return this;
    }

    public ShareManager dataUrl(String dataUrl, String dataLowUrl) {
        if (this.mShare != null) {
            this.mShare.setDataUrl(dataUrl, dataLowUrl);
        }
        return this;
    }

    public void build(ShareInstance.BuildCallback callback) {
        if (this.mShare != null) {
            this.mShare.build(callback);
        }
    }

    public void share() {
        if (this.mShare != null) {
            this.mShare.share();
        }
    }
}
