/*
 * Provides a chat input bar for a Unity-hosted Android chat screen, combining a text field, an
 * emoji panel, an extra-options panel, a speaker (broadcast) toggle and hold-to-talk voice
 * recording. bindWithChatView must run after construction: it finds the child views by name and
 * installs the listeners, and nearly every other method uses those views. Opening a panel while
 * the keyboard is up takes two steps: a click sets a pending flag and hides the keyboard, then
 * onKeyboardChanged, called back by KeyboardNotifyLayout, opens the flagged panel at the
 * keyboard's height. A text send first passes enableSendMessage, which checks city level, mute
 * flags and a cooldown kept in a static timestamp, before the text goes to the
 * ChatInputActionListener. Voice recordings reach the same listener through the VoiceRecorder
 * callbacks.
 */
package com.lorrotor.androidplugin;

import ChatMessage.nano.Chatmessage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.unity3d.player.UnityPlayer;

/**
 * One object serves as listener for keyboard changes, voice-button touches, emoji panel input,
 * send clicks, recorder events and permission results, so all those sources call back into this
 * bar's shared state.
 */
public class ChatInputBar extends RelativeLayout implements KeyboardNotifyLayout.KeyboardShowingListener, View.OnTouchListener, EmojiInputMenu.EmojiInputAction, View.OnClickListener,  VoiceRecorder.VoiceRecorderListener, UnityActivity.RequestPermissionsResultListener {
    //聊天信息操作接口
    public interface ChatInputActionListener {
        int getChannelType();
        void sendText(String text, boolean isBroadcast);
        /**
         * Receives the recorder's file paths and duration, passed on unchanged from
         * onSendVoiceMessage.
         */
        void sendVoice(String amrWbFile, String wavFile, float time);
        void beginVoiceRecord();
        /**
         * Called when a panel opens from a fully closed state, and after a keyboard change
         * whenever isShowLastMessage was set.
         */
        void showLastChatMessage();

        void startChooseGeneral();
        void startChooseCoord();
        void startChooseEquip();
        void startChoosePhoto();
        void startChooseMail();
    }

    /**
     * Character caps installed as an InputFilter on the text field: 500 normally, 150 while the
     * speaker toggle is on.
     */
    private static final int NORMAL_TEXT_LIMIT = 500;
    private static final int SPEAKER_TEXT_LIMIT = 150;
    /**
     * Fraction of this bar's width the finger must slide left to cancel a recording; for a 900 px
     * wide bar the cutoff is 200 px.
     */
    private static final float CANCEL_THRESHOLD = 0.22222222F;


    /**
     * Seconds since the epoch of the last send that passed the cooldown check; it is static, so
     * every instance shares it, and 0 makes the elapsed time so large that the next check passes.
     */
    private static long g_last_world_channel_send_message_time = 0;
    private KeyboardNotifyLayout keyboardNotify;
    private EditText inputEditText;

    private ImageView mIvFace;
    private ImageView mIvMore;
    private ImageView mIvSend;
    private ImageView mIvVoice;
    private ImageView mIvSpeaker;
    private View faceMenu;
    private View moreMenu;

    /**
     * Pending flags set before the keyboard is hidden and consumed by onKeyboardChanged;
     * isShowLastMessage likewise defers the showLastChatMessage call to the next keyboard change.
     */
    private boolean isFaceMenuNeedShow = false;
    private boolean isMoreOptionNeedShow = false;
    private boolean isShowLastMessage = false;
    private ChatInputActionListener inputActionExecutor;
    /**
     * Selected state of the speaker toggle; a send is only broadcast when this is true and the
     * speaker button is visible.
     */
    private boolean usingSpeaker = false;


    /**
     * Only the recorder is created here; every child view stays null until bindWithChatView runs.
     */
    public ChatInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        voiceRecorder = new VoiceRecorder(context, this);
    }
    /**
     * The speaker and more-options buttons share one slot, so exactly one of them is visible after
     * this call.
     */
    public void setShowSpeakerButton(boolean show){
        mIvSpeaker.setVisibility(show ? VISIBLE : GONE);
        mIvMore.setVisibility(show ? GONE : VISIBLE);
    }
    /**
     * Replaces the whole filter array with a single length filter, dropping any other filters on
     * the field. The filter limits new edits only; text that is already too long is trimmed by the
     * speaker click handler, not here.
     */
    public void setUseSpeaker(boolean use){
        usingSpeaker = use;
        mIvSpeaker.setSelected(use);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(usingSpeaker ? SPEAKER_TEXT_LIMIT : NORMAL_TEXT_LIMIT);
        inputEditText.setFilters(filters);
    }

    /**
     * Must run before any other method. It stores the panels and the listener, resolves child
     * views by resource name through Utility.getViewByName, and installs every listener. faceMenu
     * is cast to EmojiInputMenu, so the caller must pass one.
     */
    public void bindWithChatView(KeyboardNotifyLayout chatViewKeyboardNotify, View faceMenu, View moreMenu, ChatInputActionListener actionListener) {
        Log.d("tttt", "bindWithChatView begin");
        this.faceMenu = faceMenu;
        this.moreMenu = moreMenu;

        keyboardNotify = chatViewKeyboardNotify;
        inputActionExecutor = actionListener;
        voiceRecordLayout = Utility.getViewByName(this, "ll_voice_record");
        inputEditText = Utility.getViewByName(this, "et_input");
        recordCancelLayout  = Utility.getViewByName(this, "fl_voice_record_cancel_layout");
        recordCancelTips  = Utility.getViewByName(this, "tv_voice_record_cancel_tips");
        // The cancel hint comes from the plugin's language table rather than from layout
        // resources.
        recordCancelTips.setText(UnityChatPlugin.getLanguage("slide_cancel"));
        recordTimeText = Utility.getViewByName(this, "tv_voice_record_time");

        mIvFace = Utility.getViewByName(this, "iv_face");
        mIvSpeaker = Utility.getViewByName(this, "iv_speaker");
        mIvMore = Utility.getViewByName(this, "iv_more_options");
        mIvSend = Utility.getViewByName(this, "iv_send");
        mIvVoice = Utility.getViewByName(this, "iv_voice");

        // The limit flips first. When switching into speaker mode, the tip dialog shows only while
        // the speaker_tips flag is still unset, and any draft beyond 150 characters is cut; a
        // 200-character draft keeps its first 150.
        mIvSpeaker.setOnClickListener(v -> {
            setUseSpeaker(!usingSpeaker);
            if(usingSpeaker) {
                SharedPreferences pref = v.getContext().getSharedPreferences("speaker_tips", Context.MODE_PRIVATE);
                boolean isFirst = pref.getBoolean("first_time", true);
                if(isFirst){
                    OneButtonDialog dialog = new OneButtonDialog(v.getContext());
                    dialog.showMessage(UnityChatPlugin.getLanguage("horn_use_tips1"), UnityChatPlugin.getLanguage("confirm"), null);
                    // commit writes synchronously, so the flag is stored before the handler
                    // returns.
                    pref.edit().putBoolean("first_time", false).commit();
                }
                String input = inputEditText.getText().toString();
                if(input.length() > SPEAKER_TEXT_LIMIT){
                    String text = input.substring(0, SPEAKER_TEXT_LIMIT);
                    inputEditText.setText(text);
                }
            }

        });

        // Four cases. If the keyboard is up, the face panel is deferred until onKeyboardChanged
        // reports the keyboard hidden. If the face panel is open, the bar switches back to the
        // keyboard. If the more panel is open, the panels swap directly. If nothing is open, the
        // face panel opens and the list scrolls at once.
        mIvFace.setOnClickListener(v -> {
            Log.d("tttt", "OnFaceButton Click ");
            if (keyboardNotify.isKeyBoardShowing()) {
                isFaceMenuNeedShow = true;
                isMoreOptionNeedShow = false;
                isShowLastMessage = true;//之后显示信息末尾
                hideSoftKeyboard();
                Log.d("tttt", "OnFaceButton Click 111");
            } else if (this.faceMenu.getVisibility() == View.VISIBLE) {
                isShowLastMessage = true;
                // The face panel is not hidden here; the later onKeyboardChanged(true) callback
                // closes it.
                showSoftKeyboard();
                Log.d("tttt", "OnFaceButton Click 222");
            } else if (this.moreMenu.getVisibility() == View.VISIBLE) {
                this.moreMenu.setVisibility(View.GONE);
                mIvMore.setSelected(false);
                this.faceMenu.setVisibility(View.VISIBLE);
                mIvFace.setSelected(true);
                Log.d("tttt", "OnFaceButton Click 333");
            } else {
                this.faceMenu.setVisibility(View.VISIBLE);
                mIvFace.setSelected(true);
                inputActionExecutor.showLastChatMessage();
                Log.d("tttt", "OnFaceButton Click 444");
            }
        });
        // Same four-case logic as the face button, with the two panels' roles swapped.
        mIvMore.setOnClickListener(v -> {
            if (keyboardNotify.isKeyBoardShowing()) {
                isFaceMenuNeedShow = false;
                isMoreOptionNeedShow = true;
                isShowLastMessage = true;
                hideSoftKeyboard();
            } else if (this.moreMenu.getVisibility() == View.VISIBLE) {
                isShowLastMessage = true;
                showSoftKeyboard();
            } else if (this.faceMenu.getVisibility() == View.VISIBLE) {
                this.faceMenu.setVisibility(View.GONE);
                mIvFace.setSelected(false);
                this.moreMenu.setVisibility(View.VISIBLE);
                mIvMore.setSelected(true);
            } else {
                this.moreMenu.setVisibility(View.VISIBLE);
                mIvMore.setSelected(true);
                inputActionExecutor.showLastChatMessage();
            }
        });
        // A touch marks the next keyboard change to call showLastChatMessage; returning false lets
        // the field still handle the touch normally.
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isShowLastMessage = true;
                return false;
            }
        });
        // Any editor action sends the text and consumes the event, whatever its action id.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                sendText();
                return true;
            }
        });

        // Only afterTextChanged is used, to switch between the voice and send buttons as the field
        // empties or fills.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVoiceButton();
            }
        });

        mIvSend.setOnClickListener(this);
        mIvVoice.setOnTouchListener(this);
        // This registration is what makes onKeyboardChanged fire; without it the pending panel
        // flags are never consumed.
        keyboardNotify.setListener(this);
        ((EmojiInputMenu) faceMenu).setEmojiInputAction(this);
        // Sets the initial button state for whatever text the field already holds.
        updateVoiceButton();
    }

    /**
     * The send button shows when there is text and the voice button when there is none. On a CPU
     * ABI containing x86, the send button is always shown and the voice button stays hidden.
     */
    private void updateVoiceButton() {
        boolean hasInput = !TextUtils.isEmpty(inputEditText.getText().toString());
        hasInput = hasInput ||  Build.CPU_ABI.toLowerCase().contains("x86");
        mIvVoice.setVisibility(hasInput ? View.GONE : View.VISIBLE);
        mIvSend.setVisibility(hasInput ? View.VISIBLE : View.GONE);
    }
    @Override
    public  void onKeyboardChanged(boolean isShowing, int softKeyboardHeight){
        Log.d("tttt", "onKeyboardChanged isShowing="+isShowing);
        if (isShowing) {
            faceMenu.setVisibility(View.GONE);
            mIvFace.setSelected(false);
            moreMenu.setVisibility(View.GONE);
            mIvMore.setSelected(false);
            Log.d("tttt", "onKeyboardChanged 111 ");
        } else {
            if (isFaceMenuNeedShow) {
                faceMenu.getLayoutParams().height = softKeyboardHeight;
                faceMenu.setVisibility(View.VISIBLE);
                mIvFace.setSelected(true);
                isFaceMenuNeedShow = false;
                Log.d("tttt", "onKeyboardChanged 222 ");
            }
            else if (isMoreOptionNeedShow) {
                moreMenu.getLayoutParams().height = softKeyboardHeight;
                moreMenu.setVisibility(View.VISIBLE);
                mIvMore.setSelected(true);
                isMoreOptionNeedShow = false;
                Log.d("tttt", "onKeyboardChanged 333 ");
            }
            else
            {
                Log.d("tttt", "onKeyboardChanged 444 ");
            }
        }
        // Runs after a change in either direction, so a request set before showing or hiding the
        // keyboard is honoured once, then cleared.
        if (isShowLastMessage) {
            isShowLastMessage = false;
            inputActionExecutor.showLastChatMessage();
        }
    }
    /**
     * The keyboard is requested only if the field actually took focus; SHOW_IMPLICIT asks for a
     * non-forced show.
     */
    private void showSoftKeyboard() {

        if( inputEditText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    /**
     * Public so the chat view can close the keyboard; HIDE_NOT_ALWAYS leaves alone a keyboard that
     * was shown with SHOW_FORCED.
     */
    public void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Closes both panels and the keyboard. Only the face flag is reset; isMoreOptionNeedShow keeps
     * its value and is still acted on by the next hidden-keyboard callback.
     */
    public void hideMenuAndKeyboard() {
        isFaceMenuNeedShow = false;

        hideSoftKeyboard();
        faceMenu.setVisibility(View.GONE);
        mIvFace.setSelected(false);
        moreMenu.setVisibility(View.GONE);
        mIvMore.setSelected(false);
    }

    /**
     * Stops the game's background music, slides the recording overlay in, then starts
     * VoiceRecorder. Both cancelVoiceRecord and endAndSendVoiceRecord resume the music, so each
     * start is meant to be paired with one of them.
     */
    private void beginVoiceRecord()
    {
        UnityChatPlugin.stopBGM();
        Animation rightIn = AnimationUtils.loadAnimation(getContext(), Utility.getAnimId(getContext(),"right_in"));
        voiceRecordLayout.setAnimation(rightIn);
        rightIn.start();
        voiceRecordLayout.setVisibility(View.VISIBLE);
        voiceRecorder.beginVoiceRecord();
    }
    private void hideVoiceInput()
    {
        Animation rightOut = AnimationUtils.loadAnimation(getContext(), Utility.getAnimId(getContext(),"right_out"));
        voiceRecordLayout.setAnimation(rightOut);
        rightOut.start();
        voiceRecordLayout.setVisibility(View.GONE);
        // A 2 ms vibration marks the end of recording on both the cancel path and the send path.
        Vibrator vib= (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(2);
    }
    /**
     * Discards the take, whereas endAndSendVoiceRecord asks the recorder to finish and send it;
     * both resume the music and hide the overlay first.
     */
    private void cancelVoiceRecord(){
        UnityChatPlugin.resumeBGM();
        hideVoiceInput();
        voiceRecorder.cancelVoiceRecord();
    }
    private void endAndSendVoiceRecord(){
        UnityChatPlugin.resumeBGM();
        hideVoiceInput();
        voiceRecorder.endAndSendVoiceRecord();
    }
    /**
     * Speaker broadcasts in the world or cross channel need UnityChatPlugin.cityLevel to reach
     * world_channel_speaker_min_city_level; other channels always pass. On failure, a dialog shows
     * the required level: the language string's {0:S} is turned into %s for String.format, so a
     * minimum of 10 fills in "10".
     */
    private boolean checkCityLevel(){
        if((inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.world_channel || inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.cross_channel)  &&  (UnityChatPlugin.cityLevel < UnityChatPlugin.world_channel_speaker_min_city_level)){
            String str = UnityChatPlugin.getLanguage("world_talk_tips").replace("{0:S}", "%s");
            str = String.format(str,  UnityChatPlugin.world_channel_speaker_min_city_level+"");
            OneButtonDialog dialog = new OneButtonDialog(getContext());
            dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
            return false;
        }
        return true;
    }
    /*
    根据规则检查是否能发送文本或语音
     */
    private boolean enableSendMessage(){
        //世界和跨服头像喇叭需要
        if(usingSpeaker && mIvSpeaker.isShown() && !checkCityLevel()){
            return false;
        }
        // The checks run in a fixed order, and each returns false after showing its own dialog:
        // speaker level, chat level, mute flag, then cooldown. Past the speaker step, only the
        // world, guild, cross and battlefield channels are checked; any other channel returns
        // true.
        if(inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.world_channel
                || inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.guild_channel
                || inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.cross_channel
                || inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.battlefield_channel
        ) {
            // Guild and battlefield also enter this level test, but only world and cross show a
            // dialog and return false; the other two go on to the mute flags.
            if (UnityChatPlugin.cityLevel < UnityChatPlugin.world_channel_chat_min_city_level) {
                String str = "";
                if (inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.world_channel) {
                    str = UnityChatPlugin.getLanguage("world_talk_tips1").replace("{0:S}", "%s");
                    str = String.format(str, "" + UnityChatPlugin.world_channel_chat_min_city_level);
                    OneButtonDialog dialog = new OneButtonDialog(getContext());
                    dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                    return false;
                } else if (inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.cross_channel) {
                    str = UnityChatPlugin.getLanguage("cross_talk_tips1").replace("{0:S}", "%s");
                    str = String.format(str, "" + UnityChatPlugin.world_channel_chat_min_city_level);
                    OneButtonDialog dialog = new OneButtonDialog(getContext());
                    dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                    return false;
                }
            }
            //检查禁言
            if(inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.world_channel && UnityChatPlugin.world_chat_limit == 1){
                String str =  UnityChatPlugin.getLanguage("report_type_15");
                OneButtonDialog dialog = new OneButtonDialog(getContext());
                dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                return false;
            }
            else if(inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.guild_channel && UnityChatPlugin.alliance_chat_limit == 1){
                String str =  UnityChatPlugin.getLanguage("report_type_15");
                OneButtonDialog dialog = new OneButtonDialog(getContext());
                dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                return false;
            }
            else if(inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.server_chat_limit == 1){
                String str =  UnityChatPlugin.getLanguage("report_type_15");
                OneButtonDialog dialog = new OneButtonDialog(getContext());
                dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                return false;
            }
            else if(inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.battlefield_channel && UnityChatPlugin.battlefield_chat_limit == 1){
                String str =  UnityChatPlugin.getLanguage("report_type_15");
                OneButtonDialog dialog = new OneButtonDialog(getContext());
                dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                return false;
            }
            // The cooldown is in whole seconds and shared by channels 0, 1, 4 and 5 through one
            // static timestamp. The timer restarts only when a send gets through the check. For
            // example, with a 10 s interval and a send 3 s ago, secondsLeft is 7.
            long now = System.currentTimeMillis()/1000;
            long seconds_from_last_send = now - g_last_world_channel_send_message_time;
            // Guild and battlefield also reach this test. If they fall inside the interval,
            // nothing is shown and the method still returns true, without restamping the timer.
            if(seconds_from_last_send < UnityChatPlugin.world_channel_chat_min_time_interval)
            {
                long secondsLeft = UnityChatPlugin.world_channel_chat_min_time_interval - seconds_from_last_send;
                if(inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.world_channel) {
                    String str = UnityChatPlugin.getLanguage("world_talk_limit_tips").replace("{0:S}", "%s");
                    str = String.format(str, "" + secondsLeft);
                    OneButtonDialog dialog = new OneButtonDialog(getContext());
                    dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                    return false;
                }
                else if(inputActionExecutor.getChannelType() == Chatmessage.chat_channel_type.cross_channel) {
                    String str = UnityChatPlugin.getLanguage("cross_talk_limit_tips").replace("{0:S}", "%s");
                    str = String.format(str, "" + secondsLeft);
                    OneButtonDialog dialog = new OneButtonDialog(getContext());
                    dialog.showMessage(str, UnityChatPlugin.getLanguage("confirm"), null);
                    return false;
                }
            }
            else{
                // The timestamp is stamped here, before sendText decides whether to dispatch. A
                // broadcast later refused for lack of speakers clears it again.
                g_last_world_channel_send_message_time = now;
            }
        }
        return true;
    }

    @Override
    public void onRecordingDBLevel(float db_level) {

    }

    @Override
    public void onRecordTimeChanged(long record_time_millis) {
        // Updates the timer label on each tick the recorder reports, formatted by
        // Utility.HumanReadableTime.
        recordTimeText.setText(Utility.HumanReadableTime(record_time_millis));
    }

    @Override
    public void onRecordAutoEnd() {
        //自动结束的时候，认为需要发送出去
        endAndSendVoiceRecord();
    }

    @Override
    public void onSendVoiceMessage(String amrWbFile, String wavFile, float time) {
        inputActionExecutor.sendVoice(amrWbFile, wavFile, time);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                {
                    beginVoiceRecord();
                    // Resets the cancel slide and full opacity left over from a previous gesture,
                    // then stores where the finger went down.
                    recordCancelLayout.scrollTo(0, 0);
                    recordCancelTips.setTextColor(recordCancelTips.getTextColors().withAlpha(255));
                    recordCancelTips.getCompoundDrawables()[0].setAlpha(255);
                    downX = x;
                }
                else
                {
                    String[] perms = {Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity,perms, 10002);
                    UnityActivity.permissionsResultListener = this;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(voiceRecorder.isVoiceRecording()) {
                    // Only a leftward slide counts; a finger to the right of its start point
                    // leaves the overlay as it is.
                    float offsetX = downX - x;
                    if (offsetX < 0) {
                        break;
                    }
                    //如果要取消录音，则随手指的移动取消按钮逐渐模糊，给用户一个渐进的体验
                    float recordCancelThreshold = getWidth() * CANCEL_THRESHOLD;
                    recordCancelLayout.scrollTo((int) offsetX, 0);
                    // Opacity fades from 255 toward 0 as the slide nears 80% of the threshold.
                    // With a 900 px bar the threshold is 200 px: a 60 px slide gives
                    // (160-60)*255/200 = 127, any slide of 160 px or more gives 0, and past 200 px
                    // the recording is cancelled.
                    int alpha = (int) ((recordCancelThreshold * 0.8f - offsetX) * 255 / recordCancelThreshold);
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    recordCancelTips.setTextColor(recordCancelTips.getTextColors().withAlpha(alpha));
                    recordCancelTips.getCompoundDrawables()[0].setAlpha(alpha);
                    if (offsetX > recordCancelThreshold) {
                        cancelVoiceRecord();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift or a system cancel sends the recording only while one is running, so a
                // press that only requested the permission does nothing on release.
                if(voiceRecorder.isVoiceRecording()) {
                    endAndSendVoiceRecord();
                }
                //发送录音
                break;
        }
        return true;
    }

    @Override
    public void onInputEmoji(String emoji) {
        // Inserts at the selection start without replacing any selected text; the length filter on
        // the field still applies to the insert.
        inputEditText.getEditableText().insert(inputEditText.getSelectionStart(), emoji);
    }

    @Override
    public void onDeleteClick() {
        if (inputEditText.getEditableText().toString().length() <= 0) {
            return;
        }
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onClick(View v) {
        sendText();
    }
    /**
     * Gesture and recording state, filled in by the constructor and bindWithChatView.
     */
    private float downX;
    private TextView recordTimeText;
    private TextView recordCancelTips;
    private FrameLayout recordCancelLayout;
    private View voiceRecordLayout;
    private VoiceRecorder voiceRecorder;
    /**
     * Empty text is ignored without running any checks. Otherwise enableSendMessage runs first and
     * may restart the cooldown, and a broadcast also needs checkCityLevel and at least one
     * speaker. The field is cleared before the listener receives the text, which was copied into a
     * local string beforehand.
     */
    private void sendText() {

        String text = inputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            //size == 0
        } else {
            if(!enableSendMessage()){

                return;
            }
            // A broadcast needs both the toggle and a visible speaker button, so hiding the button
            // through setShowSpeakerButton turns sends back into normal messages without resetting
            // the toggle.
            boolean isBroadcast = usingSpeaker && mIvSpeaker.getVisibility() == VISIBLE;
            if(isBroadcast){
                // Repeats the level check that enableSendMessage made with isShown rather than
                // this visibility test; a failure here shows the dialog and sends nothing.
                if(checkCityLevel()) {
                    if (UnityChatPlugin.speakerCount <= 0) {
                        // Nothing is sent, so the cooldown that enableSendMessage just began is
                        // undone.
                        g_last_world_channel_send_message_time = 0;
                        OneButtonDialog dialog = new OneButtonDialog(getContext());
                        dialog.showMessage(UnityChatPlugin.getLanguage("horn_use_tips2"), UnityChatPlugin.getLanguage("confirm"), null);
                    } else {
                        inputEditText.setText("");
                        inputActionExecutor.sendText(text, isBroadcast);
                    }
                }
            }
            else {
                inputEditText.setText("");
                inputActionExecutor.sendText(text, isBroadcast);
            }
        }
    }

    @Override
    public void OnPermissionDenied(String permission) {
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {

            if(!ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.RECORD_AUDIO))
            {
                //权限已经拒绝且不再询问了
                Snackbar.make(this.moreMenu, UnityChatPlugin.getLanguage("permission_request_2"),  Snackbar.LENGTH_SHORT).setAction(UnityChatPlugin.getLanguage("settings"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI opens this app's details page in the system settings.
                        intent.setData( Uri.parse("package:"+UnityChatPlugin.getPackageName()));
                        UnityPlayer.currentActivity.startActivity(intent);
                    }
                }).show();
            }
            else
            {
                Toast.makeText(UnityPlayer.currentActivity,UnityChatPlugin.getLanguage("permission_request_1"),Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void OnPermissionGranted(String permission) {  }



}
