/*
 * Represents a photo that must finish uploading before the chat send goes out. sendMessage marks
 * the photo as not uploaded and starts the HTTP upload. HttpTask reports progress and completion
 * back through UploadPhotoCallback, and this class relays them to an optional
 * PhotoMessageSendCallback. Once the upload yields a hash id and the base class's own async work
 * is done, doSendMessage sends the hash and the size to the plugin.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.HttpTask;

public class ChatMessagePhoto extends ChatMessage implements HttpTask.UploadPhotoCallback {
    public interface PhotoMessageSendCallback {
        void onPhotoUploadFinish(ChatMessagePhoto msg);

        void onUploadProgress(ChatMessagePhoto msg, float progress);
    }

    private String photoFile;
    private String hashId;
    private float uploadProgress = 0;

    /**
     * Starts as true, so only a message that has gone through sendMessage waits for an upload.
     */
    private boolean isUploaded = true;

    private PhotoMessageSendCallback uploadCallback;

    public ChatMessagePhoto(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public void setUploadCallback(PhotoMessageSendCallback callback) {
        uploadCallback = callback;
    }

    @Override
    public String getText() {
        return UnityChatPlugin.getLanguage("send_a_photo");
    }

    public synchronized float getUploadProgress() {
        return uploadProgress;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public String getPhotoUrl() {
        return message.Photo.Url;
    }

    public int getHeight() {
        return message.Photo.Height;
    }

    public int getWidth() {
        return message.Photo.Width;
    }

    @Override
    public void sendMessage() {
        isUploaded = false;
        uploadProgress = 0;
        // The flags are reset before the upload starts and before super.sendMessage, so
        // isAsyncMessageProcessFinish reports false while the upload runs.
        HttpTask.getInstance().uploadPhotoFile(photoFile, this);

        super.sendMessage();
    }

    @Override
    public boolean isAsyncMessageProcessFinish() {
        return super.isAsyncMessageProcessFinish() && isUploaded;
    }

    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        // Drops the relay target once the chat send is issued, so later progress events are no
        // longer forwarded.
        uploadCallback = null;
        UnityChatPlugin.sendPhotoChatMessage(getChannelType(), getSessionId(), getClientId(), hashId, getWidth(), getHeight());
    }

    @Override
    public void onPhotoUploaded(String hashId) {
        isUploaded = true;
        this.hashId = hashId;
        // Reads the callback once into a local, so a concurrent setUploadCallback cannot swap it
        // between the null check and the call.
        PhotoMessageSendCallback callback = uploadCallback;
        if (callback != null) {
            callback.onPhotoUploadFinish(this);
        }
        // Sends only if the base class's async work is also finished.
        if (isAsyncMessageProcessFinish()) {
            doSendMessage();
        }
    }

    @Override
    public void onPhotoUploadProgress(float progress) {
        uploadProgress = progress;
        PhotoMessageSendCallback callback = uploadCallback;
        if (callback != null) {
            callback.onUploadProgress(this, progress);
        }
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }
}
