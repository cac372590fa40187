package com.lorrotor.androidplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Playback bar of a voice row (sb_voice_progress): the row sets its max to the clip length and its
 * progress to the time played, both in milliseconds.
 */
public class VoiceProgressView extends SeekBar {
    public VoiceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
