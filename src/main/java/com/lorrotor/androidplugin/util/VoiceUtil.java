/*
 * Lazily created singleton that plays voice messages through one WBPlusLib instance and keeps at
 * most one ChatMessageVoice marked as playing. A state handler on the library stops playback when
 * it posts a message whose what equals 1.
 */
package com.lorrotor.androidplugin.util;

import android.os.Handler;

import com.lorrotor.androidplugin.chat.msg.ChatMessageVoice;
import com.lorrotor.wbplus.WBPlusLib;

public class VoiceUtil {
    public static VoiceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceUtil();
        }
        return sInstance;
    }

    private VoiceUtil() {
        // The Handler binds to the looper of the thread that first calls getInstance, so that
        // thread needs a Looper.
        wbplusLib.setStateHandler(new Handler((msg) -> {
            if (msg.what == 1) {
                stopPlayVoice();
            }
            return true;
        }));
    }

    private static VoiceUtil sInstance;

    private WBPlusLib wbplusLib = new WBPlusLib();

    private ChatMessageVoice playingVoiceMessage;

    public void playVoice(ChatMessageVoice msg) {
        // Stops the previous message first, so its playing flag and start time are reset before
        // the new one starts.
        if (playingVoiceMessage != null) {
            stopPlayVoice();
        }
        playingVoiceMessage = msg;
        playingVoiceMessage.setPlayStartTime(System.currentTimeMillis());
        playingVoiceMessage.setPlaying(true);

        wbplusLib.play(msg.getAmrWbFile(), 3);
    }

    public void stopPlayVoice() {
        if (playingVoiceMessage != null) {
            playingVoiceMessage.setPlayStartTime(0);
            playingVoiceMessage.setPlaying(false);
            playingVoiceMessage = null;
        }
        // The library is told to stop even when no message is being tracked.
        if (wbplusLib != null)
            wbplusLib.stopPlay();
    }
}
