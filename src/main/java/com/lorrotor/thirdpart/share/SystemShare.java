/*
 * Shares through a standard Android intent: build assembles the action, optional target package,
 * MIME type and extras from the shared fields, and share() starts the matching activity.
 * getFileUri turns a local path into a FileProvider content Uri; the Instagram subclasses reuse it
 * and share() while building their own intents.
 */
package com.lorrotor.thirdpart.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class SystemShare extends ShareInstance {
    public static final String TAG = "SystemShare";
    /**
     * Created fresh by every build, so extras from an earlier build don't carry over.
     */
    protected Intent mIntent;

    public SystemShare() {
    }

    public SystemShare(String packageStr) {
        setPackage(packageStr);
    }

    @Override
    public void build(ShareInstance.BuildCallback callback) {
        this.mCanShare = false;
        // With no custom action this falls back to ACTION_SEND; a null mPackageStr leaves the
        // intent open to any app.
        if (TextUtils.isEmpty(this.mIntentStr)) {
            this.mIntent = new Intent();
            this.mIntent.setAction(Intent.ACTION_SEND);
        } else {
            this.mIntent = new Intent(this.mIntentStr);
        }
        this.mIntent.setPackage(this.mPackageStr);
        switch (this.mType) {
            case ShareType.TEXT:
                this.mIntent.setType("text/plain");
                this.mIntent.putExtra(Intent.EXTRA_TEXT, this.mText);
                break;
            case ShareType.IMAGE:
                this.mIntent.setType("image/*");
                if (this.mUri == null) {
                    this.mUri = getFileUri(this.mAbsolutePath);
                }
                if (this.mUri == null) {
                    return;
                }
                this.mIntent.putExtra(Intent.EXTRA_STREAM, this.mUri);
                break;
            case ShareType.MUSIC:
                break;
            case ShareType.VIDEO:
                this.mIntent.setType("video/*");
                this.mIntent.putExtra(Intent.EXTRA_STREAM, this.mUri);
                break;
            case ShareType.HTML:
                this.mIntent.setType("text/plain");
                this.mIntent.putExtra(Intent.EXTRA_TEXT, this.mUrl);
                break;
            // Unsupported codes return without calling the callback, leaving mCanShare false.
            default:
                return;
        }
        this.mCanShare = true;
        callback.result(BuildCallback.SUCCESS, this);
    }

    @Override
    public void share() {
        if (this.mCanShare && this.mContext != null && this.mIntent != null) {
            // Checking for a resolving activity first avoids the exception startActivity throws
            // when no app handles the intent; the failure is only logged.
            if (this.mContext.getPackageManager().resolveActivity(this.mIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                this.mContext.startActivity(this.mIntent);
            } else {
                Log.e(TAG, "you cannot share this type of content to this app");
            }
        }
    }

    /**
     * Returns null when there is no context, the path is empty or the file doesn't exist. The
     * authority is the app's package name plus ".fileprovider", e.g. com.example.app.fileprovider,
     * and getUriForFile throws if no such provider covers the file.
     */
    protected Uri getFileUri(String path) {
        if (this.mContext != null && !TextUtils.isEmpty(path)) {
            File sharedFile = new File(path);
            if (!sharedFile.exists()) {
                return null;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            return FileProvider.getUriForFile(this.mContext.getApplicationContext(), this.mContext.getPackageName() + ".fileprovider", sharedFile);
        }
        return null;
    }
}
