/*
 * Builds a chat dialog whose subclass supplies the pages and says which channel, session and list
 * view are current. The constructor inflates the layout, finds the pager and input bar in
 * setupView, then hands the pager to setupViewPager. While shown, the dialog is UnityActivity's
 * permission listener and relays grants and denials to the input bar. Text and voice from the bar
 * are wrapped as messages, added to the message manager, scrolled to, then sent.
 */
package com.lorrotor.androidplugin;

import ChatMessage.nano.Chatmessage;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;
import com.lorrotor.androidplugin.chat.msg.ChatMessageVoice;

import java.util.UUID;

/**
 * A full-screen chat dialog: the chat_view layout with its pages and the input bar. What the input
 * bar sends becomes a ChatMessage of the current page's channel and session; it is shown at once
 * and sent through the message's own pipeline.
 */
public abstract class ChatDialogBase extends Dialog implements ChatInputBar.ChatInputActionListener, UnityActivity.RequestPermissionsResultListener {
    protected ViewPager viewPager;
    protected ChatInputBar chatInputBar;

    /**
     * setupView and setupViewPager run inside this constructor, so a subclass's overrides run
     * before that subclass's own field initializers.
     */
    public ChatDialogBase(Context context) {
        // An AppCompat theme: the input bar's Snackbar needs one.
        super(context, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        View root = Utility.inflateView(getContext(), "chat_view");
        setContentView(root);
        setupView(root);
        // Must follow setupView, which assigns viewPager; before it the field is still null.
        setupViewPager(viewPager);
    }

    protected abstract int getCurrentChannelType();

    protected abstract int getCurrentSessionId();

    protected abstract ChatMessageAdapter getCurrentChatMessageAdapter();

    protected abstract ChatMessageListView getCurrentChatMessageListView();

    protected abstract void setupViewPager(ViewPager viewPager);

    protected void setupView(View root) {
        viewPager = Utility.getViewByName(root, "view_pager");
        chatInputBar = Utility.getViewByName(root, "cv_input");
        // The bar gets the keyboard notice view, both menus and this dialog as its action
        // listener.
        chatInputBar.bindWithChatView(Utility.getViewByName(root, "keyboard_notify"),
                Utility.getViewByName(root, "cv_emoji_menu"), Utility.getViewByName(root, "cv_more_menu"), this);
    }

    @Override
    public void show() {
        super.show();
        // One static slot: the dialog shown last receives permission results.
        UnityActivity.permissionsResultListener = this;
    }

    @Override
    public void dismiss() {
        // Cleared only if still this dialog, so dismissing an older one keeps a newer dialog's
        // registration.
        if (UnityActivity.permissionsResultListener == this) {
            UnityActivity.permissionsResultListener = null;
        }
        super.dismiss();
    }

    /** A new message of this player on the current page, not yet sent. */
    private Chatmessage.message_content newMessageContent(int type) {
        Chatmessage.message_content content = new Chatmessage.message_content();
        content.Type = type;
        // Each message gets its own random client id.
        content.ClientId = UUID.randomUUID().toString();
        // Seconds, not milliseconds: 5,999 ms gives 5.
        content.CreateTime = System.currentTimeMillis() / 1000;
        content.Sender = UnityChatPlugin.myself;
        return content;
    }

    private void send(ChatMessage message) {
        // Added and scrolled to before sendMessage runs, so the message appears on the page first.
        ChatMessageManager.getInstance().addChatMessage(message);
        showLastChatMessage();
        message.sendMessage();
    }

    /** A broadcast (speaker) text goes out as a notice. */
    @Override
    public void sendText(String text, boolean isBroadcast) {
        Chatmessage.message_content content = newMessageContent(Chatmessage.message_type.message_type_text);
        content.SenderType = isBroadcast ? Chatmessage.message_sender_type.message_sender_notice : Chatmessage.message_sender_type.message_sender_normal;
        content.Text = new Chatmessage.text_message();
        content.Text.Text = text;
        send(ChatMessage.buildFromMessageContent(getCurrentChannelType(), getCurrentSessionId(), content));
    }

    @Override
    public void sendVoice(String amrWbFile, String wavFile, float time) {
        Chatmessage.message_content content = newMessageContent(Chatmessage.message_type.message_type_voice);
        content.Voice = new Chatmessage.voice_message();
        content.Voice.PlayTime = time;
        // The cast needs buildFromMessageContent to return a ChatMessageVoice for the voice type,
        // or it throws ClassCastException.
        ChatMessageVoice message = (ChatMessageVoice) ChatMessage.buildFromMessageContent(getCurrentChannelType(), getCurrentSessionId(), content);
        // Both recorded files go on the message itself; the content holds only the play time.
        message.setAmrWbFile(amrWbFile);
        message.setWavFile(wavFile);
        send(message);
    }

    @Override
    public void beginVoiceRecord() {
    }

    @Override
    public void showLastChatMessage() {
        // Null when the current page has no list; then nothing scrolls.
        ChatMessageListView listView = getCurrentChatMessageListView();
        if (listView != null) {
            listView.showLastChatMessage();
        }
    }

    /**
     * The choose actions do nothing in this class unless a subclass overrides them.
     */
    @Override
    public void startChooseGeneral() {
    }

    @Override
    public void startChooseCoord() {
    }

    @Override
    public void startChooseEquip() {
    }

    @Override
    public void startChoosePhoto() {
    }

    @Override
    public void startChooseMail() {
    }

    /** The input bar asks for the microphone: it is told when that is denied. */
    @Override
    public void OnPermissionDenied(String permission) {
        // Every permission result is passed to the bar unfiltered.
        chatInputBar.OnPermissionDenied(permission);
    }

    @Override
    public void OnPermissionGranted(String permission) {
        chatInputBar.OnPermissionGranted(permission);
    }
}
