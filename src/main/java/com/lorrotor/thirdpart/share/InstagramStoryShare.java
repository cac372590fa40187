package com.lorrotor.thirdpart.share;

import android.content.Intent;
import android.widget.Toast;

/**
 * Shares an image or video to an Instagram story. Only share types 2 (image) and 4 (video) are
 * accepted.
 */
public class InstagramStoryShare extends SystemShare {
    public static final String STORY = "com.instagram.share.ADD_TO_STORY";
    public static final String TAG = "InstagramStoryShare";

    @Override // com.lorrotor.thirdpart.share.SystemShare, com.lorrotor.thirdpart.share.ShareInstance
    public void build(ShareInstance.BuildCallback callback) {
        // This is cleared first, so a failed or rejected build leaves share() doing nothing.
        this.mCanShare = false;
        this.mIntent = new Intent(STORY);
        this.mIntent.setPackage("com.instagram.android");
        switch (this.mType) {
            case 2:
                if (this.mUri == null) {
                    this.mUri = getFileUri(this.mAbsolutePath);
                }
                // If no uri can be made, the build returns without calling the callback.
                if (this.mUri == null) {
                    return;
                }
                this.mIntent.setDataAndType(this.mUri, "image/*");
                break;
            // Video uses only a uri set beforehand. mAbsolutePath is not consulted here.
            case 4:
                this.mIntent.setDataAndType(this.mUri, "video/*");
                break;
            default:
                Toast.makeText(this.mContext, "Only support share image or video", 0).show();
                return;
        }
        this.mIntent.setFlags(1);
        this.mIntent.putExtra("android.intent.extra.STREAM", this.mUri);
        this.mCanShare = true;
        callback.result(1, this);
    }
}
