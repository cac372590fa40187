/*
 * Voice chat message that, when sent, starts two asynchronous HttpTask jobs at once: dictation of
 * the WAV file into text, and upload of the AMR-WB file, which returns a hash. The callbacks set
 * isDictationed and isUploaded, and dictation then starts pre-translation. Whichever path reaches
 * doSendMessage after the upload has finished sends the message to Unity. UI listeners follow
 * progress through VoiceMessageSendCallback, which is dropped once the message is sent.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.network.HttpTask;

public class ChatMessageVoice extends ChatMessage implements
        HttpTask.DictationVoiceCallback, HttpTask.UplpadVoiceCallback {
    private boolean isPlaying = false;

    /**
     * Wall-clock start of playback in milliseconds, set by VoiceUtil and reset to 0 when playback
     * stops.
     */
    private long playStartTime = 0;

    /**
     * Hash returned by the upload, sent in place of the audio itself.
     */
    private String hashId;

    public String getVoiceUrl() {
        return message.Voice.Url;
    }

    public float getDurationTime() {
        return message.Voice.PlayTime;
    }

    @Override
    public String getText() {
        return message.Voice.Text;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }


    public interface VoiceMessageSendCallback {
        /**
         * 上传进度
         */
        void onUploadProgress(ChatMessageVoice msg, float value);

        /**
         * 文字识别完成
         */
        void onDictationFinish(ChatMessageVoice msg);

        void onVoiceUploadFinish(ChatMessageVoice msg);
    }

    private VoiceMessageSendCallback voiceSendCallback;

    private String amrWbFile;
    private String wavFile;

    public void setAmrWbFile(String amrWbFile) {
        this.amrWbFile = amrWbFile;
    }

    public String getAmrWbFile() {
        return amrWbFile;
    }

    public void setWavFile(String wavFile) {
        this.wavFile = wavFile;
    }

    public ChatMessageVoice(int channelType, int sessionId, Chatmessage.message_content message) {
        super(channelType, sessionId, message);
    }

    /**
     * Both flags start true, so a message that never went through sendMessage counts as finished;
     * sendMessage sets them false.
     */
    private boolean isUploaded = true;
    private boolean isDictationed = true;
    /**
     * Set when a send is requested before the upload ends; onVoiceUploaded then sends regardless
     * of the other flags.
     */
    private boolean isSendWaitingForUpload = false;
    private float uploadProgress = 0.0f;

    public float getUploadProgress() {
        return uploadProgress;
    }

    public void setVoiceSendCallback(VoiceMessageSendCallback voiceSendCallback) {
        this.voiceSendCallback = voiceSendCallback;
    }

    /**
     * Starts dictation and upload; the message is sent once both have finished.
     */
    @Override
    public void sendMessage() {
        isDictationed = false;
        isUploaded = false;
        uploadProgress = 0;
        // Dictation reads wavFile and upload reads amrWbFile, so both setters must be called
        // before this.
        HttpTask.getInstance().dictationVoiceFileByGoogle(wavFile, this);
        HttpTask.getInstance().uploadVoiceFile(amrWbFile, this);
    }


    @Override
    public boolean isAsyncMessageProcessFinish() {
        // Adds upload and dictation to the base class's own pending work; all three must be done.
        return isUploaded && isDictationed && super.isAsyncMessageProcessFinish();
    }

    @Override
    public void onVoiceUploaded(String hashId) {
        isUploaded = true;
        this.hashId = hashId;
        if (voiceSendCallback != null) {
            voiceSendCallback.onVoiceUploadFinish(this);
        }
        // Sends once dictation and pre-translation are done, or when the send was already asked
        // for (translation timeout) while the upload was still running.
        if (isAsyncMessageProcessFinish() || isSendWaitingForUpload) {
            doSendMessage();
        }
    }

    @Override
    public void onVoiceUploadProgress(float progress) {
        uploadProgress = progress;
        if (voiceSendCallback != null) {
            voiceSendCallback.onUploadProgress(this, progress);
        }
    }

    @Override
    public void onDictationFinish(String text) {
        isDictationed = true;
        message.Voice.Text = text;
        if (voiceSendCallback != null) {
            voiceSendCallback.onDictationFinish(this);
        }

        // Pre-translation comes after dictation because it works on the recognized text.
        preTranslate();
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public boolean isDictationed() {
        return isDictationed;
    }

    @Override
    protected void doSendMessage() {
        // Not before the upload, which gives the hash: onVoiceUploaded sends it then.
        if (!isUploaded) {
            // The request is remembered, and onVoiceUploaded sends once the hash arrives.
            isSendWaitingForUpload = true;
            return;
        }
        super.doSendMessage();
        // Cleared after sending so that later callbacks stop notifying the UI.
        voiceSendCallback = null;
        UnityChatPlugin.sendVoiceChatMessage(
                getChannelType(), getSessionId(), getText(), hashId, getDurationTime(),
                getClientId(), getSourceLanguage(), translateCache);
    }

    @Override
    public String getSourceLanguage() {
        // These assume message.Voice is present, and they return "" until a language is set.
        if (message.Voice.MultiLanText == null) return "";
        return message.Voice.MultiLanText.OriLanType;
    }

    @Override
    public void setSourceLanguage(String lan) {
        if (message.Voice.MultiLanText == null) {
            message.Voice.MultiLanText = new Chatmessage.multi_lan_text();
        }
        message.Voice.MultiLanText.OriLanType = lan;
    }

    @Override
    public String getMultiLanTextJsonData() {
        if (message.Voice.MultiLanText == null) return "";
        return message.Voice.MultiLanText.MultiLanText;
    }
}
