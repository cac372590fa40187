/*
 * Binds a voice chat message to a list row: it shows the dictated or translated text and the
 * duration, fetches the audio when it is not local, and drives play/pause with a progress bar.
 * setChatData rebuilds the whole row, and the download, dictation and upload callbacks all call
 * back into it once the message changes. While a message plays, run re-posts itself on
 * refreshHandler to advance the bar until playback stops. Starting playback stops background music
 * through the plugin, and stopping or reaching the end resumes it.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.VoiceProgressView;
import com.lorrotor.androidplugin.chat.msg.ChatMessageVoice;
import com.lorrotor.androidplugin.network.HttpTask;
import com.lorrotor.androidplugin.util.VoiceUtil;

public class VoiceChatItemHolder extends BaseChatItemHolder implements View.OnClickListener, Runnable, HttpTask.DownloadVoiceCallback, ChatMessageVoice.VoiceMessageSendCallback {
    private VoiceProgressView progress;
    private TextView chatText;
    private TextView timeText;
    private ImageButton playButton;
    private ChatMessageVoice voiceMessage;

    /**
     * Built with the no-arg constructor, so it is bound to the looper of the thread that creates
     * the holder, and run executes there. setChatData, onClick and run share it to schedule and
     * cancel polling.
     */
    private Handler refreshHandler = new Handler();

    public VoiceChatItemHolder(View view) {
        super(view);
        chatText = Utility.getViewByName(view, "tv_voice_text");
        progress = Utility.getViewByName(view, "sb_voice_progress");
        timeText = Utility.getViewByName(view, "tv_voice_time");
        playButton = Utility.getViewByName(view, "ib_voice_play_pause");
    }

    @Override
    protected void addChatContentView(FrameLayout layout) {
        Utility.inflateView(layout, "chatitem_voice", true);
    }

    @Override
    public void setChatData(ChatMessage chatData) {
        super.setChatData(chatData);
        // Cancels any polling left over from the message this reused row showed before, so that
        // old loop cannot keep updating the row.
        refreshHandler.removeCallbacks(this);
        voiceMessage = (ChatMessageVoice) chatData;

        // Translated text appears only when translation is both requested and finished; otherwise
        // the original text is shown.
        if (voiceMessage.isShowTranslate() && voiceMessage.isTranslateFinished()) {
            chatText.setText(voiceMessage.getTranslateText());
        } else {
            chatText.setText(voiceMessage.getText());
        }
        chatText.setVisibility(View.VISIBLE);
        chatItemProgress.setVisibility(View.GONE);
        // The cast truncates the duration, so 3.9 seconds shows as 3".
        timeText.setText((int) voiceMessage.getDurationTime() + "\"");

        String fileName = voiceMessage.getAmrWbFile();
        String voiceUrl = voiceMessage.getVoiceUrl();

        // In this branch the play button stays disabled and no click listener is attached until
        // onVoiceDownloaded sets the file and rebinds.
        if (TextUtils.isEmpty(fileName)) {
            // voice file not local yet: download it and refresh when done
            playButton.setEnabled(false);
            progress.setProgress(0);
            chatItemProgress.setVisibility(View.VISIBLE);
            HttpTask.getInstance().downloadVoiceFile(voiceUrl, this);
        } else {
            // While dictation or upload is still pending, registering as the send callback lets
            // onDictationFinish or onVoiceUploadFinish rebind the row. The text stays hidden until
            // dictation completes.
            if (!voiceMessage.isDictationed() || !voiceMessage.isUploaded()) {
                voiceMessage.setVoiceSendCallback(this);
                chatItemProgress.setVisibility(View.VISIBLE);
                if (!voiceMessage.isDictationed()) {
                    chatText.setVisibility(View.GONE);
                }
            } else {
                // Clears the registration once both steps are done, so the message stops calling
                // back into this holder.
                voiceMessage.setVoiceSendCallback(null);
                chatItemProgress.setVisibility(View.GONE);
            }

            playButton.setEnabled(true);
            // A row rebound while its message is still playing restores the bar position and
            // restarts polling instead of showing the play state.
            if (voiceMessage.isPlaying()) {
                setProgress();
                playButton.setImageResource(Utility.getDrawableId(context, "btn_pause"));
                refreshHandler.post(this);
            } else {
                playButton.setImageResource(Utility.getDrawableId(context, "btn_play"));
                progress.setProgress(0);
            }
            playButton.setOnClickListener(this);

            // Cross-channel messages from another server get the _serverwar text styles. All other
            // messages use styles suffixed with the sender's bubble name.
            if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chatData.getSenderServerId()) {
                chatText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
                timeText.setTextAppearance(context, Utility.getStyleId(context, mStyleVoice + "_serverwar"));
            } else {
                String bubble = chatData.bubbleName();
                chatText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubble));
                timeText.setTextAppearance(context, Utility.getStyleId(context, mStyleVoice + bubble));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle follows the message's playing state, not the button icon. Stopping resets the
        // bar at once instead of waiting for run to notice.
        if (voiceMessage.isPlaying()) {
            UnityChatPlugin.resumeBGM();

            playButton.setImageResource(Utility.getDrawableId(context, "btn_play"));
            progress.setProgress(0);

            VoiceUtil.getInstance().stopPlayVoice();
        } else {
            UnityChatPlugin.stopBGM();

            playButton.setImageResource(Utility.getDrawableId(context, "btn_pause"));
            VoiceUtil.getInstance().playVoice(voiceMessage);
            refreshHandler.post(this);
        }
    }

    @Override
    public void run() {
        // Re-posts itself with no delay, so it runs on each pass of the looper while playing. The
        // first pass after playback ends resets the row and resumes background music.
        if (voiceMessage.isPlaying()) {
            setProgress();
            refreshHandler.post(this);
        } else {

            UnityChatPlugin.resumeBGM();

            progress.setProgress(0);
            playButton.setImageResource(Utility.getDrawableId(context, "btn_play"));
        }
    }

    private void setProgress() {
        // The bar range is in milliseconds. For example, a 3.5 s clip gives max 3500, and a start
        // 1200 ms ago gives progress 1200.
        int max = (int) (voiceMessage.getDurationTime() * 1000.0F);
        int progress = (int) (System.currentTimeMillis() - voiceMessage.getPlayStartTime());
        this.progress.setMax(max);
        this.progress.setProgress(progress);
    }

    @Override
    public void onVoiceDownloaded(String url, String fileName) {
        // A download can finish after the row has been rebound to another message. A URL mismatch
        // means the result belongs elsewhere, so it is ignored.
        if (!url.equals(voiceMessage.getVoiceUrl())) {
            return;
        }
        voiceMessage.setAmrWbFile(fileName);
        setChatData(voiceMessage);
    }

    @Override
    public void onVoiceDownloadProgress(String url, float progress) {
    }

    @Override
    public void onDictationFinish(ChatMessageVoice msg) {
        // Only the message this row currently shows triggers a rebind; the upload callback below
        // uses the same guard.
        if (!msg.equals(voiceMessage)) {
            return;
        }
        setChatData(msg);
    }

    @Override
    public void onVoiceUploadFinish(ChatMessageVoice msg) {
        if (!msg.equals(voiceMessage)) {
            return;
        }
        setChatData(msg);
    }

    @Override
    public void onUploadProgress(ChatMessageVoice msg, float progress) {
    }
}
