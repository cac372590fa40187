/*
 * Builds an intent with the STORY action, limited to ShareAppPackage.INSTAGRAM, and uses
 * SystemShare's share() to start it once mCanShare is set. Images may come from mUri or from
 * mAbsolutePath; videos need mUri; other types toast and return with no callback.
 */
package com.lorrotor.thirdpart.share;

import android.content.Intent;
import android.widget.Toast;

public class InstagramStoryShare extends SystemShare {
    public static final String STORY = "com.instagram.share.ADD_TO_STORY";
    public static final String TAG = "InstagramStoryShare";

    @Override
    public void build(ShareInstance.BuildCallback callback) {
        this.mCanShare = false;
        this.mIntent = new Intent(STORY);
        this.mIntent.setPackage(ShareAppPackage.INSTAGRAM);
        switch (this.mType) {
            case ShareType.IMAGE:
                if (this.mUri == null) {
                    this.mUri = getFileUri(this.mAbsolutePath);
                }
                if (this.mUri == null) {
                    return;
                }
                this.mIntent.setDataAndType(this.mUri, "image/*");
                break;
            case ShareType.VIDEO:
                this.mIntent.setDataAndType(this.mUri, "video/*");
                break;
            default:
                Toast.makeText(this.mContext, "Only support share image or video", Toast.LENGTH_SHORT).show();
                return;
        }
        // Without the read grant the receiving app couldn't open the content Uri attached as data
        // and stream.
        this.mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.mIntent.putExtra(Intent.EXTRA_STREAM, this.mUri);
        this.mCanShare = true;
        callback.result(BuildCallback.SUCCESS, this);
    }
}
